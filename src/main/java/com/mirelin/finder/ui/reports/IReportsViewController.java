/*
 * Report requests made from the reports screen. Each report method takes a vehicle id plus a start
 * and end time, while getmyvds takes a single string. ReportsFragment builds a
 * ReportsViewController with itself as the callback, so the results come back through
 * IReportsViewControllerCallback.
 */
package com.mirelin.finder.ui.reports;

import com.mirelin.finder.ICommonController;

public interface IReportsViewController extends ICommonController {
  void trackHistory(String vehicleId, long startTime, long endTime);

  void tripHistory(String vehicleId, long startTime, long endTime);

  void summaryTripHistory(String vehicleId, long startTime, long endTime);

  void alarmHistory(String vehicleId, long startTime, long endTime);

  void getmyvds(String vp);

  void refuelHistory(String vehicleId, long startTime, long endTime);

}
