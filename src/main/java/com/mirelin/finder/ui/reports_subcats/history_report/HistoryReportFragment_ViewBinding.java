/*
 * Wires a HistoryReportFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in the source view, casts it and stores it in the matching field of the
 * target, then hooks the play icon's clicks to the fragment's playClick method. The binding keeps
 * the target and the play icon so that unbind can later clear every field and detach that
 * listener. The constructor is marked for the UI thread, and unbind may be called only once.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class HistoryReportFragment_ViewBinding implements Unbinder {
  private HistoryReportFragment target;

  /**
   * Holds the play icon view, kept only so unbind can remove its click listener.
   */
  private View view2131296556;

  @UiThread
  public HistoryReportFragment_ViewBinding(final HistoryReportFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view is of another type; the quoted
    // text names the field in that failure message.
    target.initialLayout = Utils.findRequiredViewAsType(source, R.id.initial_layout, "field 'initialLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_route, "field 'progressBar'", ProgressBar.class);
    target.showRoute = Utils.findRequiredViewAsType(source, R.id.button_show_route, "field 'showRoute'", Button.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", LinearLayout.class);
    target.startAdd = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAdd'", TextView.class);
    target.endAdd = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAdd'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_play, "field 'seekBar'", AppCompatSeekBar.class);
    target.seekTime = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'seekTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon' and method 'playClick'");
    target.playIcon = Utils.castView(view, R.id.play_icon, "field 'playIcon'", ImageView.class);
    view2131296556 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls playClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReportFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.initialLayout = null;
    target.progressBar = null;
    target.showRoute = null;
    target.emptyText = null;
    target.playLayout = null;
    target.startAdd = null;
    target.endAdd = null;
    target.seekBar = null;
    target.seekTime = null;
    target.totalTime = null;
    target.playIcon = null;
    target.startTime = null;
    target.endTime = null;

    view2131296556.setOnClickListener(null);
    view2131296556 = null;
  }
}
