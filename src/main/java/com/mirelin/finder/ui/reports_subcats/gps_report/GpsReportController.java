/*
 * Keeps the view callback passed to it and defines no requests of its own.
 */
package com.mirelin.finder.ui.reports_subcats.gps_report;

public class GpsReportController implements IGpsReportController {
    private IGpsReportControllerCallback mCallBack;

    public GpsReportController(IGpsReportControllerCallback callBack) {
        mCallBack = callBack;
    }
}
