/*
 * Declares the results a history report controller hands back: a success and a failure callback
 * for each of address lookup, track history and alarm history, each failure carrying a message.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import com.mirelin.finder.ICommonControllerCallback;
import com.mirelin.finder.models.trackhistory.TrackHistory;

import org.json.JSONObject;

public interface IHistoryReportControllerCallback extends ICommonControllerCallback
{
    void onApiAddressFromTraceSuccess(JSONObject response);
    void onApiAddressFromTraceFailed(String message);
    void onTrackHistorySuccess(TrackHistory trackHistory);
    void onTrackHistoryFailed(String message);
    void onAlarmHistorySuccess(JSONObject alarmHistory);
    void onAlarmHistoryFailed(String message);


}
