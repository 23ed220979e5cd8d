/*
 * Checks the notification screen end to end under Robolectric. Messages are fed through
 * PushMessagingService.onMessageReceived as a real push would be, then the activity is built and
 * the test reads its list rows, empty text, delete dialog and back button. Pushes must happen
 * before open(), and the main looper is idled after opening and after clicks so that posted work
 * has run before anything is asserted.
 */
package com.mirelin.finder.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.TestServer;
import com.mirelin.finder.app.PushMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** A push as the push service delivers it to the app's receiver. */
    private static void push(String title, String message, String vehicleId) {
        // These are the keys the screen later shows as title, message and vehicle, so the service
        // must keep them from the push for the list to fill.
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        data.putString("vehicleid", vehicleId);
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * The id must name a TextView inside that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private NotificationActivity open() {
        // setup() takes the activity through create, start, resume and visible, so the list is
        // laid out and has child rows.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Runs what the activity posted during start-up before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void receivedMessagesAreListedAndARowOpensItsVehiclesReports() throws Exception {
        push("Overspeed", "KA01AB1234 at 82 km/h", "101");
        push("Ignition off", "MH12XY9876 stopped", "103");
        NotificationActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.notification_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
        // Row 0 holds the message pushed last, so the list runs newest first. Row 1 is therefore
        // the Overspeed push for vehicle 101.
        View newest = list.getChildAt(0);
        assertEquals("Ignition off", text(newest, R.id.notification_title));
        assertEquals("MH12XY9876 stopped", text(newest, R.id.notification_message));
        // Only contains is checked, so the row may put other text around the id.
        assertTrue(text(newest, R.id.notification_vehicle).contains("103"));

        // Tapping the older row must open reports for its own vehicle, 101, not for the newest
        // row's.
        TestServer.tap(list.getChildAt(1));
        // This is null if nothing was started, and the next line then fails with a
        // NullPointerException.
        Intent reports = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), reports.getComponent().getClassName());
        assertEquals("101", reports.getStringExtra("vehicleid"));
    }

    @Test
    public void deleteAsksThenClearsThem() throws Exception {
        push("Overspeed", "KA01AB1234 at 82 km/h", "101");
        NotificationActivity activity = open();
        // Delete alone only opens a dialog. The list is cleared when that dialog's positive button
        // is clicked.
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.notification_recycler)).getAdapter().getItemCount());
        // A fresh activity still shows the empty text, which proves the stored messages went too,
        // not just the adapter's copy.
        NotificationActivity reopened = open();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void withNoneTheEmptyTextShowsAndBackLeaves() {
        NotificationActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        activity.findViewById(R.id.back_click).performClick();
        // ButterKnife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
