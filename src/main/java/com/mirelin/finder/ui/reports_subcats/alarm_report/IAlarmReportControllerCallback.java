/*
 * Results the controller sends back to the fragment, with one success method carrying the JSON
 * response and one failure method carrying a message for each request.
 */
package com.mirelin.finder.ui.reports_subcats.alarm_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONObject;

public interface IAlarmReportControllerCallback extends ICommonControllerCallback {
    void onApiAddressFromTraceSuccess(JSONObject jsonObject);

    void onApiAddressFromTraceFailed(String error);

    void onAlarmHistorySuccess(JSONObject jsonObject);

    void onAlarmHistoryFailed(String error);
}
