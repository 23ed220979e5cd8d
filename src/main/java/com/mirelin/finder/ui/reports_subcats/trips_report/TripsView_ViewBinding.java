/*
 * Binds the views of an inflated trips layout into the fields of a TripsView and releases them
 * again. The constructor resolves each id from source and assigns it directly to the target, which
 * requires those fields to be visible to this package. unbind nulls exactly the same set. The two
 * methods must stay in step: a field added to one and not the other is either never bound or never
 * released.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

/**
 * Implements butterknife's Unbinder, giving the owner one object whose unbind() releases every
 * binding made here.
 */
public class TripsView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as already
   * released.
   */
  private TripsView target;

  /**
   * Call on the UI thread with a source that already contains every id below. A missing id, or a
   * view not of the stated class, makes findRequiredViewAsType throw an IllegalStateException
   * whose message carries the quoted field text.
   */
  @UiThread
  public TripsView_ViewBinding(TripsView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.detailTrips = Utils.findRequiredViewAsType(source, R.id.detail_trips, "field 'detailTrips'", RecyclerView.class);
    target.refuelData = Utils.findRequiredViewAsType(source, R.id.refuel_recycler, "field 'refuelData'", RecyclerView.class);
    target.emptytext = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptytext'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    // showTrips is the only Button bound here, so button_show_trips in the layout must be a Button
    // or a subclass of it.
    target.showTrips = Utils.findRequiredViewAsType(source, R.id.button_show_trips, "field 'showTrips'", Button.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", TextView.class);
    target.distanceTravelled = Utils.findRequiredViewAsType(source, R.id.distance_travelled, "field 'distanceTravelled'", TextView.class);
    target.fuelConsumed = Utils.findRequiredViewAsType(source, R.id.fuel_consumed, "field 'fuelConsumed'", TextView.class);
    target.tripDuration = Utils.findRequiredViewAsType(source, R.id.trip_duration, "field 'tripDuration'", TextView.class);
    target.tripUnit = Utils.findRequiredViewAsType(source, R.id.trip_unit, "field 'tripUnit'", TextView.class);
    target.tripScore = Utils.findRequiredViewAsType(source, R.id.trip_score, "field 'tripScore'", TextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
    // The odometer fields come in two rows of six, start and end, named first to sixth; the
    // spelling forth is used in both field and id.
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
   * As CallSuper requires, an override in a subclass must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // this.target is copied and cleared before any field is reset, so a repeated call fails at the
    // check and leaves the target untouched.
    TripsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target holds no view references, and any later use of these
    // fields dereferences null.
    target.recyclerView = null;
    target.detailTrips = null;
    target.refuelData = null;
    target.emptytext = null;
    target.progressBar = null;
    target.showTrips = null;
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
