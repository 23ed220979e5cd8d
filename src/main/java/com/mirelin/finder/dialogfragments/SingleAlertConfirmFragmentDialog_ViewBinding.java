/*
 * Binds SingleAlertConfirmFragmentDialog's button, title, icon, message and background layout to
 * the inflated view, and clears them on unbind. Binding fails if any of the five ids is missing or
 * has a different view type.
 */
package com.mirelin.finder.dialogfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class SingleAlertConfirmFragmentDialog_ViewBinding implements Unbinder {
  private SingleAlertConfirmFragmentDialog target;

  @UiThread
  public SingleAlertConfirmFragmentDialog_ViewBinding(SingleAlertConfirmFragmentDialog target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when a view is missing or has the
    // wrong type.
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.btYes, "field 'yesButton'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tvIcon, "field 'tvIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAlertConfirmFragmentDialog target = this.target;
    // unbind() works once per binding; calling it again throws instead of clearing fields on a
    // released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yesButton = null;
    target.tvTitle = null;
    target.tvIcon = null;
    target.tvMessage = null;
    target.bgLayout = null;
  }
}
