/*
 * Connects ReportsFragment's five view fields and its back-arrow click to views found under the
 * fragment's inflated layout, and clears them in unbind. Each lookup requires a view with that id
 * and the stated type. Only the back arrow gets a listener, so view2131296318 is the only view
 * this class keeps. The other views' click handlers are set in ReportsFragment.onViewCreated
 * instead. A second unbind throws.
 */
package com.mirelin.finder.ui.reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class ReportsFragment_ViewBinding implements Unbinder {
  private ReportsFragment target;

  private View view2131296318;

  @UiThread
  public ReportsFragment_ViewBinding(final ReportsFragment target, View source) {
    this.target = target;

    View view;
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", AppCompatTextView.class);
    target.carNameLayout = Utils.findRequiredViewAsType(source, R.id.car_name_layout, "field 'carNameLayout'", LinearLayout.class);
    target.startdate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startdate'", TextView.class);
    target.enddate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'enddate'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'backArrowClick'");
    view2131296318 = view;
    // Debounced like the other ButterKnife clicks, so a quick double tap on the back arrow calls
    // backArrowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backArrowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsFragment target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind fail here rather than
    // touch views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carName = null;
    target.carNameLayout = null;
    target.startdate = null;
    target.enddate = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the fragment, and nulling the
    // field releases the view.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
