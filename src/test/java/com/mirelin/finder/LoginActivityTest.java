/*
 * Robolectric tests of the login screen against the FleetServer that TestServer starts before each
 * test. The tests walk from the splash to the form, log in or get refused, skip the form with a
 * stored session, and handle a missing network. TestServer.waitFor takes a label and a condition
 * and is used to await asynchronous replies. Stored state such as the username and token is read
 * back through GlobalPreferManager.
 */
package com.mirelin.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.stub.FleetServer;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.ui.splash.SplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private FleetServer server;
    /**
     * A one-slot array, so the lambda given to waitFor can store the started intent for the
     * assertions after it.
     */
    private final Intent[] started = new Intent[1];

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * False when the view is missing from the layout as well as when it is hidden.
     */
    private static boolean shown(LoginActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private LoginActivity openForm() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The splash fragment and its web page must come first; the form is only checked after
        // them.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);
        assertEquals("file:///android_asset/track2.htm", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        TestServer.waitFor("the login form", () -> shown(activity, R.id.login_layout));
        return activity;
    }

    private void logIn(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loading_btn).performClick();
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the connected case uses a Wi-Fi
        // network info.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aNewUserGoesFromTheSplashToTheFormAndLogsIn() throws Exception {
        final LoginActivity activity = openForm();
        logIn(activity, "demo", "demo123");
        // getNextStartedActivity removes the intent it returns, so it is kept in started[0] for
        // the checks below.
        TestServer.waitFor("HomeActivity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("demo", GlobalPreferManager.getString("USERNAME", ""));
        assertNotEquals("", GlobalPreferManager.getToken());
        // Checks that the login also led to the push-id registration request reaching the server.
        assertTrue(server.requests.toString().contains("/api/user/addpushnotiid"));
    }

    @Test
    public void aRefusedLoginShowsTheFailureAndTheFormStays() throws Exception {
        final LoginActivity activity = openForm();
        logIn(activity, "demo", "wrong");
        TestServer.waitFor("the failure", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // Both attempts show the same refusal text, so the toast is reset between them; otherwise
        // the second wait could pass on the first toast.
        ShadowToast.reset();

        // An empty password goes to the server as typed.
        logIn(activity, "demo", "");
        TestServer.waitFor("the failure", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.toString().contains("\"password\":\"\""));
        assertTrue(shown(activity, R.id.login_layout));
        // A refused login must start no activity and must leave the stored token empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", GlobalPreferManager.getToken());
    }

    @Test
    public void aStoredSessionGoesStraightToHome() throws Exception {
        // With a session stored beforehand, the activity opens HomeActivity and finishes during
        // setup, and the test awaits no server reply.
        TestServer.logIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserNameWithoutATokenGoesToTheForm() throws Exception {
        GlobalPreferManager.setString("USERNAME", "demo");
        openForm();
        // A username alone is not a session: reaching the form clears it.
        assertEquals("", GlobalPreferManager.getString("USERNAME", ""));
    }

    @Test
    public void withoutNetworkTheNoInternetViewShowsAndRetryStartsOver() throws Exception {
        setNetwork(false);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.waitFor("the no-internet view", () -> shown(activity, R.id.no_internet_layout));
        activity.findViewById(R.id.retry_button).performClick();
        // While still offline, retry just shows a toast.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        activity.findViewById(R.id.retry_button).performClick();
        // Once online, retry starts LoginActivity again and finishes the current one.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
