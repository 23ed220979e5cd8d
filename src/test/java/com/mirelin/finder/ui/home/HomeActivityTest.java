/*
 * Tests HomeActivity against TestServer's server: the fleet on the map, the status counts and
 * filters, search, the marker card, the drawer, log-out and a rejected token. open logs in, builds
 * Home and waits until the search field is enabled, which marks the whole fleet as loaded.
 * Vehicles on the map are read from the map view's child views whose tag is a Marker. nextStarted
 * polls for the next started activity and keeps its intent in started, so a test can then check
 * its extras.
 */
package com.mirelin.finder.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.mirelin.finder.LoginActivity;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.TestServer;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.dialogfragments.SingleAlertConfirmFragmentDialog;
import com.mirelin.finder.stub.FleetServer;
import com.mirelin.finder.ui.DetailActivity;
import com.mirelin.finder.ui.notification.NotificationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private FleetServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    /**
     * A one-slot array so the lambda in nextStarted can store the intent for the tests to read.
     */
    private final Intent[] started = new Intent[1];

    @Before
    public void setUp() throws Exception {
        // Logging in is left to open, so the token test can store an expired token in its place.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open() throws Exception {
        TestServer.logIn();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // The search field becomes enabled only once the fleet has loaded.
        TestServer.waitFor("the whole fleet", () -> activity.findViewById(R.id.vehicle_search).isEnabled());
    }

    /** A click; ButterKnife's clicks are taken again once the main looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewGroup mapView() {
        return (ViewGroup) ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
    }

    /** The titles of the vehicle markers on the map, sorted. */
    private List<String> vehiclesOnMap() {
        List<String> titles = new ArrayList<>();
        ViewGroup map = mapView();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // Hidden or untitled markers are not counted, so a filter that hides markers shrinks
            // this list.
            if (child.getTag() instanceof Marker && child.getVisibility() == View.VISIBLE && ((Marker) child.getTag()).getTitle() != null) {
                titles.add(((Marker) child.getTag()).getTitle());
            }
        }
        // Sorted, so the lists passed to showOnly must be written in sorted order.
        Collections.sort(titles);
        return titles;
    }

    private View markerOf(String title) {
        ViewGroup map = mapView();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // Unlike vehiclesOnMap, this does not check visibility. The first match is returned.
            if (child.getTag() instanceof Marker && title.equals(((Marker) child.getTag()).getTitle())) {
                return child;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private void showOnly(int filter, final String... vehicles) throws Exception {
        click(filter);
        // Polls until exactly these titles are visible. For example, stopped must give the two
        // plates "KA04JK9753" and "KA05MN4321".
        TestServer.waitFor("the filtered map", () -> vehiclesOnMap().equals(Arrays.asList(vehicles)));
    }

    private String nextStarted() throws Exception {
        // Polls because the activity may start only after posted work runs.
        TestServer.waitFor("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void theFleetFillsTheMapAndTheCountsFollowTheLiveUpdates() throws Exception {
        open();
        // A change in 101's "uts" value marks a live update. The counts are read 500 ms after it.
        final String seen = HomeActivity.allCarMap.get("101").getString("uts");
        TestServer.waitFor("a live update", () -> !seen.equals(HomeActivity.allCarMap.get("101").optString("uts")));
        TestServer.pause(500);
        assertEquals("1", text(R.id.immobilized_count));
        assertEquals("2", text(R.id.stopped_count));
        // The counts come from the server's data: 7 vehicles in all, with the other figures per
        // status.
        assertEquals("7", text(R.id.all_vehicle_count));
        assertEquals("1", text(R.id.running_count));
        assertEquals("1", text(R.id.not_communicating_count));
        assertEquals("1", text(R.id.pull_out_count));
        assertEquals("1", text(R.id.mil_count));
        assertEquals("1", text(R.id.tampered_count));
        assertTrue(mapView().getChildCount() > 0);
    }

    @Test
    public void eachFilterShowsJustItsVehicles() throws Exception {
        open();
        showOnly(R.id.running, "KA01AB1234");
        showOnly(R.id.stopped, "KA04JK9753", "KA05MN4321");
        showOnly(R.id.immobilized, "MH12XY9876");
        showOnly(R.id.not_communicating, "KA03CD5678");
        showOnly(R.id.pull_out, "TN09EF2468");
        showOnly(R.id.mil, "KA02GH1357");
        // Bad battery: the vehicle whose battery row has cond1 == 1, not the MIL one.
        showOnly(R.id.tampered, "MH12XY9876");
    }

    @Test
    public void searchFindsByNumberOrModelAndShowsOnlyThatVehicle() throws Exception {
        open();
        EditText search = activity.findViewById(R.id.vehicle_search);
        final RecyclerView results = activity.findViewById(R.id.recycler_search);
        search.setText("eeco");
        // "eeco" is expected to match two vehicles by model, and "ka05" one by number.
        TestServer.waitFor("two results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        search.setText("ka05");
        // Waits for the laid-out child too, so the tap below has a row to hit.
        TestServer.waitFor("one result", () -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);

        TestServer.tap(results.getChildAt(0));
        TestServer.waitFor("the one vehicle", () -> vehiclesOnMap().equals(Collections.singletonList("KA05MN4321")));
        // It stays through its next live update.
        final String seen = HomeActivity.allCarMap.get("102").getString("uts");
        TestServer.waitFor("a live update of it", () -> !seen.equals(HomeActivity.allCarMap.get("102").optString("uts")));
        // A second wait after 102's update, so a late redraw would show up before the check.
        TestServer.pause(1000);
        assertEquals(Collections.singletonList("KA05MN4321"), vehiclesOnMap());

        // Cleared, the field gives back every vehicle: here the one beside it too.
        click(R.id.clear_edt);
        TestServer.waitFor("the vehicles around it", () -> vehiclesOnMap().equals(Arrays.asList("KA04JK9753", "KA05MN4321")));
    }

    @Test
    public void aMarkerFillsTheCardWhichLeadsToTheDetail() throws Exception {
        open();
        showOnly(R.id.running, "KA01AB1234");
        // Clicking the marker's view fills and shows the bottom card.
        markerOf("KA01AB1234").performClick();
        View card = activity.findViewById(R.id.bottom_card_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("KA01AB1234", text(R.id.vehicle_name));
        assertEquals("Tata Ace Gold", text(R.id.vehicle_model));

        click(R.id.view_detail);
        assertEquals(DetailActivity.class.getName(), nextStarted());
        assertEquals("101", started[0].getStringExtra("vp"));
        // The jsondata extra is the vehicle's record as JSON, with the plate under "vehicleno".
        assertEquals("KA01AB1234", new JSONObject(started[0].getStringExtra("jsondata")).getString("vehicleno"));

        click(R.id.close_popup);
        assertEquals(View.GONE, card.getVisibility());

        // The info window of the tapped marker opens the detail too.
        ViewGroup map = mapView();
        // The info window of the tapped marker is expected to be the map view's last child.
        View infoWindow = map.getChildAt(map.getChildCount() - 1);
        assertEquals("KA01AB1234", ((TextView) infoWindow.findViewById(R.id.title)).getText().toString());
        infoWindow.performClick();
        assertEquals(DetailActivity.class.getName(), nextStarted());
        assertEquals("101", started[0].getStringExtra("vp"));
    }

    @Test
    public void theDrawerShowsTheUserAndOpensEachScreen() throws Exception {
        open();
        // Nothing is drawn here, so the drawer starts to slide open and never ends.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        click(R.id.menu_drawer);
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // The header shows the user name that logIn stored.
        assertEquals("demo", ((TextView) navigation.getHeaderView(0).findViewById(R.id.nav_header_textView)).getText().toString());

        ((SwitchCompat) navigation.getMenu().findItem(R.id.switch_item).getActionView()).setChecked(true);
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        TestServer.waitFor("the satellite map", () -> map[0] != null && map[0].getMapType() == GoogleMap.MAP_TYPE_HYBRID);

        // Triggers the menu items' handlers directly, without opening the drawer.
        navigation.getMenu().performIdentifierAction(R.id.reports, 0);
        assertEquals(ReportsActivity.class.getName(), nextStarted());
        navigation.getMenu().performIdentifierAction(R.id.notification, 0);
        assertEquals(NotificationActivity.class.getName(), nextStarted());
    }

    @Test
    public void logOutDeletesThePushIdClearsTheSessionAndReturnsToLogin() throws Exception {
        open();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Log-out asks for confirmation in an AlertDialog, and its positive button confirms.
        navigation.getMenu().performIdentifierAction(R.id.log_out, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(server.requests.toString().contains("/api/user/deletepushnotiid"));
        // Both the token and the user name are cleared to empty strings.
        assertEquals("", GlobalPreferManager.getToken());
        assertEquals("", GlobalPreferManager.getString("USERNAME", ""));
    }

    @Test
    public void theRefreshIconReturnsToLogin() throws Exception {
        open();
        click(R.id.refresh);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void aServerErrorShowsWhoopsAndTryAgainAsksAgain() throws Exception {
        // A token the server rejects, stored the way logIn stores a session.
        GlobalPreferManager.setString("TOKEN", "expired-token");
        GlobalPreferManager.setString("USERNAME", "demo");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        final SingleAlertConfirmFragmentDialog[] dialog = new SingleAlertConfirmFragmentDialog[1];
        // The dialog fragment must exist and have its view before its texts are read.
        TestServer.waitFor("the WHOOPS dialog", () -> (dialog[0] = (SingleAlertConfirmFragmentDialog)
                activity.getSupportFragmentManager().findFragmentByTag("SingleAlertConfirmFragmentDialog")) != null && dialog[0].getView() != null);
        assertEquals("WHOOPS", ((TextView) dialog[0].getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Failed to authenticate token.", ((TextView) dialog[0].getView().findViewById(R.id.tvMessage)).getText().toString());

        // Cleared so the wait below sees only the request that Try Again sends.
        server.requests.clear();
        // Keeping the first dialog lets the wait require a new dialog instance, not the one
        // already shown.
        final SingleAlertConfirmFragmentDialog first = dialog[0];
        first.getView().findViewById(R.id.btYes).performClick();
        TestServer.waitFor("getmyvds again and its WHOOPS", () -> server.requests.toString().contains("/api/vehicle/getmyvds")
                && (dialog[0] = (SingleAlertConfirmFragmentDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SingleAlertConfirmFragmentDialog")) != null && dialog[0] != first);
    }
}
