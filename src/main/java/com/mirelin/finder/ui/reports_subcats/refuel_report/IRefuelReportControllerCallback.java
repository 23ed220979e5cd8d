/*
 * Declares how results reach the refuel screen: a success and a failure method for the history
 * request and for the address lookup, with failures passed as message text.
 */
package com.mirelin.finder.ui.reports_subcats.refuel_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IRefuelReportControllerCallback extends ICommonControllerCallback {

    void onRefuelSuccess(JSONArray localtripsArray);

    void onRefuelFailed(String localMessage);

    void onApiAddressFromTraceSuccess(JSONObject response);

    void onApiAddressFromTraceFailed(String errorMessage);

}
