/*
 * Fills the five @BindView fields of LockUnlockDialogFragment from the inflated layout and clears
 * them again. ButterKnife.bind creates this class from the target's class name. unbind() nulls the
 * target's fields, and it may run only once per binding.
 */
package com.mirelin.finder.dialogfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class LockUnlockDialogFragment_ViewBinding implements Unbinder {
  private LockUnlockDialogFragment target;

  @UiThread
  public LockUnlockDialogFragment_ViewBinding(LockUnlockDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type, and the quoted field name goes into that error.
    target.vehicleNumText = Utils.findRequiredViewAsType(source, R.id.vehicle_num_text, "field 'vehicleNumText'", TextView.class);
    target.yesNoLayout = Utils.findRequiredViewAsType(source, R.id.yes_no_button_layout, "field 'yesNoLayout'", LinearLayout.class);
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.yes_button, "field 'yesButton'", TextView.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.no_button, "field 'noButton'", TextView.class);
    target.titleMobImmob = Utils.findRequiredViewAsType(source, R.id.title_mob_immob, "field 'titleMobImmob'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockUnlockDialogFragment target = this.target;
    // A second unbind() fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleNumText = null;
    target.yesNoLayout = null;
    target.yesButton = null;
    target.noButton = null;
    target.titleMobImmob = null;
  }
}
