/*
 * Result callbacks for the requests in IReportsViewController, with a success and a failure method
 * for each of its six requests. A failure carries only a message string. A success carries either
 * a parsed model (TrackHistory, GetMyVDS) or raw JSON. Only onTripSuccess also returns a start and
 * end time, which ReportsFragment forwards unchanged to TripsView.
 */
package com.mirelin.finder.ui.reports;

import com.mirelin.finder.ICommonControllerCallback;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.trackhistory.TrackHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IReportsViewControllerCallback extends ICommonControllerCallback {
  void onTrackHistorySuccess(TrackHistory trackHistory);

  void onTrackHistoryFailed(String message);


  void onTripSuccess(JSONArray obj, long start_time, long end_time);

  void onTripFailed(String message);

  void onAlarmHistorySuccess(JSONObject jsonObject);

  void onAlarmHistoryFailed(String message);

  //GetVehicles Callback
  void onVehicleSuccess(GetMyVDS vehicles);

  void onVehicleFailed(String message);

  void onSummaryTripSuccess(JSONArray obj);

  void onSummaryTripFailed(String message);

  void onRefuelSuccess(JSONArray obj);

  void onRefuelFailed(String message);

}
