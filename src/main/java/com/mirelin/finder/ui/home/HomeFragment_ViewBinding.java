/*
 * Binds a HomeFragment's search field, bottom vehicle card and status sections with their counts
 * from a supplied root view, wires three click targets to fragment methods, and clears all of it
 * in unbind. The constructor writes each found view into a field on the fragment and keeps private
 * references to the clicked views, which unbind uses to detach their listeners after nulling the
 * fields. Only the two-argument constructor exists, so the caller must pass the fragment's
 * inflated view. Bind once, then unbind once; a second unbind throws.
 */
package com.mirelin.finder.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelin.finder.R;
import com.mirelin.finder.libs.MaterialProgressBar;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here signals that unbinding already happened.
   */
  private HomeFragment target;

  /**
   * Retained only for listener removal in unbind; the fragment's clearEdt field holds the same
   * view.
   */
  private View clearEdtView;

  private View menuDrawerView;

  private View closePopupView;

  /**
   * There is no decor-view shortcut, so source must be the root that contains every ID below,
   * typically the fragment's inflated view; passing any other root makes the required lookups
   * throw.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.vehicleSearchEdt = Utils.findRequiredViewAsType(source, R.id.vehicle_search, "field 'vehicleSearchEdt'", AppCompatEditText.class);
    // The checked class is the library MaterialProgressBar, so the progress ID in this layout must
    // be that widget, or the cast fails at bind time.
    target.materialProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'materialProgressBar'", MaterialProgressBar.class);
    target.vehicleStatusIcon = Utils.findRequiredViewAsType(source, R.id.vehicle_status_icon, "field 'vehicleStatusIcon'", AppCompatImageView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", AppCompatTextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'vehicleModel'", AppCompatTextView.class);
    target.vehicleAddress = Utils.findRequiredViewAsType(source, R.id.vehicle_address, "field 'vehicleAddress'", AppCompatTextView.class);
    target.bottomCardView = Utils.findRequiredViewAsType(source, R.id.bottom_card_view, "field 'bottomCardView'", CardView.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    // Looked up untyped so the error names both the field and the handler, then cast for the field
    // and saved for unbind.
    view = Utils.findRequiredView(source, R.id.clear_edt, "field 'clearEdt' and method 'clearEdtClick'");
    target.clearEdt = Utils.castView(view, R.id.clear_edt, "field 'clearEdt'", AppCompatImageView.class);
    clearEdtView = view;
    // The debouncing listener suppresses repeat clicks until the next main-thread post, with one
    // flag shared by all such listeners, so rapid taps call clearEdtClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdtClick();
      }
    });
    target.allVehicles = Utils.findRequiredViewAsType(source, R.id.all_vehicles, "field 'allVehicles'", LinearLayout.class);
    target.running = Utils.findRequiredViewAsType(source, R.id.running, "field 'running'", LinearLayout.class);
    target.stopped = Utils.findRequiredViewAsType(source, R.id.stopped, "field 'stopped'", LinearLayout.class);
    target.immobilized = Utils.findRequiredViewAsType(source, R.id.immobilized, "field 'immobilized'", LinearLayout.class);
    target.notCommunicating = Utils.findRequiredViewAsType(source, R.id.not_communicating, "field 'notCommunicating'", LinearLayout.class);
    target.pullOut = Utils.findRequiredViewAsType(source, R.id.pull_out, "field 'pullOut'", LinearLayout.class);
    target.mil = Utils.findRequiredViewAsType(source, R.id.mil, "field 'mil'", LinearLayout.class);
    // The tampered section is bound here, but this binding never looks up a tampered_count text.
    target.tampered = Utils.findRequiredViewAsType(source, R.id.tampered, "field 'tampered'", LinearLayout.class);
    target.allVehicleCount = Utils.findRequiredViewAsType(source, R.id.all_vehicle_count, "field 'allVehicleCount'", TextView.class);
    target.runningCount = Utils.findRequiredViewAsType(source, R.id.running_count, "field 'runningCount'", TextView.class);
    target.stoppedCount = Utils.findRequiredViewAsType(source, R.id.stopped_count, "field 'stoppedCount'", TextView.class);
    target.immobilizedCount = Utils.findRequiredViewAsType(source, R.id.immobilized_count, "field 'immobilizedCount'", TextView.class);
    target.notCommunicatingCount = Utils.findRequiredViewAsType(source, R.id.not_communicating_count, "field 'notCommunicatingCount'", TextView.class);
    target.pullOutCount = Utils.findRequiredViewAsType(source, R.id.pull_out_count, "field 'pullOutCount'", TextView.class);
    target.milCount = Utils.findRequiredViewAsType(source, R.id.mil_count, "field 'milCount'", TextView.class);
    // Only the handler is bound; the fragment receives no field for the menu view.
    view = Utils.findRequiredView(source, R.id.menu_drawer, "method 'openDrawer'");
    menuDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_popup, "method 'closeBottomPopup'");
    closePopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBottomPopup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and nulling the field first makes a repeated unbind throw
    // IllegalStateException.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to the unbound
    // hierarchy.
    target.vehicleSearchEdt = null;
    target.materialProgressBar = null;
    target.vehicleStatusIcon = null;
    target.vehicleName = null;
    target.vehicleModel = null;
    target.vehicleAddress = null;
    target.bottomCardView = null;
    target.searchProgress = null;
    target.clearEdt = null;
    target.allVehicles = null;
    target.running = null;
    target.stopped = null;
    target.immobilized = null;
    target.notCommunicating = null;
    target.pullOut = null;
    target.mil = null;
    target.tampered = null;
    target.allVehicleCount = null;
    target.runningCount = null;
    target.stoppedCount = null;
    target.immobilizedCount = null;
    target.notCommunicatingCount = null;
    target.pullOutCount = null;
    target.milCount = null;

    // Detaching each listener removes the view's hold on the anonymous listener, which captures
    // the fragment.
    clearEdtView.setOnClickListener(null);
    clearEdtView = null;
    menuDrawerView.setOnClickListener(null);
    menuDrawerView = null;
    closePopupView.setOnClickListener(null);
    closePopupView = null;
  }
}
