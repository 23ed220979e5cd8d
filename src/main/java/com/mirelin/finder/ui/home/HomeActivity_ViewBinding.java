/*
 * Binds the home screen widgets of a HomeActivity and connects four click targets to activity
 * methods. The widgets are the drawer, navigation, loading and splash views, a search field and
 * result list, a bottom vehicle card, and a set of status sections, each with a count text. The
 * constructor walks the IDs once, writes each found view into a field on the target, and keeps
 * private references to the clicked views. unbind reverses this by nulling the target's fields and
 * detaching those listeners. Construction must come before a single unbind; a repeated unbind
 * throws.
 */
package com.mirelin.finder.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Assigned in the constructor and cleared first in unbind, so a null value means the bindings
   * are already gone.
   */
  private HomeActivity target;

  /**
   * Retained so unbind can detach the listener; the activity's clearEdt field refers to the same
   * view but is nulled on its own.
   */
  private View clearEdtView;

  private View refreshView;

  /**
   * Neither this nor closePopupView has a matching activity field, so these references are the
   * only path unbind has to their listeners.
   */
  private View menuDrawerView;

  private View closePopupView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so all IDs are resolved across the entire activity
    // window and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException naming the quoted field if the ID is not
    // in the hierarchy or the view's class does not match, which stops binding at the first
    // failing ID.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.loadingData = Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'loadingData'", LinearLayout.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", CardView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", TextView.class);
    target.loadingAnim = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'loadingAnim'", TextView.class);
    target.statusApi = Utils.findRequiredViewAsType(source, R.id.status_api, "field 'statusApi'", TextView.class);
    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splash_relative_layout, "field 'splashLayout'", RelativeLayout.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    // The class argument is checked at bind time, so each field's declared type must match the
    // widget class used in the layout, such as AppCompatEditText here.
    target.vehicleSearchEdt = Utils.findRequiredViewAsType(source, R.id.vehicle_search, "field 'vehicleSearchEdt'", AppCompatEditText.class);
    target.materialProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'materialProgressBar'", ProgressBar.class);
    target.vehicleStatusIcon = Utils.findRequiredViewAsType(source, R.id.vehicle_status_icon, "field 'vehicleStatusIcon'", AppCompatImageView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", AppCompatTextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'vehicleModel'", AppCompatTextView.class);
    target.vehicleAddress = Utils.findRequiredViewAsType(source, R.id.vehicle_address, "field 'vehicleAddress'", AppCompatTextView.class);
    target.bottomCardView = Utils.findRequiredViewAsType(source, R.id.bottom_card_view, "field 'bottomCardView'", CardView.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    // Found untyped first so a failed lookup names both the field and the handler, then cast for
    // the field, with the same view kept for listener removal.
    view = Utils.findRequiredView(source, R.id.clear_edt, "field 'clearEdt' and method 'clearEdtClick'");
    target.clearEdt = Utils.castView(view, R.id.clear_edt, "field 'clearEdt'", AppCompatImageView.class);
    clearEdtView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it; the flag is
    // shared across all such listeners, so two taps in the same frame on different targets yield
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'clickRefresh'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", AppCompatImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh();
      }
    });
    // Bound as a field only; no click handler is attached to this view here.
    target.viewDetailtext = Utils.findRequiredViewAsType(source, R.id.view_detail, "field 'viewDetailtext'", AppCompatTextView.class);
    target.initialProgress = Utils.findRequiredViewAsType(source, R.id.initial_loading, "field 'initialProgress'", ProgressBar.class);
    target.allVehicles = Utils.findRequiredViewAsType(source, R.id.all_vehicles, "field 'allVehicles'", LinearLayout.class);
    target.running = Utils.findRequiredViewAsType(source, R.id.running, "field 'running'", LinearLayout.class);
    target.stopped = Utils.findRequiredViewAsType(source, R.id.stopped, "field 'stopped'", LinearLayout.class);
    target.immobilized = Utils.findRequiredViewAsType(source, R.id.immobilized, "field 'immobilized'", LinearLayout.class);
    target.notCommunicating = Utils.findRequiredViewAsType(source, R.id.not_communicating, "field 'notCommunicating'", LinearLayout.class);
    target.pullOut = Utils.findRequiredViewAsType(source, R.id.pull_out, "field 'pullOut'", LinearLayout.class);
    target.mil = Utils.findRequiredViewAsType(source, R.id.mil, "field 'mil'", LinearLayout.class);
    target.tampered = Utils.findRequiredViewAsType(source, R.id.tampered, "field 'tampered'", LinearLayout.class);
    target.allVehicleCount = Utils.findRequiredViewAsType(source, R.id.all_vehicle_count, "field 'allVehicleCount'", TextView.class);
    target.runningCount = Utils.findRequiredViewAsType(source, R.id.running_count, "field 'runningCount'", TextView.class);
    target.stoppedCount = Utils.findRequiredViewAsType(source, R.id.stopped_count, "field 'stoppedCount'", TextView.class);
    target.immobilizedCount = Utils.findRequiredViewAsType(source, R.id.immobilized_count, "field 'immobilizedCount'", TextView.class);
    target.notCommunicatingCount = Utils.findRequiredViewAsType(source, R.id.not_communicating_count, "field 'notCommunicatingCount'", TextView.class);
    target.pullOutCount = Utils.findRequiredViewAsType(source, R.id.pull_out_count, "field 'pullOutCount'", TextView.class);
    target.milCount = Utils.findRequiredViewAsType(source, R.id.mil_count, "field 'milCount'", TextView.class);
    // batteryCount receives the view with ID tampered_count, and because the quoted description
    // names the field, a failed lookup is reported as 'batteryCount'.
    target.batteryCount = Utils.findRequiredViewAsType(source, R.id.tampered_count, "field 'batteryCount'", TextView.class);
    // Only the handler is wired; the activity never gets this view as a field.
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
    // Taking a local copy and nulling the field before any clearing makes a second unbind fail
    // fast instead of acting on a cleared target.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views after unbinding.
    target.mDrawerLayout = null;
    target.navigationView = null;
    target.loadingData = null;
    target.nameLayout = null;
    target.layoutName = null;
    target.loadingAnim = null;
    target.statusApi = null;
    target.splashLayout = null;
    target.recyclerSearch = null;
    target.vehicleSearchEdt = null;
    target.materialProgressBar = null;
    target.vehicleStatusIcon = null;
    target.vehicleName = null;
    target.vehicleModel = null;
    target.vehicleAddress = null;
    target.bottomCardView = null;
    target.searchProgress = null;
    target.clearEdt = null;
    target.refresh = null;
    target.viewDetailtext = null;
    target.initialProgress = null;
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
    target.batteryCount = null;

    // The binding's own view references survive the field nulling above, so the listeners can
    // still be detached here; each removal cuts the view's link to a listener that captures the
    // activity.
    clearEdtView.setOnClickListener(null);
    clearEdtView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    menuDrawerView.setOnClickListener(null);
    menuDrawerView = null;
    closePopupView.setOnClickListener(null);
    closePopupView = null;
  }
}
