/*
 * Tests DetailActivity against TestServer's server. The first setUp that finds homeRecords empty
 * builds HomeActivity, waits for the fleet, copies Home's records for vehicles 101 and 102 as text
 * and destroys Home; later tests reuse those records. open passes a record as the "jsondata" extra
 * with "vp", then waits for the permissions request and its delayed reply before the test acts.
 * The command tests click a card, find the dialog fragment by tag, press a button and then check
 * the server's fleet state or request log.
 */
package com.mirelin.finder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.cardiomood.android.controls.gauge.Speedometer;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.TestServer;
import com.mirelin.finder.stub.Fleet;
import com.mirelin.finder.stub.FleetServer;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.utils.SocketSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Home's record of each vehicle, which it hands to the detail screen. */
    private static final Map<String, String> homeRecords = new HashMap<>();
    /**
     * Set in every setUp. Tests read its fleet state, its request log and its replyDelayMillis.
     */
    private FleetServer server;
    private ActivityController<DetailActivity> controller;
    private DetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.logIn();
        if (homeRecords.isEmpty()) {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            TestServer.waitFor("the whole fleet", () -> home.get().findViewById(R.id.vehicle_search).isEnabled());
            for (String vp : new String[]{"101", "102"}) {
                // Stored as text, so each open can pass it as the extra and a test can parse and
                // change its own copy.
                homeRecords.put(vp, HomeActivity.allCarMap.get(vp).toString());
            }
            home.pause().stop().destroy();
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The detail of a vehicle, opened with the extras Home gives it, its permissions read. */
    private void open(String vp) throws Exception {
        open(vp, homeRecords.get(vp));
    }

    /**
     * Takes any record text, so a test can open the screen with altered values.
     */
    private void open(String vp, String record) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("vp", vp);
        intent.putExtra("jsondata", record);
        // Cleared so the wait below sees only this activity's requests.
        server.requests.clear();
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        activity = controller.get();
        TestServer.waitFor("the permissions", () -> server.requests.toString().contains("/api/commands/getvehcmdsperm"));
        // Seeing the request does not mean its reply has been handled. replyDelayMillis plus 300
        // ms gives the reply time to arrive and set which commands are enabled.
        TestServer.pause(server.replyDelayMillis + 300);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) throws Exception {
        final DialogFragment[] found = new DialogFragment[1];
        // The one-slot array carries the fragment out of the lambda. The wait also needs the view,
        // since the tests look up buttons inside it.
        TestServer.waitFor(tag, () -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null && found[0].getView() != null);
        return found[0];
    }

    private static void clickIn(DialogFragment dialog, int id) {
        // Does not idle the looper; the callers wait or pause afterwards.
        dialog.getView().findViewById(id).performClick();
    }

    @Test
    public void itShowsTheVehicleAndItsLiveValues() throws Exception {
        open("101");
        assertEquals("KA01AB1234", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Tata Ace Gold", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("GPS-0101", ((TextView) activity.findViewById(R.id.gps_device_id)).getText().toString());
        assertEquals("KLE-0101", ((TextView) activity.findViewById(R.id.kle_device_id)).getText().toString());
        final Speedometer gauge = activity.findViewById(R.id.custom_speedometer);
        // The gauge's content description carries the live RPM and gear values, and can_time gains
        // a "CAN" prefix once CAN data arrives.
        TestServer.waitFor("the live values", () -> gauge.getContentDescription().toString().contains("RPM 1850")
                && gauge.getContentDescription().toString().contains("Gear 3")
                && ((TextView) activity.findViewById(R.id.can_time)).getText().toString().startsWith("CAN"));

        // Leaving the screen takes its live listeners off the shared socket.
        controller.pause();
        // Checked after pause alone. controller is set to null below so tearDown does not destroy
        // the activity a second time.
        assertFalse(SocketSingleton.get(activity).getServerSocket().hasListeners("gpsrt"));
        controller.stop().destroy();
        controller = null;
    }

    @Test
    public void aRecordWithNAValuesStillOpens() throws Exception {
        // Record 101 with im, rp and et set to "NA". The screen must still finish loading and hide
        // its progress bar.
        JSONObject record = new JSONObject(homeRecords.get("101"));
        record.put("im", "NA");
        record.put("rp", "NA");
        record.put("et", "NA");
        open("101", record.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progressbar).getVisibility());
    }

    @Test
    public void immobilizeThenMobilizeChangeTheVehicle() throws Exception {
        Fleet.Vehicle vehicle = server.fleet.vehicle(101);
        open("101");
        click(R.id.immobilize_card);
        DialogFragment immobilize = dialog("GeoVehiclesDialogFragment");
        assertEquals("Immobilize?", ((TextView) immobilize.getView().findViewById(R.id.title_mob_immob)).getText().toString());
        // Crank alone must send nothing: after the reply delay, the vehicle is still not
        // immobilized.
        clickIn(immobilize, R.id.crank_button);
        // Only Yes sends it.
        TestServer.pause(server.replyDelayMillis + 300);
        assertEquals(0, vehicle.immobilized());
        clickIn(immobilize, R.id.yes_button);
        TestServer.waitFor("the vehicle immobilized", () -> vehicle.immobilized() == 1);
        TestServer.waitFor("the dialog closed", () -> activity.getSupportFragmentManager().findFragmentByTag("GeoVehiclesDialogFragment") == null);
        // Immobilizing through Yes must not send the crank-mobilize request.
        assertFalse(server.requests.toString().contains("/api/commands/crankmobilize"));

        click(R.id.mobilize_card);
        DialogFragment mobilize = dialog("GeoVehiclesDialogFragment");
        assertEquals("Mobilize?", ((TextView) mobilize.getView().findViewById(R.id.title_mob_immob)).getText().toString());
        // Mobilizing is expected to send both the crank and the ignition mobilize requests.
        clickIn(mobilize, R.id.yes_button);
        TestServer.waitFor("the vehicle mobilized", () -> vehicle.immobilized() == 0);
        assertTrue(server.requests.toString().contains("/api/commands/crankmobilize"));
        assertTrue(server.requests.toString().contains("/api/commands/ignmobilize"));
    }

    @Test
    public void lockAndUnlockChangeTheVehicleAndNoCloses() throws Exception {
        Fleet.Vehicle vehicle = server.fleet.vehicle(101);
        open("101");
        click(R.id.lock);
        // No closes the dialog and leaves the vehicle unlocked.
        clickIn(dialog("LockUnlockDialogFragment"), R.id.no_button);
        TestServer.waitFor("the dialog closed", () -> activity.getSupportFragmentManager().findFragmentByTag("LockUnlockDialogFragment") == null);
        assertFalse(vehicle.locked());

        click(R.id.lock);
        clickIn(dialog("LockUnlockDialogFragment"), R.id.yes_button);
        TestServer.waitFor("the vehicle locked", vehicle::locked);
        // After a lock, kle_time is expected to gain a "KLE" prefix from the lock unit's report.
        TestServer.waitFor("the lock unit's report", () -> ((TextView) activity.findViewById(R.id.kle_time)).getText().toString().startsWith("KLE"));
        TestServer.waitFor("the dialog closed", () -> activity.getSupportFragmentManager().findFragmentByTag("LockUnlockDialogFragment") == null);

        click(R.id.unlock);
        clickIn(dialog("LockUnlockDialogFragment"), R.id.yes_button);
        TestServer.waitFor("the vehicle unlocked", () -> !vehicle.locked());
    }

    @Test
    public void theHornHonks() throws Exception {
        // Read before open, so the check below counts exactly one added honk.
        int before = server.fleet.vehicle(101).honks();
        open("101");
        click(R.id.honk);
        TestServer.waitFor("Honk", () -> "Honk".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.fleet.vehicle(101).honks());
    }

    @Test
    public void aCommandTheVehicleLacksIsRefused() throws Exception {
        open("102");
        // Vehicle 102 lacks the honk command, so its button is disabled. The test still expects a
        // click to reach the server, which refuses it.
        assertFalse(activity.findViewById(R.id.honk).isEnabled());
        click(R.id.honk);
        TestServer.waitFor("the refusal", () -> server.requests.toString().contains("/api/commands/honk"));
        // Leaves time for a toast. There must be none, and the honk count must stay 0.
        TestServer.pause(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.fleet.vehicle(102).honks());
    }

    @Test
    public void theReportButtonOpensItsReportsAndBackReturnsHome() throws Exception {
        open("101");
        click(R.id.view_report);
        Intent reports = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), reports.getComponent().getClassName());
        // The report intent carries the vehicle under "vehicleid", the key ReportsActivity reads.
        assertEquals("101", reports.getStringExtra("vehicleid"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
