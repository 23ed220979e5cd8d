/*
 * Sends the home screen's vehicle-list, battery-health and device-token-removal requests through
 * App's Retrofit client and reports each outcome to the IHomeViewControllerCallback given at
 * construction. Each public method builds its call and enqueues it, so it returns at once and the
 * callback methods run later. A successful vehicle response is also written as Gson JSON to the
 * file "getMyVDS" in the app's files directory. Error bodies are read with org.json, and transport
 * failures go to showServerErrorMessage.
 */
package com.mirelin.finder.ui.home;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;
import com.mirelin.finder.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeViewController implements IHomeViewController {
    /**
     * The only link back to the UI; every response handler below calls it, so it must be non-null
     * by the time any request completes.
     */
    private IHomeViewControllerCallback mCallBack;

    public HomeViewController(IHomeViewControllerCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void getInfo(String fcmToken) {

    }

    @Override
    public void getmyvds(String token) {
        // Parse.getmyvds wraps the token into the request argument; getBattery reuses the same
        // helper for its own endpoint.
        Call<GetMyVDS> call = App.getApiClient().create(WebRequests.class).getmyvds(Parse.getmyvds(token));

        call.enqueue(new Callback<GetMyVDS>() {
            @Override
            public void onResponse(Call<GetMyVDS> call, Response<GetMyVDS> response) {
                if (response.isSuccessful()) {

                    // The JSON text is taken before the callback runs, so the file gets the body
                    // as it was received even if the callback changes that object.
                    String myvdsJsonString = new Gson().toJson(response.body());

                    // The UI is told before the file write, so a failed write is only printed and
                    // never changes what the callback saw.
                    mCallBack.onVehicleSuccess(response.body());
                    try {

                        // FileOutputStream without append mode truncates, so each successful
                        // response replaces the previous file content; getBytes() uses the
                        // platform default charset.
                        File file = new File(App.getAppContext().getFilesDir(), "getMyVDS");
                        // Cache the response JSON in a file
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            outputStream.write(myvdsJsonString.getBytes());
                        }

                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Error bodies are expected as {"err":{"msg":...}}. A body of another
                        // shape fails with the generic message.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject error = jObjError.getJSONObject("err");
                        mCallBack.onVehicleFailed(error.getString("msg"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallBack.onVehicleFailed(Constants.MESSAGE_SERVER_ERROR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mCallBack.onVehicleFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyVDS> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example with no connection;
                // this goes to showServerErrorMessage with the fixed message rather than to
                // onVehicleFailed.
                mCallBack.showServerErrorMessage(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }

    /**
     * Runs a prebuilt vehicle call with execute() on the AsyncTask worker thread and hands the
     * outcome to the callback on the UI thread, showing progress before and hiding it after
     * whatever the result. Only params[0] is used, cast unchecked to Call<GetMyVDS>.
     */
    private class GetMyVdsAsync extends AsyncTask<retrofit2.Call, String, String> {
        @Override
        protected void onPreExecute() {

            /* Show Progress */

            mCallBack.showProgressIndicator(true);
        }

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker's field
         * writes visible to onPostExecute, so no extra synchronization is used.
         */
        GetMyVDS getMyVDS;
        private String resp;
        private int respCode;

        @Override
        protected String doInBackground(retrofit2.Call... params) {

            try {
                retrofit2.Call<GetMyVDS> call = params[0];
                Response<GetMyVDS> response = call.execute();
                // If execute() throws, respCode keeps its default of 0, so onPostExecute reports
                // failure with Constants.MESSAGE_RESTART_ERROR.
                respCode = response.code();

                if (response.isSuccessful()) {
                    getMyVDS = response.body();
                    // This marker only ends up in the log; the success branch in onPostExecute is
                    // picked by respCode, not by this string.
                    resp = "SUCCESS";

                    String myvdsJsonString = new Gson().toJson(response.body());
                    try {

                        File file = new File(App.getAppContext().getFilesDir(), "getMyVDS");
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            outputStream.write(myvdsJsonString.getBytes());
                        }

                    } catch (IOException e) {
                        Crashlytics.log(e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                } else {

                    if (call.isExecuted()) {
                        try {
                            // The error body is expected as {"err":{"msg":...}}, as in getmyvds;
                            // the message becomes the result passed to onVehicleFailed.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            JSONObject error = jObjError.getJSONObject("err");
                            resp = error.getString("msg");

                        } catch (JSONException e) {
                            Crashlytics.log(e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    } else {
                        resp = Constants.MESSAGE_SERVER_ERROR;
                    }
                }

            } catch (IOException e) {
                Crashlytics.log(e.getLocalizedMessage());
                e.printStackTrace();
                // Also catches an IOException from reading errorBody(); then respCode already
                // holds the HTTP status, which is not 200, so the restart message reaches
                // onVehicleFailed.
                resp = Constants.MESSAGE_RESTART_ERROR;
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            /* Hide Progress */

            mCallBack.showProgressIndicator(false);


            // Only the exact code 200 counts as success. Example: a 404 with body
            // {"err":{"msg":"Not found"}} leaves respCode 404 and result "Not found", so
            // onVehicleFailed("Not found") is called.
            if (respCode == 200) {
                CommonUtils.consoleLog(result);
                mCallBack.onVehicleSuccess(getMyVDS);
            } else {
                CommonUtils.consoleLog("FAILED" + result);

                mCallBack.onVehicleFailed(result);
            }

        }
    }

    @Override
    public void getBattery(String token) {
        // Sends the token the same way as getmyvds; the battery body is passed straight to the
        // callback and is not written to a file.
        Call<AllBatteryVDS> call = App.getApiClient().create(WebRequests.class).allBatteryHealth(Parse.getmyvds(token));
        call.enqueue(new Callback<AllBatteryVDS>() {
            @Override
            public void onResponse(Call<AllBatteryVDS> call, Response<AllBatteryVDS> response) {
                if (response.isSuccessful()) {
                    mCallBack.ongetBatterySuccess(response.body());
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject error = jObjError.getJSONObject("err");
                        mCallBack.ongetBatteryFailed(error.getString("msg"));

                    } catch (JSONException e) {
                        Crashlytics.log(e.getLocalizedMessage());
                        e.printStackTrace();
                        mCallBack.ongetBatteryFailed(Constants.MESSAGE_SERVER_ERROR);
                    } catch (IOException e) {
                        Crashlytics.log(e.getLocalizedMessage());
                        e.printStackTrace();
                        mCallBack.ongetBatteryFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllBatteryVDS> call, Throwable t) {
                Crashlytics.log("BATTERY API FAIL");
                mCallBack.showServerErrorMessage(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }

    @Override
    public void deletePushNotiId() {
        // The request carries this device's current FCM registration token from
        // FirebaseInstanceId, not a token passed in by the caller.
        Call<JsonObject> call = App.getApiClient().create(WebRequests.class).deleteDeviceId(Parse.DeviceIdData(FirebaseInstanceId.getInstance().getToken()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Branches on the exact status code. 200 passes the body to the success
                    // callback. 400 reads a top-level "msg" from the error body, not one nested
                    // under "err" as the other endpoints do. Any other code gets the generic
                    // message, and so does a body that cannot be read.
                    if (response.code() == 200) {
                        // The body is a Gson JsonObject; its toString() gives JSON text, which is
                        // parsed again into the org.json type the callback takes.
                        JSONObject respJson = new JSONObject(response.body().toString());
                        mCallBack.onDeletePushIdSuccess(respJson);
                    } else if (response.code() == 400) {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        mCallBack.onDeletePushIdFailed(jObjError.getString("msg"));
                    } else {
                        mCallBack.onDeletePushIdFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onDeletePushIdFailed(Constants.MESSAGE_SERVER_ERROR);
                } catch (IOException e) {
                    e.printStackTrace();
                    mCallBack.onDeletePushIdFailed(Constants.MESSAGE_SERVER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike the other endpoints, the throwable's own message is shown and logged
                // instead of the fixed server-error text.
                mCallBack.showServerErrorMessage(t.getMessage());
                Log.e("ERROR", "FAILED" + t.getMessage());
            }
        });
    }
}
