/*
 * Shows the notifications stored in the local database as a list, lets the user delete all of
 * them, and opens the reports screen for the vehicle of a tapped row. onCreate binds the views,
 * cancels every posted system notification and copies each database row into notificationList.
 * That same list is handed to NotificationAdapter, so the adapter, the empty-text toggle and the
 * row click handler all read one shared list. The delete handler clears the database and the list,
 * then shows the empty text.
 */
package com.mirelin.finder.ui.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.adapters.NotificationAdapter;
import com.mirelin.finder.models.Notification;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.RecyclerItemClickListener;
import com.mirelin.finder.utils.SimpleDatabaseHelper;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
  /**
   * Created in onCreate and used by the delete confirmation callback, so deleting relies on
   * onCreate having run.
   */
  NotificationAdapter notificationAdapter;
  /**
   * Shared by reference with the adapter, so a row's position in the recycler is also its index
   * here, which the click handler depends on.
   */
  ArrayList<Notification> notificationList = new ArrayList<>();
  @BindView(R.id.notification_recycler)
  RecyclerView notificationRecycler;
  @BindView(R.id.empty_text)
  TextView emptyText;

  /**
   * Nothing is removed until the user confirms, because the CANCEL callback is empty.
   */
  @OnClick({R.id.delete})
  public void deleteClick() {
    CommonUtils.showConfirmAlertActivityDialogString(this, "Delete?", "Are you sure want to delete all notifications", "DELETE", "CANCEL", R.drawable.exclamation_standard, new OnConfirmAlertDialogClickListner() {
      public void onPositiveButtonClick() {
        SimpleDatabaseHelper simpleDatabaseHelper = new SimpleDatabaseHelper(NotificationActivity.this.getApplicationContext());
        simpleDatabaseHelper.deleteAll();
        NotificationActivity.this.notificationAdapter.notifyDataSetChanged();
        NotificationActivity.this.notificationList.clear();
        // The list was cleared just above, so its size is 0 here and the else branch always shows
        // the empty text.
        if (NotificationActivity.this.notificationList.size() > 0) {
          NotificationActivity.this.emptyText.setVisibility(View.GONE);
        } else {
          NotificationActivity.this.emptyText.setVisibility(View.VISIBLE);
        }

      }

      public void onNegativeButtonClick() {
      }
    });
  }

  @OnClick({R.id.back_click})
  public void backClick() {
    this.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_notification);
    ButterKnife.bind(this);
    // Opening this screen clears all posted system notifications. The service may come back null,
    // hence the check.
    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.cancelAll();
    }

    SimpleDatabaseHelper simpleDatabaseHelper = new SimpleDatabaseHelper(this.getApplicationContext());
    Cursor cursor = simpleDatabaseHelper.getAll();
    // moveToFirst returns false for an empty result, so an empty table leaves the list empty and
    // the empty text visible below.
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        // Columns are looked up by name on every row, and every value, including _id and
        // timestamp, is read as a string.
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        String vid = cursor.getString(cursor.getColumnIndex("vehicleid"));
        String _id = cursor.getString(cursor.getColumnIndex("_id"));
        String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        CommonUtils.consoleLog(timestamp);
        Notification notification = new Notification();
        notification.setId(_id);
        notification.setTitle(title);
        notification.setMessage(message);
        notification.setVehicleId(vid);
        notification.setTimestamp(timestamp);
        this.notificationList.add(notification);
        cursor.moveToNext();
      }
    }
    // Reached for both empty and non-empty results, so the cursor is closed either way.
    cursor.close();

    this.notificationAdapter = new NotificationAdapter(this.notificationList);
    RecyclerView.LayoutManager recylerViewLayoutManager = new LinearLayoutManager(this.getApplicationContext());
    this.notificationRecycler.setLayoutManager(recylerViewLayoutManager);
    this.notificationRecycler.setItemAnimator(new DefaultItemAnimator());
    this.notificationRecycler.setAdapter(this.notificationAdapter);
    // Example: three stored rows hide the empty text; zero rows show it.
    if (this.notificationList.size() > 0) {
      this.emptyText.setVisibility(View.GONE);
    } else {
      this.emptyText.setVisibility(View.VISIBLE);
    }

    // The listener reports an adapter position, which indexes notificationList directly because
    // the adapter wraps that same list.
    this.notificationRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
      public void onItemClick(View view, int postion) {
        Intent intent = new Intent(NotificationActivity.this, ReportsActivity.class);
        // The extra key "vehicleid" is the same key ReportsFragment.newInstance uses for its
        // argument.
        intent.putExtra("vehicleid", NotificationActivity.this.notificationList.get(postion).getVehicleId());
        NotificationActivity.this.startActivity(intent);
      }
    }));
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // action_settings is consumed without doing anything else; every other item falls through to
    // the default handling.
    return id == R.id.action_settings || super.onOptionsItemSelected(item);
  }
}
