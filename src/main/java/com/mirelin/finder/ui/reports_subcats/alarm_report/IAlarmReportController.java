/*
 * Requests the fragment makes: the alarm history for a vehicle within a start and end time, and
 * addresses for a list of coordinates with their alarms.
 */
package com.mirelin.finder.ui.reports_subcats.alarm_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;
import com.mirelin.finder.models.Alarms;

import java.util.ArrayList;

public interface IAlarmReportController extends ICommonController {
    void alarmHistory(String id, long starttime, long endtime);
    void ApiAddressFromTrace(ArrayList<LatLng> traceLats, ArrayList<Alarms> alarmArray);

}
