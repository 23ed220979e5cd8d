/*
 * Connects a TripsViewOld instance to the views of an inflated layout and later releases them. The
 * constructor looks up each id in source, casts the view to the field's type and writes it
 * straight into the target's fields, so those fields must be reachable from this package. unbind
 * may be called once: it nulls the same fields, and a second call throws.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Implements butterknife's Unbinder, so the owner keeps one handle and releases every binding made
 * here through unbind().
 */
public class TripsViewOld_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null is how unbind detects a repeated call.
   */
  private TripsViewOld target;

  /**
   * Must run on the UI thread. findRequiredViewAsType fails with an IllegalStateException naming
   * the quoted field if source lacks the id or holds a view of another class, so the layout must
   * contain every id below with the matching type.
   */
  @UiThread
  public TripsViewOld_ViewBinding(TripsViewOld target, View source) {
    this.target = target;

    // Field names and ids do not always match (refuelData comes from refuel_recycler,
    // summaryReportLayout from card_view), so renaming an id in the layout means changing the R.id
    // here, not the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.detailTrips = Utils.findRequiredViewAsType(source, R.id.detail_trips, "field 'detailTrips'", RecyclerView.class);
    target.refuelData = Utils.findRequiredViewAsType(source, R.id.refuel_recycler, "field 'refuelData'", RecyclerView.class);
    target.emptytext = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptytext'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    // The element with id spinner must be a jaredrummler MaterialSpinner, not a platform Spinner,
    // or the cast check fails.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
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
    // Six start and six end odometer TextViews, paired first to sixth; the spelling forth appears
    // in both field and id and must stay in step with the layout.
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
   * CallSuper: a subclass that overrides unbind must call this version, or the fields below stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing this.target before any field is touched makes a second call fail at the
    // check without changing the target.
    TripsViewOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the view tree, so the destroyed views
    // are not kept alive; code in the target that reads these fields afterwards gets null.
    target.recyclerView = null;
    target.detailTrips = null;
    target.refuelData = null;
    target.emptytext = null;
    target.dateLayout = null;
    target.progressBar = null;
    target.spinner = null;
    target.startDate = null;
    target.endDate = null;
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
