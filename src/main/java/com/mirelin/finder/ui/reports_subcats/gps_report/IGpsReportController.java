/*
 * Adds nothing to ICommonController and only names the GPS report controller type.
 */
package com.mirelin.finder.ui.reports_subcats.gps_report;

import com.mirelin.finder.ICommonController;

public interface IGpsReportController extends ICommonController {
}
