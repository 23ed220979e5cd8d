/*
 * Drives HomeViewController against the local TestServer through a callback that only records what
 * it is told: a parsed vehicle list goes to the vehicles field, and failure text goes to the
 * failure field, with a "battery: " or "push id: " prefix for those two requests. Each test starts
 * a request, then polls with TestServer.waitFor until the matching field is set, because the
 * answer is not there when the call returns.
 */
package com.mirelin.finder.ui.home;

import static org.junit.Assert.assertEquals;

import com.mirelin.finder.TestServer;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.models.DataItemAllCar;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeViewControllerTest {

    /**
     * Set only by onVehicleSuccess, and null until the list arrives, which is what the first test
     * waits on.
     */
    private GetMyVDS vehicles;
    /**
     * Holds the last failure text from any failure callback or from showServerErrorMessage. The
     * third test resets it to null before each request, so each wait sees only that request's
     * failure.
     */
    private String failure;

    private final IHomeViewControllerCallback callback = new IHomeViewControllerCallback() {
        @Override public void onVehicleSuccess(GetMyVDS myvds) { vehicles = myvds; }
        @Override public void onVehicleFailed(String err) { failure = err; }
        @Override public void ongetBatterySuccess(AllBatteryVDS myvds) { }
        @Override public void ongetBatteryFailed(String err) { failure = "battery: " + err; }
        @Override public void onDeletePushIdSuccess(JSONObject msg) { }
        @Override public void onDeletePushIdFailed(String err) { failure = "push id: " + err; }
        @Override public void showProgressIndicator(boolean show) { }
        // This writes to failure without a prefix, like onVehicleFailed, so a wait on failure ends
        // whichever of the two routes the server's message takes.
        @Override public void showServerErrorMessage(String message) { failure = message; }
    };

    @Before
    public void setUp() throws Exception {
        // Only starts the server. Each test then chooses its own login state: logIn, a stored
        // token, or a switched server.
        TestServer.start();
    }

    @Test
    public void getmyvdsDeliversTheParsedVehicleList() throws Exception {
        TestServer.logIn();
        new HomeViewController(callback).getmyvds("1");
        TestServer.waitFor("the vehicle list", () -> vehicles != null);

        assertEquals(8, vehicles.data().size());
        DataItemAllCar first = vehicles.data().get(0);
        assertEquals(101, first.vehicleid());
        assertEquals("KA01AB1234", first.vehicleno());
        assertEquals("TRACKER", first.bindtag());
        // vehicleprefdata arrives as a JSON string, so it is parsed here to read its model field.
        assertEquals("Tata Ace Gold", new JSONObject(first.vehicleprefdata()).getString("model"));
        assertEquals("LOCK_UNLOCK", vehicles.data().get(1).bindtag());
    }

    @Test
    public void aServerErrorReachesOnVehicleFailedWithItsMessage() throws Exception {
        // Stores a token the server refuses instead of logging in. The server's own message then
        // reaches the callback word for word.
        GlobalPreferManager.setString("TOKEN", "expired-token");
        new HomeViewController(callback).getmyvds("1");
        TestServer.waitFor("the failure", () -> failure != null);

        assertEquals("Failed to authenticate token.", failure);
    }

    @Test
    public void anErrorBodyOfAnotherShapeStillReachesEachFailure() throws Exception {
        TestServer.logIn();
        // Points the app at a server whose error body has another shape. The controller built
        // next, and reused for all three requests, must then fall back to its generic network
        // message each time.
        System.setProperty(App.SERVER_SETTING, TestServer.badRequestServer());
        HomeViewController controller = new HomeViewController(callback);
        controller.getmyvds("1");
        TestServer.waitFor("the vehicle list's failure", () -> failure != null);
        assertEquals("Something went wrong. Please check with network", failure);

        // Cleared so the next wait cannot end on the previous request's failure.
        failure = null;
        controller.getBattery("1");
        TestServer.waitFor("the battery's failure", () -> failure != null);
        assertEquals("battery: Something went wrong. Please check with network", failure);

        failure = null;
        controller.deletePushNotiId();
        TestServer.waitFor("the push id's failure", () -> failure != null);
        assertEquals("push id: Something went wrong. Please check with network", failure);
    }
}
