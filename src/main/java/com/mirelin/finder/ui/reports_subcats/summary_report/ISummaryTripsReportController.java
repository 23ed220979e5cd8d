/*
 * Requests the summary view sends: trip history for an asset over a time range, and addresses for
 * a list of traced coordinates.
 */
package com.mirelin.finder.ui.reports_subcats.summary_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ISummaryTripsReportController extends ICommonController {
    void summaryTripHistory(String assetid, long startTime, long endTime);
    void ApiAddressFromTrace(ArrayList<LatLng> latLngs, JSONArray jsonArray);
}
