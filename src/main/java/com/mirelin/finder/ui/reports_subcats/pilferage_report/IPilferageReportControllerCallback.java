/*
 * Declares the callbacks a pilferage report controller answers with: a JSON array of report
 * entries or a failure message, then the address lookup response or its failure message.
 */
package com.mirelin.finder.ui.reports_subcats.pilferage_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IPilferageReportControllerCallback extends ICommonControllerCallback{
    void onRefuelSuccess(JSONArray mJsonArray);
    void onRefuelFailed(String message);
    void onApiAddressFromTraceSuccess(JSONObject response);
    void onApiAddressFromTraceFailed(String message);
}
