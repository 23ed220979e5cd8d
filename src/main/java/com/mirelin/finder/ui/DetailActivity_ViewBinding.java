/*
 * Binds the detail screen's widgets from a view hierarchy into fields of a DetailActivity, wires
 * click handlers on five cards and a report view, and undoes all of it in unbind. The constructor
 * resolves every required ID in one pass. It stores each found view on the target and keeps a
 * private reference to each clicked view, so that unbind can later detach that view's listener.
 * Construct first, then unbind once; a second unbind throws because the target reference is
 * cleared at the start of the first. Both entry points touch views and are marked for the UI
 * thread.
 */
package com.mirelin.finder.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cardiomood.android.controls.gauge.Speedometer;
import com.mirelin.finder.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; its null state is how a repeated
   * unbind is detected.
   */
  private DetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own immobCard field, which
   * points at the same view, is cleared separately.
   */
  private View immobCardView;

  private View mobCardView;

  private View lockCardView;

  private View unlockCardView;

  private View hornCardView;

  /**
   * The activity has no field for this view, so this reference is the only way unbind can reach
   * the report view to detach its listener.
   */
  private View viewReportView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the search root, so every ID below is looked up across the
    // whole activity window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException when the ID is not found or the
    // view is not of the given class, and the quoted description names the field in the message,
    // so a layout change fails here at bind time rather than as a later null.
    target.speedometerCustom = Utils.findRequiredViewAsType(source, R.id.custom_speedometer, "field 'speedometerCustom'", Speedometer.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.gpsDeviceName = Utils.findRequiredViewAsType(source, R.id.gps_device_id, "field 'gpsDeviceName'", TextView.class);
    target.kleDeviceName = Utils.findRequiredViewAsType(source, R.id.kle_device_id, "field 'kleDeviceName'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgress'", ProgressBar.class);
    target.slidingTextMarquee = Utils.findRequiredViewAsType(source, R.id.sliding_text_marquee, "field 'slidingTextMarquee'", TextView.class);
    target.speedImage = Utils.findRequiredViewAsType(source, R.id.speedometer_image, "field 'speedImage'", ImageView.class);
    target.bottomLayoutLive = Utils.findRequiredViewAsType(source, R.id.bottom_layout_live, "field 'bottomLayoutLive'", LinearLayout.class);
    target.mobilizeText = Utils.findRequiredViewAsType(source, R.id.mobilize_text, "field 'mobilizeText'", TextView.class);
    target.immobilizeText = Utils.findRequiredViewAsType(source, R.id.immobilize_text, "field 'immobilizeText'", TextView.class);
    // A view that is both a field and a click target is first found untyped, with error text
    // naming both the field and the handler, then cast for the field; the same instance is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.immobilize_card, "field 'immobCard' and method 'imm_card'");
    target.immobCard = Utils.castView(view, R.id.immobilize_card, "field 'immobCard'", CardView.class);
    immobCardView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls imm_card once; the flag is shared by all such listeners,
    // so a tap on another card in the same frame is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imm_card();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobilize_card, "field 'mobCard' and method 'mobilise_card'");
    target.mobCard = Utils.castView(view, R.id.mobilize_card, "field 'mobCard'", CardView.class);
    mobCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobilise_card();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock, "field 'lockCard' and method 'lockClick'");
    target.lockCard = Utils.castView(view, R.id.lock, "field 'lockCard'", CardView.class);
    lockCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock, "field 'unlockCard' and method 'unlockClick'");
    target.unlockCard = Utils.castView(view, R.id.unlock, "field 'unlockCard'", CardView.class);
    unlockCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.honk, "field 'hornCard' and method 'hornCardClick'");
    target.hornCard = Utils.castView(view, R.id.honk, "field 'hornCard'", CardView.class);
    hornCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hornCardClick();
      }
    });
    target.deviceBattery = Utils.findRequiredViewAsType(source, R.id.device_battery, "field 'deviceBattery'", TextView.class);
    target.carBattery = Utils.findRequiredViewAsType(source, R.id.car_battery, "field 'carBattery'", TextView.class);
    target.gpsTime = Utils.findRequiredViewAsType(source, R.id.gps_time, "field 'gpsTime'", TextView.class);
    target.kleTime = Utils.findRequiredViewAsType(source, R.id.kle_time, "field 'kleTime'", TextView.class);
    target.canTime = Utils.findRequiredViewAsType(source, R.id.can_time, "field 'canTime'", TextView.class);
    // Only the handler is bound here; no field in the activity receives this view.
    view = Utils.findRequiredView(source, R.id.view_report, "method 'viewReport'");
    viewReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing anything makes any later
    // unbind throw instead of running on stale references.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its hold on the views once unbinding is done.
    target.speedometerCustom = null;
    target.toolbar = null;
    target.title = null;
    target.subtitle = null;
    target.gpsDeviceName = null;
    target.kleDeviceName = null;
    target.loadingProgress = null;
    target.slidingTextMarquee = null;
    target.speedImage = null;
    target.bottomLayoutLive = null;
    target.mobilizeText = null;
    target.immobilizeText = null;
    target.immobCard = null;
    target.mobCard = null;
    target.lockCard = null;
    target.unlockCard = null;
    target.hornCard = null;
    target.deviceBattery = null;
    target.carBattery = null;
    target.gpsTime = null;
    target.kleTime = null;
    target.canTime = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    immobCardView.setOnClickListener(null);
    immobCardView = null;
    mobCardView.setOnClickListener(null);
    mobCardView = null;
    lockCardView.setOnClickListener(null);
    lockCardView = null;
    unlockCardView.setOnClickListener(null);
    unlockCardView = null;
    hornCardView.setOnClickListener(null);
    hornCardView = null;
    viewReportView.setOnClickListener(null);
    viewReportView = null;
  }
}
