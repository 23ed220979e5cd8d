/*
 * Sends address, track-history and alarm-history requests through the app's Retrofit client and
 * reports each outcome to the callback given at construction. Each method builds its request body
 * with Parse, enqueues the call and returns at once, and results arrive later in onResponse or
 * onFailure. trackHistory and alarmHistory bracket the call with the progress indicator and end
 * every failure in a failed callback that carries either the server's message or
 * Constants.MESSAGE_SERVER_ERROR.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.LatLngsPojo;
import com.mirelin.finder.models.trackhistory.TrackHistory;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryReportController implements IHistoryReportController {

    /**
     * Receives every result; each handler calls it without a null check, so it must be set.
     */
    private IHistoryReportControllerCallback mCallBack;

    public HistoryReportController(IHistoryReportControllerCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * Sends serialLatLng converted by Parse.getAddressData and shows no progress indicator for
     * this request.
     */
    @Override
    public void ApiAddressFromTrace(ArrayList<LatLng> serialLatLng,final ArrayList<LatLngsPojo> trace) {
        App.getApiClient().create(WebRequests.class).getAddress(Parse.getAddressData(serialLatLng)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Gson's JsonObject is turned back into text and parsed again so the
                        // callback gets an org.json JSONObject; a parse failure is only logged and
                        // no callback runs.
                        JSONObject jsonObject = new JSONObject((response.body().toString()));
                        mCallBack.onApiAddressFromTraceSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx answer reports the fixed server-error text and does not read the
                    // error body.
                    mCallBack.onApiAddressFromTraceFailed(Constants.MESSAGE_SERVER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures go to the general error display with the
                // throwable's message instead of onApiAddressFromTraceFailed.
                mCallBack.showServerErrorMessage(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void trackHistory(String vid, long startTime, long endTime) {
        // Turned off on every answer and on network failure.
        mCallBack.showProgressIndicator(true);
        // Parse.trackhistoryData builds the body from the vehicle id and time range, and the reply
        // is converted straight to TrackHistory.
        App.getApiClient().create(WebRequests.class).trackhistory(Parse.trackhistoryData(vid, startTime, endTime)).enqueue(new Callback<TrackHistory>() {
            @Override
            public void onResponse(Call<TrackHistory> call, Response<TrackHistory> response) {
                if (response.isSuccessful()) {
                    // The indicator is cleared before the result is delivered, so the callback
                    // runs with loading already off.
                    mCallBack.showProgressIndicator(false);
                    mCallBack.onTrackHistorySuccess(response.body());
                } else {
                    mCallBack.showProgressIndicator(false);
                    try {
                        // Error bodies are read as {"err":{"message":...}}. Any other shape, or an
                        // unreadable body, fails with the fixed text.
                        JSONObject object = new JSONObject(response.errorBody().string());
                        mCallBack.onTrackHistoryFailed(object.getJSONObject("err").getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallBack.onTrackHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                    } catch (IOException e) {
                        // Reading the error body can fail with IOException, which ends in the same
                        // fixed message.
                        e.printStackTrace();
                        mCallBack.onTrackHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<TrackHistory> call, Throwable t) {
                // The throwable's message is only logged; the callback gets the fixed text.
                Log.e("FALURE >> ", t.getLocalizedMessage() + " Er");
                mCallBack.showProgressIndicator(false);
                mCallBack.onTrackHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }

    @Override
    public void alarmHistory(final String vid, long startTime, long endTime) {
        mCallBack.showProgressIndicator(true);
        App.getApiClient().create(WebRequests.class).getalarm(Parse.trackhistoryData(vid, startTime, endTime)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The indicator goes off before parsing, so it clears even when the body
                    // cannot be parsed.
                    mCallBack.showProgressIndicator(false);
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Alarm data is keyed by vehicle id under "data"; a missing key throws
                        // JSONException, which fails with the fixed text.
                        mCallBack.onAlarmHistorySuccess(object.getJSONObject("data").getJSONObject(vid));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallBack.onAlarmHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                } else {
                    mCallBack.showProgressIndicator(false);
                    try {
                        JSONObject object = new JSONObject(response.errorBody().string());
                        // Reads the error body as trackHistory does, but reports through the alarm
                        // failure callback.
                        mCallBack.onAlarmHistoryFailed(object.getJSONObject("err").getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallBack.onAlarmHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mCallBack.onAlarmHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("FALURE >> ", t.getLocalizedMessage() + " Er");
                mCallBack.showProgressIndicator(false);
                // A network failure reports the fixed text here, unlike the address request, which
                // uses showServerErrorMessage.
                mCallBack.onAlarmHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }
}
