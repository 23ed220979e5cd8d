/*
 * Displays track-history DataItem rows in a RecyclerView, with a TextView that either asks for a
 * vehicle or reports that no data was found. onCreateView inflates and binds the views, then
 * onViewCreated builds the controller with this fragment as its callback and sets the list's
 * layout manager and animator. Rows arrive from outside through passData, which touches both bound
 * views, so it may only run after onViewCreated. Server errors appear in a single-button alert
 * dialog.
 */
package com.mirelin.finder.ui.reports_subcats.gps_report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.GpsReportAdapter;
import com.mirelin.finder.models.trackhistory.DataItem;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GpsReportFragment extends Fragment implements IGpsReportControllerCallback {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.gps_report_list)
    RecyclerView gpsReportList;
    @BindView(R.id.select_vehicle)
    TextView selectVehicleText;

    IGpsReportController iGpsReportController;
    /**
     * Only ever appended to by passData, so rows from earlier calls stay listed.
     */
    List<DataItem> dataHistory = new ArrayList<>();
    GpsReportAdapter mAdapter;
    GoogleMap gMap;

    public GpsReportFragment() {
        // Required empty public constructor
    }

    //returns a new fragment instance
    public static GpsReportFragment newInstance() {
        GpsReportFragment fragment = new GpsReportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gps_report_view, container, false);
        /*binds the annotated views of this fragment*/
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created for each new view, so a recreated view gets a fresh controller bound to this
        // fragment.
        iGpsReportController = new GpsReportController(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        gpsReportList.setLayoutManager(layoutManager);
        gpsReportList.setItemAnimator(new DefaultItemAnimator());

        // An empty vehicle id shows the select-vehicle prompt; otherwise its visibility stays as
        // the layout sets it.
        if (ReportsFragment.vehicleId.equalsIgnoreCase("")) {
            selectVehicleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressIndicator(boolean isSpinning) {

    }

    @Override
    public void showServerErrorMessage(String message) {
        // Shows the server message in a single-button confirm dialog hosted by this fragment's
        // activity.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), this,
                "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.ic_launcher_background,
                new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {

                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
    }

    public void callGpsApi(String vehicleId, long startTime, long endTime) {
    }

    @Override
    public void onTrackHistorySuccess(JSONObject response) {

    }

    @Override
    public void onTrackHistoryFailed(String response) {

    }

    /**
     * Non-empty input hides the prompt, appends to dataHistory and installs a new adapter over the
     * whole list, so calls with 3 and then 2 items show 5 rows. Empty input shows "No Data Found"
     * and leaves any existing rows in place.
     */
    public void passData(List<DataItem> dataHistories) {
        if (dataHistories.size() > 0) {
            selectVehicleText.setVisibility(View.GONE);
            dataHistory.addAll(dataHistories);
            mAdapter = new GpsReportAdapter(dataHistory);
            gpsReportList.setAdapter(mAdapter);
        } else
        {
            selectVehicleText.setText("No Data Found");
            selectVehicleText.setVisibility(View.VISIBLE);
        }
    }
}
