/*
 * Checks how HistoryReportController handles an error status. The callback writes every progress
 * change and failure, in order, into a list. The second request starts only after the first has
 * added its three entries, so the whole order is fixed and can be compared as one string.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import static org.junit.Assert.assertEquals;

import com.mirelin.finder.TestServer;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.trackhistory.TrackHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryReportControllerTest {

    /** What the controller told its screen, in order. */
    private final List<String> told = new ArrayList<>();

    /**
     * Only progress and the two failures are recorded. A success or address callback firing would
     * leave no trace in the list.
     */
    private final IHistoryReportControllerCallback callback = new IHistoryReportControllerCallback() {
        @Override public void onApiAddressFromTraceSuccess(JSONObject response) { }
        @Override public void onApiAddressFromTraceFailed(String message) { }
        @Override public void onTrackHistorySuccess(TrackHistory trackHistory) { }
        @Override public void onTrackHistoryFailed(String message) { told.add("track failed: " + message); }
        @Override public void onAlarmHistorySuccess(JSONObject alarmHistory) { }
        @Override public void onAlarmHistoryFailed(String message) { told.add("alarms failed: " + message); }
        @Override public void showProgressIndicator(boolean show) { told.add("progress " + show); }
        @Override public void showServerErrorMessage(String message) { }
    };

    @Test
    public void anErrorStatusEndsTheProgressAndFailsEachRequest() throws Exception {
        TestServer.start();
        TestServer.logIn();
        System.setProperty(App.SERVER_SETTING, TestServer.badRequestServer());
        HistoryReportController controller = new HistoryReportController(callback);
        controller.trackHistory("101", 0, 1);
        // Each request adds three entries: progress on, progress off, then the failure. Six after
        // the second call therefore means both requests have finished.
        TestServer.waitFor("the track's failure", () -> told.size() == 3);
        controller.alarmHistory("101", 0, 1);
        TestServer.waitFor("the alarms' failure", () -> told.size() == 6);

        // Progress false comes before each failure, so the indicator is hidden before the screen
        // hears of the failure.
        assertEquals("[progress true, progress false, track failed: Something went wrong. Please check with network,"
                + " progress true, progress false, alarms failed: Something went wrong. Please check with network]", told.toString());
    }
}
