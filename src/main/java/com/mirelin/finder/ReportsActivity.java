package com.mirelin.finder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.ui.reports.ReportsFragment;

/**
 * Hosts the reports, for the vehicle of the "vehicleid" extra when there is one. Back from a
 * day's trips returns to the day list; otherwise it leaves.
 */
public class ReportsActivity extends AppCompatActivity {

    private ReportsFragment reportsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        String vehicleId = getIntent().getStringExtra("vehicleid");
        reportsFragment = vehicleId == null ? new ReportsFragment() : ReportsFragment.newInstance(vehicleId);
        getSupportFragmentManager().beginTransaction().replace(R.id.reports_container, reportsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (GlobalPreferManager.getString("WENT_TRIP_DETAIL", "").equalsIgnoreCase("YES")) {
            reportsFragment.switchToTrips();
        } else {
            super.onBackPressed();
        }
    }
}
