/*
 * Declares the requests a pilferage report controller takes: a pilferage report for one vehicle
 * over a time span, and address lookup for traced points.
 */
package com.mirelin.finder.ui.reports_subcats.pilferage_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;

import java.util.ArrayList;

import org.json.JSONArray;

public interface IPilferageReportController extends ICommonController {
    void pilferageReport(String vehicleId, long starttime, long endtiem);

    void ApiAddressFromTrace(ArrayList<LatLng> latLngArrayList, JSONArray mJsonArray);
}
