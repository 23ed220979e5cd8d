/*
 * Results the controller sends back: success or a failure message for the trip summary, and the
 * same for the address lookup.
 */
package com.mirelin.finder.ui.reports_subcats.summary_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ISummaryTripsReportControllerCallback extends ICommonControllerCallback {
    void onSummaryTripSuccess(JSONArray jsonObject);
    void onSummaryTripFailed(String errorMessage);
    void onApiAddressFromTraceSuccess(JSONObject jsonObject);
    void onApiAddressFromTraceFailed(String errorMessage);
}
