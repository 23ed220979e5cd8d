/*
 * Issues the report requests and the vehicle-list request for the reports screen, each through a
 * fresh WebRequests service from api(), and passes the parsed result or an error message to the
 * callback given at construction. Two reply styles are used. trackHistory and getmyvds let
 * Retrofit convert the body into a model and check the HTTP status themselves, while the other
 * four go through JsonCallback and receive a JSONObject. Trip, summary and refuel results are
 * narrowed to one vehicle with vehicleData, and alarm results by reading data, then the vehicle
 * id. No state is kept between calls.
 */
package com.mirelin.finder.ui.reports;

import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.trackhistory.TrackHistory;


import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Controller of the reports screen: the vehicle list, and each report for one vehicle and range.
 * Results arrive through the callback after the request.
 */
public class ReportsViewController implements IReportsViewController {

    private final IReportsViewControllerCallback mCallBack;

    public ReportsViewController(IReportsViewControllerCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * Creates the service on every call, so a change to App's client between calls is picked up by
     * the next request.
     */
    private WebRequests api() {
        return App.getApiClient().create(WebRequests.class);
    }

    @Override
    public void trackHistory(String vehicleId, long startTime, long endTime) {
        api().trackhistory(Parse.trackhistoryData(vehicleId, startTime, endTime)).enqueue(new Callback<TrackHistory>() {
            @Override
            public void onResponse(Call<TrackHistory> call, Response<TrackHistory> response) {
                // A non-2xx status and a transport failure both end as
                // Constants.MESSAGE_SERVER_ERROR, so the screen cannot tell the two apart.
                if (response.isSuccessful()) {
                    mCallBack.onTrackHistorySuccess(response.body());
                } else {
                    mCallBack.onTrackHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<TrackHistory> call, Throwable t) {
                mCallBack.onTrackHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }

    @Override
    public void tripHistory(final String vehicleId, final long startTime, final long endTime) {
        // Uses the same request builder as trackHistory, and only the endpoint differs. The range
        // is handed back with the result so the screen knows which period it received.
        api().trackTrip(Parse.trackhistoryData(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                mCallBack.onTripSuccess(vehicleData(body, vehicleId), startTime, endTime);
            }

            @Override
            protected void onError(String message) {
                mCallBack.onTripFailed(message);
            }
        });
    }

    @Override
    public void summaryTripHistory(final String vehicleId, long startTime, long endTime) {
        // Built with Parse.getvehsummarytripreport, as refuelHistory is, not with
        // trackhistoryData.
        api().getvehsummarytripreport(Parse.getvehsummarytripreport(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                mCallBack.onSummaryTripSuccess(vehicleData(body, vehicleId));
            }

            @Override
            protected void onError(String message) {
                mCallBack.onSummaryTripFailed(message);
            }
        });
    }

    @Override
    public void alarmHistory(final String vehicleId, long startTime, long endTime) {
        api().getalarm(Parse.trackhistoryData(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                // Reads data, then the object under the vehicle id. getJSONObject throws
                // JSONException if either key is missing, so such a reply does not reach
                // onAlarmHistoryFailed from this line.
                mCallBack.onAlarmHistorySuccess(body.getJSONObject("data").getJSONObject(vehicleId));
            }

            @Override
            protected void onError(String message) {
                mCallBack.onAlarmHistoryFailed(message);
            }
        });
    }

    @Override
    public void getmyvds(String vp) {
        api().getmyvds(Parse.getmyvds(vp)).enqueue(new Callback<GetMyVDS>() {
            @Override
            public void onResponse(Call<GetMyVDS> call, Response<GetMyVDS> response) {
                if (response.isSuccessful()) {
                    mCallBack.onVehicleSuccess(response.body());
                } else {
                    // For an error status, the message comes from the response through
                    // JsonCallback.errorMessage, unlike trackHistory, which reports the fixed
                    // server-error text.
                    mCallBack.onVehicleFailed(JsonCallback.errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<GetMyVDS> call, Throwable t) {
                mCallBack.onVehicleFailed(Constants.MESSAGE_SERVER_ERROR);
            }
        });
    }

    @Override
    public void refuelHistory(final String vehicleId, long startTime, long endTime) {
        api().getRefuelReport(Parse.getvehsummarytripreport(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                mCallBack.onRefuelSuccess(vehicleData(body, vehicleId));
            }

            @Override
            protected void onError(String message) {
                mCallBack.onRefuelFailed(message);
            }
        });
    }
}
