/*
 * Binds the dialog's seven view fields and clears them again. The constructor looks up each view
 * by id inside the inflated layout and casts it to the field's type, and unbind releases them. One
 * binding serves one target, so unbind may run only once.
 */
package com.mirelin.finder.dialogfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class ImmobilizeClickDialogFragment_ViewBinding implements Unbinder {
  private ImmobilizeClickDialogFragment target;

  @UiThread
  public ImmobilizeClickDialogFragment_ViewBinding(ImmobilizeClickDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.crankButton = Utils.findRequiredViewAsType(source, R.id.crank_button, "field 'crankButton'", Button.class);
    target.ignitionButton = Utils.findRequiredViewAsType(source, R.id.ignition_button, "field 'ignitionButton'", Button.class);
    target.vehicleNumText = Utils.findRequiredViewAsType(source, R.id.vehicle_num_text, "field 'vehicleNumText'", TextView.class);
    target.yesNoLayout = Utils.findRequiredViewAsType(source, R.id.yes_no_button_layout, "field 'yesNoLayout'", LinearLayout.class);
    target.yesButton = Utils.findRequiredViewAsType(source, R.id.yes_button, "field 'yesButton'", TextView.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.no_button, "field 'noButton'", TextView.class);
    target.titleMobImmob = Utils.findRequiredViewAsType(source, R.id.title_mob_immob, "field 'titleMobImmob'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmobilizeClickDialogFragment target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.crankButton = null;
    target.ignitionButton = null;
    target.vehicleNumText = null;
    target.yesNoLayout = null;
    target.yesButton = null;
    target.noButton = null;
    target.titleMobImmob = null;
  }
}
