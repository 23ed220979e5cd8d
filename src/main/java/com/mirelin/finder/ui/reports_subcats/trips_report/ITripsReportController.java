/*
 * Declares the requests a trips report controller accepts: fetching a device's trip history and
 * resolving addresses for trace coordinates.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ITripsReportController extends ICommonController{
    void tripHistory(String device_id, long millsToFetch, long milliseconds);

    void ApiAddressFromTrace(ArrayList<LatLng> coordinates, JSONArray trace_array);
}
