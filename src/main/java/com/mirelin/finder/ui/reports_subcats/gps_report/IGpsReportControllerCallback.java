/*
 * Results of a track-history request: a JSON object on success, a message string on failure.
 */
package com.mirelin.finder.ui.reports_subcats.gps_report;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONObject;

public interface IGpsReportControllerCallback extends ICommonControllerCallback {
    void onTrackHistorySuccess(JSONObject response);
    void onTrackHistoryFailed(String response);
}
