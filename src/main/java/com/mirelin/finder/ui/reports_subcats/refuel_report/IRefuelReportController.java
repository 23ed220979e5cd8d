/*
 * Declares the two requests the refuel screen makes: refuel history for a vehicle and time range,
 * and address lookup for traced coordinates.
 */
package com.mirelin.finder.ui.reports_subcats.refuel_report;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.ICommonController;

import java.util.ArrayList;

import org.json.JSONArray;

public interface IRefuelReportController extends ICommonController {

    void refuelHistory(String vehicleId, long starttime, long endtime);

    void ApiAddressFromTrace(ArrayList<LatLng> latlngtrace, JSONArray localTripArray);

}
