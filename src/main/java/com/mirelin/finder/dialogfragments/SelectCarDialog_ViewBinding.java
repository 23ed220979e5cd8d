/*
 * Connects SelectCarDialog's RecyclerView and search field to the inflated layout, and nulls them
 * again on unbind. Binding throws if either id is missing or has a different view type.
 */
package com.mirelin.finder.dialogfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class SelectCarDialog_ViewBinding implements Unbinder {
  private SelectCarDialog target;

  @UiThread
  public SelectCarDialog_ViewBinding(SelectCarDialog target, View source) {
    this.target = target;

    target.carListRecycler = Utils.findRequiredViewAsType(source, R.id.car_list_recycler, "field 'carListRecycler'", RecyclerView.class);
    target.edtCar = Utils.findRequiredViewAsType(source, R.id.edt_car_name, "field 'edtCar'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarDialog target = this.target;
    // Only the first unbind() succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carListRecycler = null;
    target.edtCar = null;
  }
}
