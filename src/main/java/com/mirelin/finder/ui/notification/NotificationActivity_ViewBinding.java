/*
 * Connects NotificationActivity's annotated fields and click methods to views in its layout, and
 * undoes those links in unbind. The constructor looks up the recycler and the empty text by id and
 * expected type. It then wires the delete and back views to deleteClick and backClick through
 * DebouncingOnClickListener. The two view fields keep those clickable views so that unbind can
 * detach their listeners. unbind can succeed only once, because a second call finds target null
 * and throws.
 */
package com.mirelin.finder.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelin.finder.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view2131296377;

  private View view2131296319;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout; the quoted text names the
    // member in that error.
    target.notificationRecycler = Utils.findRequiredViewAsType(source, R.id.notification_recycler, "field 'notificationRecycler'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // Only the view is needed here, not a typed field, because the binding just attaches a click
    // listener to it.
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    view2131296377 = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap on delete does not
    // open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_click, "method 'backClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of dereferencing views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRecycler = null;
    target.emptyText = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held through
    // target.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
