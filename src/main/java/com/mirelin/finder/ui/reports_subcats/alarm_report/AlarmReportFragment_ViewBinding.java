/*
 * Connects the fragment's four annotated view fields to the views in its inflated layout. The
 * constructor looks each one up by resource id and checks its type, and unbind sets them back to
 * null. The spinner is not handled here.
 */
package com.mirelin.finder.ui.reports_subcats.alarm_report;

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

public class AlarmReportFragment_ViewBinding implements Unbinder {
  private AlarmReportFragment target;

  @UiThread
  public AlarmReportFragment_ViewBinding(AlarmReportFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptytext = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptytext'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    target.showAlarms = Utils.findRequiredViewAsType(source, R.id.button_show_alarms, "field 'showAlarms'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmReportFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptytext = null;
    target.progressBar = null;
    target.showAlarms = null;
  }
}
