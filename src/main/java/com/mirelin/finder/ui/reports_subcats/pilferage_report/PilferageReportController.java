/*
 * Runs the pilferage report's two requests. pilferageReport fetches one vehicle's pilferage
 * entries in a time range, and ApiAddressFromTrace asks the address endpoint about a coordinate
 * list. Each call builds the WebRequests service from App's client and reports to the callback
 * fixed at construction. No state is kept, so the caller chooses when to look up addresses.
 */
package com.mirelin.finder.ui.reports_subcats.pilferage_report;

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
 * Controller of the pilferage report: the vehicle's entries in a range (the "data" array under its id),
 * then the addresses of their points.
 */
public class PilferageReportController implements IPilferageReportController {

    private final IPilferageReportControllerCallback mCallBack;

    public PilferageReportController(IPilferageReportControllerCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void pilferageReport(final String vehicleId, final long startTime, final long endTime) {
        // Uses Parse.getvehsummarytripreport for the body, the same builder the refuel and summary
        // reports use.
        App.getApiClient().create(WebRequests.class).getPilferageReport(Parse.getvehsummarytripreport(vehicleId, startTime, endTime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                // Outcomes are delivered through the callback's onRefuelSuccess and onRefuelFailed
                // methods.
                mCallBack.onRefuelSuccess(vehicleData(body, vehicleId));
            }

            @Override
            protected void onError(String message) {
                mCallBack.onRefuelFailed(message);
            }
        });
    }

    @Override
    public void ApiAddressFromTrace(ArrayList<LatLng> latLngs, JSONArray entries) {
        // The coordinates go through Parse.getAddressData, and the reply is handed on unparsed.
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
