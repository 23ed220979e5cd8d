/*
 * Fills the fragment's two annotated view fields from the inflated layout and nulls them again on
 * unbind.
 */
package com.mirelin.finder.ui.reports_subcats.gps_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class GpsReportFragment_ViewBinding implements Unbinder {
  private GpsReportFragment target;

  @UiThread
  public GpsReportFragment_ViewBinding(GpsReportFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the stated type; the quoted
    // text names the field in that error.
    target.gpsReportList = Utils.findRequiredViewAsType(source, R.id.gps_report_list, "field 'gpsReportList'", RecyclerView.class);
    target.selectVehicleText = Utils.findRequiredViewAsType(source, R.id.select_vehicle, "field 'selectVehicleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsReportFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpsReportList = null;
    target.selectVehicleText = null;
  }
}
