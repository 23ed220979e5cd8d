/*
 * Drives ReportsActivity under Robolectric against the server that TestServer starts, checking the
 * vehicle choice, the date range and each of the six report pages. setUp starts the server and
 * stores a session. open builds the activity, with or without a "vehicleid" extra. page and show
 * bring a pager page to the front and press its load button, and pickRange fills the two-tab date
 * dialog. Answers arrive asynchronously, so each test polls with TestServer.waitFor, which runs
 * the main looper until a view shows the expected state or 20 s pass. tearDown disposes only the
 * activity held in controller.
 */
package com.mirelin.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.Marker;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mirelin.finder.adapters.ReportsPagerAdapter;
import com.mirelin.finder.dialogfragments.SelectCarDialog;
import com.mirelin.finder.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    /**
     * Holds the activity that the test opened last, so tearDown can pause, stop and destroy it. A
     * test that opens a second activity must destroy the first one itself.
     */
    private ActivityController<ReportsActivity> controller;
    private ReportsActivity activity;

    @Before
    public void setUp() throws Exception {
        // start must run before logIn, because logIn reads the fleet of the server that start sets
        // up. start also clears the recorded requests and points App.SERVER_SETTING at the
        // server's url.
        TestServer.start();
        TestServer.logIn();
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before calling open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A null id leaves the extra out, so the screen starts with no vehicle chosen. Only with an id
     * is there a name to wait for.
     */
    private void open(String vehicleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class);
        if (vehicleId != null) {
            intent.putExtra("vehicleid", vehicleId);
        }
        // setup() moves the activity through create, start and resume, so its views can be queried
        // at once.
        controller = Robolectric.buildActivity(ReportsActivity.class, intent).setup();
        activity = controller.get();
        if (vehicleId != null) {
            // The vehicle's name is filled in from the server's reply, so the test polls until
            // car_name is no longer empty.
            TestServer.waitFor("the vehicle", () -> !text(activity.findViewById(R.id.car_name)).isEmpty());
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of report page i (0 History ... 5 Pilferage), brought to the front. */
    private View page(int index) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        // Running the queued main-looper work lets the pager attach the page before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((ReportsPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    /**
     * Returns the page so the caller can wait on its views. Both the refuel page (4) and the
     * pilferage page (5) use the id button_show_refuel.
     */
    private View show(int index, int button) {
        View page = page(index);
        page.findViewById(button).performClick();
        return page;
    }

    private static int rows(View page, int recycler) {
        RecyclerView list = page.findViewById(recycler);
        // Counts as 0 while the list is hidden or has no adapter yet, so a wait for "> 0" passes
        // only once the list is both shown and filled.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /** Picks the range in the two-tab date dialog: each tab's date and time, then OK. */
    private void pickRange(Calendar start, Calendar end) {
        activity.findViewById(R.id.start_date).performClick();
        // The dialog opened by the click above is the newest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<DatePicker> dates = new ArrayList<>();
        List<TimePicker> times = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        // The walk is depth-first, so index 0 is taken to be the start tab's picker and index 1
        // the end tab's. Both tabs must already be in the dialog's view tree.
        collect(dialog.getWindow().getDecorView(), dates, times, buttons);
        Calendar[] picks = {start, end};
        for (int i = 0; i < 2; i++) {
            dates.get(i).updateDate(picks[i].get(Calendar.YEAR), picks[i].get(Calendar.MONTH), picks[i].get(Calendar.DAY_OF_MONTH));
            times.get(i).setHour(picks[i].get(Calendar.HOUR_OF_DAY));
            times.get(i).setMinute(picks[i].get(Calendar.MINUTE));
        }
        // Uses the last button labelled OK that was found.
        buttons.get(buttons.size() - 1).performClick();
        // Lets the activity apply the chosen range before the caller reads start_date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A picker that matches is not searched further. Only a Button whose text is exactly "OK" is
     * collected.
     */
    private static void collect(View view, List<DatePicker> dates, List<TimePicker> times, List<Button> buttons) {
        if (view instanceof DatePicker) {
            dates.add((DatePicker) view);
        } else if (view instanceof TimePicker) {
            times.add((TimePicker) view);
        } else if (view instanceof Button && "OK".equals(((Button) view).getText().toString())) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), dates, times, buttons);
            }
        }
    }

    /**
     * For example, daysAgo(3, 8) gives three days before now at 08:00. Seconds and milliseconds
     * keep their current values.
     */
    private static Calendar daysAgo(int days, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        return cal;
    }

    @Test
    public void theVehicleComesFromTheExtraOrTheDialogAndTheRangeFromThePicker() throws Exception {
        open("101");
        assertEquals("KA01AB1234", text(activity.findViewById(R.id.car_name)));

        // The choice offers Home's vehicles; the field filters them.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home is built and left to load the full fleet before the choice dialog is opened,
        // because that dialog offers Home's vehicles.
        TestServer.waitFor("the whole fleet", () -> home.get().findViewById(R.id.vehicle_search).isEnabled());
        home.pause().stop().destroy();
        // Destroys the first reports screen here, because open(null) replaces controller and
        // tearDown would then miss it.
        controller.pause().stop().destroy();
        open(null);
        activity.findViewById(R.id.car_name_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a child fragment of the fragment in reports_container, found by its tag.
        SelectCarDialog choice = (SelectCarDialog) activity.getSupportFragmentManager().findFragmentById(R.id.reports_container)
                .getChildFragmentManager().findFragmentByTag("SelectCarDialog");
        ((EditText) choice.getView().findViewById(R.id.edt_car_name)).setText("mh12");
        final RecyclerView cars = choice.getView().findViewById(R.id.car_list_recycler);
        // Waits for the laid-out child as well as the adapter count, so getChildAt(0) below is not
        // null.
        TestServer.waitFor("one car", () -> cars.getAdapter().getItemCount() == 1 && cars.getChildCount() == 1);
        // Sends a down and up touch through the RecyclerView at the row's centre, in place of
        // performClick.
        TestServer.tap(cars.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MH12XY9876", text(activity.findViewById(R.id.car_name)));

        // A valid range: from three days ago at 08:00 to two days ago at 20:00. The start field
        // then ends in "08:00 AM".
        pickRange(daysAgo(3, 8), daysAgo(2, 20));
        String start = text(activity.findViewById(R.id.start_date));
        assertTrue(start, start.endsWith("08:00 AM"));
        // Here the start (one day ago) falls after the end (two days ago). The test expects a
        // toast, and the previous start to stay in place.
        pickRange(daysAgo(1, 8), daysAgo(2, 8));
        assertEquals("Invalid Dates Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(activity.findViewById(R.id.start_date)));
    }

    @Test
    public void historyDrawsTheRouteWithItsAddressesAndPlaysItBack() throws Exception {
        open("101");
        // Page 0 is History. The route counts as drawn once the playback bar is shown and the end
        // address is filled.
        final View page = show(0, R.id.button_show_route);
        TestServer.waitFor("the route", () -> page.findViewById(R.id.play_layout).getVisibility() == View.VISIBLE
                && !text(page.findViewById(R.id.end_address)).isEmpty());
        assertFalse(text(page.findViewById(R.id.start_address)).isEmpty());
        page.findViewById(R.id.play_icon).performClick();
        final android.widget.SeekBar seek = page.findViewById(R.id.seekbar_play);
        // Playback has started once the seek bar moves off 0.
        TestServer.waitFor("the playback", () -> seek.getProgress() > 0);

        // Paused off the start, then a new range: its route has no car icon until Play.
        page.findViewById(R.id.play_icon).performClick();
        // Runs the looper for 600 ms with playback paused before the range is changed.
        TestServer.pause(600);
        pickRange(daysAgo(3, 8), daysAgo(2, 20));
        page.findViewById(R.id.button_show_route).performClick();
        TestServer.waitFor("the new route", () -> page.findViewById(R.id.play_layout).getVisibility() == View.VISIBLE);
        ViewGroup map = page.findViewById(R.id.map);
        // Among the map's child views, one tagged with a Marker titled "Marker" would be the car
        // icon, and none may be present before Play.
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            assertFalse(tag instanceof Marker && "Marker".equals(((Marker) tag).getTitle()));
        }
    }

    @Test
    public void alarmsListWithAddressesAndFilterByType() throws Exception {
        open("101");
        // A range from three days ago at 00:00 to yesterday at 23:00.
        pickRange(daysAgo(3, 0), daysAgo(1, 23));
        final View page = show(1, R.id.button_show_alarms);
        // More than one row is required so that the filter below can visibly shrink the list.
        TestServer.waitFor("the alarms", () -> rows(page, R.id.recycler_view) > 1);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertFalse(text(list.getChildAt(0).findViewById(R.id.alarm_address)).isEmpty());
        int all = rows(page, R.id.recycler_view);

        MaterialSpinner spinner = page.findViewById(R.id.spinner);
        // Opens the spinner's list and picks position 0, which is expected to be OVERSPEED.
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0);
        assertEquals("OVERSPEED", spinner.getText().toString());
        assertTrue(rows(page, R.id.recycler_view) < all);
    }

    @Test
    public void aTypePickedBeforeTheAddressesFiltersTheAlarmsLoaded() throws Exception {
        open("101");
        pickRange(daysAgo(3, 0), daysAgo(1, 23));
        final View page = show(1, R.id.button_show_alarms);
        final MaterialSpinner spinner = page.findViewById(R.id.spinner);
        // Picks a type as soon as the types arrive, which can be before the addresses are filled.
        // The list must still keep rows.
        TestServer.waitFor("the alarm types", () -> spinner.getItems() != null && spinner.getItems().size() > 1);
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0);
        assertTrue(rows(page, R.id.recycler_view) > 0);
    }

    @Test
    public void dailyTripsDrillDownToADayAndBackReturnsToTheDays() throws Exception {
        open("101");
        // Page 2 lists days. Tapping a day fills detail_trips.
        final View page = show(2, R.id.button_show_trips);
        TestServer.waitFor("the days", () -> rows(page, R.id.recycler_view) > 0);
        RecyclerView days = page.findViewById(R.id.recycler_view);
        TestServer.tap(days.getChildAt(0));
        TestServer.waitFor("the day's trips", () -> rows(page, R.id.detail_trips) > 0);
        RecyclerView trips = page.findViewById(R.id.detail_trips);
        assertFalse(text(trips.getChildAt(0).findViewById(R.id.start_address)).isEmpty());

        // The first back returns from a day's trips to the days without finishing. Only the second
        // back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals(View.GONE, trips.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSummaryShowsItsTotals() throws Exception {
        open("101");
        // Page 3 is the summary. Its card must be shown and its end address filled.
        final View page = show(3, R.id.button_show_summary);
        TestServer.waitFor("the summary", () -> page.findViewById(R.id.card_view).getVisibility() == View.VISIBLE
                && !text(page.findViewById(R.id.end_address)).isEmpty());
        assertFalse(text(page.findViewById(R.id.distance_travelled)).isEmpty());
    }

    @Test
    public void refuelsListAndOneOpensInAMap() throws Exception {
        open("101");
        final View page = show(4, R.id.button_show_refuel);
        TestServer.waitFor("the refuels", () -> rows(page, R.id.refuel_recycler) > 0);
        RecyclerView list = page.findViewById(R.id.refuel_recycler);
        // viewinmap is expected to start an ACTION_VIEW intent whose data is a maps query with a
        // "loc:" prefix.
        list.getChildAt(0).findViewById(R.id.viewinmap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("http://maps.google.com/maps?q=loc:"));
    }

    @Test
    public void pilferagesList() throws Exception {
        open("101");
        // Page 5 is pilferage. It reuses the refuel page's button and list ids.
        final View page = show(5, R.id.button_show_refuel);
        TestServer.waitFor("the pilferages", () -> rows(page, R.id.refuel_recycler) > 0);
        RecyclerView list = page.findViewById(R.id.refuel_recycler);
        assertFalse(text(list.getChildAt(0).findViewById(R.id.start_address)).isEmpty());
    }

    @Test
    public void underACommaDecimalLocaleADaysTripsRefuelsAndPilferagesShow() throws Exception {
        Locale previous = Locale.getDefault();
        // In es_ES the decimal separator is a comma. The finally block restores the default so
        // later tests in this JVM are not affected.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            open("101");
            final View trips = show(2, R.id.button_show_trips);
            TestServer.waitFor("the days", () -> rows(trips, R.id.recycler_view) > 0);
            TestServer.tap(((RecyclerView) trips.findViewById(R.id.recycler_view)).getChildAt(0));
            // Requires bound child views as well as a count, so the rows must actually render
            // under this locale.
            TestServer.waitFor("the day's trips", () -> rows(trips, R.id.detail_trips) > 0
                    && ((RecyclerView) trips.findViewById(R.id.detail_trips)).getChildCount() > 0);
            final View refuels = show(4, R.id.button_show_refuel);
            TestServer.waitFor("the refuels", () -> ((RecyclerView) refuels.findViewById(R.id.refuel_recycler)).getChildCount() > 0);
            final View pilferages = show(5, R.id.button_show_refuel);
            TestServer.waitFor("the pilferages", () -> ((RecyclerView) pilferages.findViewById(R.id.refuel_recycler)).getChildCount() > 0);
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void aRangeWithNoDataShowsTheEmptyText() throws Exception {
        open("101");
        Calendar start = Calendar.getInstance();
        // A one-day range starting three years back is expected to hold no data. The summary then
        // shows empty_text and hides its card.
        start.add(Calendar.YEAR, -3);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 1);
        pickRange(start, end);
        final View page = show(3, R.id.button_show_summary);
        TestServer.waitFor("the empty text", () -> page.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.card_view).getVisibility());
    }
}
