/*
 * Runs the daily trip report's two requests. tripHistory fetches one vehicle's trips for a time
 * range, and ApiAddressFromTrace resolves addresses for a coordinate list. The service is built
 * from App's client on each call, and each outcome goes to the callback set at construction. No
 * state is kept, so either call can be repeated on its own.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of the daily trip report: the vehicle's entries in a range (the "data" array under its id),
 * then the addresses of their points.
 */
public class TripReportController implements ITripsReportController {

    private final ITripsReportControllerCallback mCallBack;

    public TripReportController(ITripsReportControllerCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void tripHistory(final String vehicleId, final long startTime, final long endTime) {
        // Built with Parse.trackhistoryData, as the track history request is, not with the summary
        // builder.
        App.getApiClient().create(WebRequests.class).trackTrip(Parse.trackhistoryData(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                // The range is passed back with the result so the callback knows which period the
                // entries cover.
                mCallBack.onTripSuccess(vehicleData(body, vehicleId), startTime, endTime);
            }

            @Override
            protected void onError(String message) {
                mCallBack.onTripFailed(message);
            }
        });
    }

    @Override
    public void ApiAddressFromTrace(ArrayList<LatLng> latLngs, JSONArray entries) {
        App.getApiClient().create(WebRequests.class).getAddress(Parse.getAddressData(latLngs)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                mCallBack.onApiAddressFromTraceSuccess(body);
            }

            @Override
            protected void onError(String message) {
                mCallBack.onApiAddressFromTraceFailed(message);
            }
        });
    }
}
