/*
 * Looks up each widget of the summary trips layout by resource id under a source view, and stores
 * it into the matching field of a SummaryTripsView. The constructor does every lookup at once.
 * unbind later sets those same fields back to null and marks the binding cleared. A binding can be
 * unbound only once.
 */
package com.mirelin.finder.ui.reports_subcats.summary_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

/**
 * Implements the butterknife Unbinder so that the owner can release every bound view reference
 * through one unbind call.
 */
public class SummaryTripsView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view. It is set in the constructor and nulled by unbind, so null means the
   * binding is already cleared.
   */
  private SummaryTripsView target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy under source.
   */
  @UiThread
  public SummaryTripsView_ViewBinding(SummaryTripsView target, View source) {
    this.target = target;

    // Each lookup searches source's hierarchy by id and casts the view to the given class; the
    // quoted string only names the field in the error raised when the view is missing. If one
    // lookup throws, the fields assigned before it stay set.
    target.emptytext = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptytext'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    target.showSummary = Utils.findRequiredViewAsType(source, R.id.button_show_summary, "field 'showSummary'", Button.class);
    target.summaryReportLayout = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'summaryReportLayout'", CardView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", TextView.class);
    target.distanceTravelled = Utils.findRequiredViewAsType(source, R.id.distance_travelled, "field 'distanceTravelled'", TextView.class);
    target.fuelConsumed = Utils.findRequiredViewAsType(source, R.id.fuel_consumed, "field 'fuelConsumed'", TextView.class);
    target.tripDuration = Utils.findRequiredViewAsType(source, R.id.trip_duration, "field 'tripDuration'", TextView.class);
    target.tripUnit = Utils.findRequiredViewAsType(source, R.id.trip_unit, "field 'tripUnit'", TextView.class);
    target.tripScore = Utils.findRequiredViewAsType(source, R.id.trip_score, "field 'tripScore'", TextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
    // The six start and six end TextViews, ordered first to sixth, are each bound on their own
    // line. Adding or removing one means editing both the constructor and unbind.
    target.odoFirstStart = Utils.findRequiredViewAsType(source, R.id.odo_first_start, "field 'odoFirstStart'", TextView.class);
    target.odoSecondStart = Utils.findRequiredViewAsType(source, R.id.odo_second_start, "field 'odoSecondStart'", TextView.class);
    target.odoThirdStart = Utils.findRequiredViewAsType(source, R.id.odo_third_start, "field 'odoThirdStart'", TextView.class);
    target.odoForthStart = Utils.findRequiredViewAsType(source, R.id.odo_forth_start, "field 'odoForthStart'", TextView.class);
    target.odoFifthStart = Utils.findRequiredViewAsType(source, R.id.odo_fifth_start, "field 'odoFifthStart'", TextView.class);
    target.odoSixthStart = Utils.findRequiredViewAsType(source, R.id.odo_sixth_start, "field 'odoSixthStart'", TextView.class);
    target.odoFirstEnd = Utils.findRequiredViewAsType(source, R.id.odo_first_end, "field 'odoFirstEnd'", TextView.class);
    target.odoSecondEnd = Utils.findRequiredViewAsType(source, R.id.odo_second_end, "field 'odoSecondEnd'", TextView.class);
    target.odoThirdEnd = Utils.findRequiredViewAsType(source, R.id.odo_third_end, "field 'odoThirdEnd'", TextView.class);
    target.odoForthEnd = Utils.findRequiredViewAsType(source, R.id.odo_forth_end, "field 'odoForthEnd'", TextView.class);
    target.odoFifthEnd = Utils.findRequiredViewAsType(source, R.id.odo_fifth_end, "field 'odoFifthEnd'", TextView.class);
    target.odoSixthEnd = Utils.findRequiredViewAsType(source, R.id.odo_sixth_end, "field 'odoSixthEnd'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the views can still be cleared after
    // the binding is marked released.
    SummaryTripsView target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the target keeps no views after unbinding. A
    // field bound above but left out here would stay referenced.
    target.emptytext = null;
    target.progressBar = null;
    target.showSummary = null;
    target.summaryReportLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.startAddress = null;
    target.endAddress = null;
    target.distanceTravelled = null;
    target.fuelConsumed = null;
    target.tripDuration = null;
    target.tripUnit = null;
    target.tripScore = null;
    target.mileage = null;
    target.odoFirstStart = null;
    target.odoSecondStart = null;
    target.odoThirdStart = null;
    target.odoForthStart = null;
    target.odoFifthStart = null;
    target.odoSixthStart = null;
    target.odoFirstEnd = null;
    target.odoSecondEnd = null;
    target.odoThirdEnd = null;
    target.odoForthEnd = null;
    target.odoFifthEnd = null;
    target.odoSixthEnd = null;
  }
}
