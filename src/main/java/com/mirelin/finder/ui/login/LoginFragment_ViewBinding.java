/*
 * Fills LoginFragment's annotated view fields from its inflated layout and clears them again on
 * unbind. ButterKnife.bind in onCreateView creates it with the fragment and the root view. The
 * fragment reference is held only so unbind can null each field.
 */
package com.mirelin.finder.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that error; the fields are package-private
    // so this same-package class can assign them.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", NestedScrollView.class);
    target.initialLogo = Utils.findRequiredViewAsType(source, R.id.initial_logo, "field 'initialLogo'", LinearLayout.class);
    target.finalLogo = Utils.findRequiredViewAsType(source, R.id.final_logo, "field 'finalLogo'", LinearLayout.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'noInternetLayout'", LinearLayout.class);
    target.forceUpdateLayout = Utils.findRequiredViewAsType(source, R.id.force_update_layout, "field 'forceUpdateLayout'", LinearLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'updateButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // The reference is cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.initialLogo = null;
    target.finalLogo = null;
    target.noInternetLayout = null;
    target.forceUpdateLayout = null;
    target.username = null;
    target.password = null;
    target.retryButton = null;
    target.updateButton = null;
  }
}
