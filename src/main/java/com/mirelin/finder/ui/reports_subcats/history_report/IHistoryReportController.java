/*
 * Declares the requests a history report controller takes: resolving addresses for traced points,
 * and fetching track and alarm history for one vehicle between a start and an end time.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;
import com.mirelin.finder.models.LatLngsPojo;

import java.util.ArrayList;

public interface IHistoryReportController extends ICommonController
{
    void ApiAddressFromTrace(ArrayList<LatLng> latLngArrayList, ArrayList<LatLngsPojo> alarmTimeModels);
    void trackHistory(String vehicleId, long starttime, long endtime);
    void alarmHistory(String vehicleId, long starttime, long endtime);
}
