/*
 * Runs the alarm report's two requests. alarmHistory fetches a vehicle's alarms for a time range
 * and hands back only the object stored under that vehicle id. ApiAddressFromTrace posts
 * coordinates to the address endpoint and returns the raw reply. Both report to the callback fixed
 * at construction, and matching addresses to alarms is left to it.
 */
package com.mirelin.finder.ui.reports_subcats.alarm_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.Alarms;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of the alarm report: the vehicle's alarms in a range, then their addresses.
 */
public class AlarmReportController implements IAlarmReportController {

    private final IAlarmReportControllerCallback mCallBack;

    public AlarmReportController(IAlarmReportControllerCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void alarmHistory(final String id, long starttime, long endtime) {
        App.getApiClient().create(WebRequests.class).getalarm(Parse.trackhistoryData(id, starttime, endtime)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) throws JSONException {
                // getJSONObject throws JSONException when data or the id key is absent, so such a
                // reply does not reach onAlarmHistoryFailed from here.
                mCallBack.onAlarmHistorySuccess(body.getJSONObject("data").getJSONObject(id));
            }

            @Override
            protected void onError(String message) {
                mCallBack.onAlarmHistoryFailed(message);
            }
        });
    }

    @Override
    public void ApiAddressFromTrace(ArrayList<LatLng> traceLats, ArrayList<Alarms> alarmArray) {
        // The coordinates are serialised by Parse.getAddressData, and the reply JSON is passed on
        // whole, without parsing.
        App.getApiClient().create(WebRequests.class).getAddress(Parse.getAddressData(traceLats)).enqueue(new JsonCallback() {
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
