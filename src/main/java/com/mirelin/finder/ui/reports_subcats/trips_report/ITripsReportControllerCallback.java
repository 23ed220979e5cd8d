/*
 * Callbacks that report the outcome of each ITripsReportController request as a success or failure
 * pair. Success passes JSON data, and failure passes an error string.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ITripsReportControllerCallback extends ICommonControllerCallback {
    void onTripSuccess(JSONArray tripsHistory, long tripDate, long workingHourLong);

    void onTripFailed(String errorResponse);

    void onApiAddressFromTraceSuccess(JSONObject response);

    void onApiAddressFromTraceFailed(String errorResponse);
}
