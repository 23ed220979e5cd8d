/*
 * Shows a vehicle's pilferage report as a list inside a fragment. Tapping the show button sends
 * the vehicle and time span held in ReportsFragment's static fields to the controller, whose
 * onRefuelSuccess callback hands the entries to passData; passData collects each entry's start and
 * end points and asks the controller to resolve their addresses. The address callback joins the
 * stored entries with those addresses, sorts them and hands them to a PilferageAdapter. The
 * entries wait in localTripArray between the two requests, and each failure path shows a dialog
 * whose retry button starts the whole sequence again from callApi.
 */
package com.mirelin.finder.ui.reports_subcats.pilferage_report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.PilferageAdapter;
import com.mirelin.finder.adapters.TripsAdapter2;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.TripPojo;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PilferageReportView extends Fragment implements IPilferageReportControllerCallback {

    /**
     * Created in onViewCreated with this fragment as its callback target; callApi relies on it
     * being set.
     */
    IPilferageReportController iPilferageReportController;

    TripsAdapter2 mAdapter;
    ArrayList<TripPojo> tripsArray;
    ArrayList<TripPojo> refuelArray;
    PilferageAdapter pilferageAdapter;

    boolean isVehTripSummary = false;
    boolean isRefuelReport = false;
    String selectedStartDate;
    /**
     * The raw report entries from the last non-empty result, kept so the address callback can
     * build its rows from them.
     */
    JSONArray localTripArray;

    boolean newDateSet = false;

    @BindView(R.id.progress_loader)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.detail_trips)
    RecyclerView detailTrips;
    @BindView(R.id.refuel_recycler)
    RecyclerView refuelData;
    @BindView(R.id.button_show_refuel)
    Button showRefuel;
    @BindView(R.id.empty_text)
    TextView emptytext;
    @BindView(R.id.start_address)
    TextView startAddress;
    @BindView(R.id.end_address)
    TextView endAddress;
    @BindView(R.id.odo_first_start)
    TextView odoFirstStart;
    @BindView(R.id.odo_first_end)
    TextView odoFirstEnd;
    @BindView(R.id.odo_second_start)
    TextView odoSecondStart;
    @BindView(R.id.odo_second_end)
    TextView odoSecondEnd;
    @BindView(R.id.odo_third_start)
    TextView odoThirdStart;
    @BindView(R.id.odo_third_end)
    TextView odoThirdEnd;
    @BindView(R.id.odo_forth_start)
    TextView odoForthStart;
    @BindView(R.id.odo_forth_end)
    TextView odoForthEnd;
    @BindView(R.id.odo_fifth_start)
    TextView odoFifthStart;
    @BindView(R.id.odo_fifth_end)
    TextView odoFifthEnd;
    @BindView(R.id.odo_sixth_start)
    TextView odoSixthStart;
    @BindView(R.id.odo_sixth_end)
    TextView odoSixthEnd;
    @BindView(R.id.trip_score)
    TextView tripScore;
    @BindView(R.id.distance_travelled)
    TextView distanceTravelled;
    @BindView(R.id.trip_duration)
    TextView tripDuration;
    @BindView(R.id.fuel_consumed)
    TextView fuelConsumed;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.trip_unit)
    TextView tripUnit;


    /**
     * Stores the given string in the fragment arguments under the key vp, so it survives the
     * fragment being recreated.
     */
    public static PilferageReportView newInstance(String vp) {
        Bundle args = new Bundle();
        PilferageReportView fragment = new PilferageReportView();
        args.putString("vp", vp);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pilferage_view, container, false);
        // Binding here fills the @BindView fields, which onViewCreated and every later method use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iPilferageReportController = new PilferageReportController(this);
        // resetView runs after the controller is created and before any request, leaving only the
        // show button visible.
        resetView();
        showRefuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty vehicleId means no vehicle is chosen yet, so the request is skipped and
                // a toast is shown instead.
                if (!ReportsFragment.vehicleId.equalsIgnoreCase("")) {
                    callApi();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager nLayoutManager = new LinearLayoutManager(getActivity());
        detailTrips.setLayoutManager(nLayoutManager);
        detailTrips.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mRefuelLayoutManager = new LinearLayoutManager(getActivity());
        refuelData.setLayoutManager(mRefuelLayoutManager);
        refuelData.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Restores the idle state: the show button visible, and the refuel list, loader and empty text
     * hidden.
     */
    public void resetView() {
        refuelData.setVisibility(View.GONE);
        showRefuel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptytext.setVisibility(View.GONE);
    }

    /**
     * Hides the button and shows the loader until a callback or failure dialog answers. The
     * vehicle and time span are read from ReportsFragment at call time, so a changed selection
     * applies on the next tap or retry.
     */
    public void callApi() {
        showRefuel.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        iPilferageReportController.pilferageReport(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);
    }


    /**
     * Writes a distance one character per odometer cell, into the start row when val is 0 and the
     * end row otherwise. A string shorter than six is padded on the left with zeros, so 1234 gives
     * sum 2 and cells 0,0,1,2,3,4; a string of six or more characters fills the cells from its
     * first six.
     */
    private void updateodometer(String distance, int val) {
        int sum = 6 - distance.length();


        if (sum <= 0) {
            char ele1 = distance.charAt(0);
            char ele2 = distance.charAt(1);
            char ele3 = distance.charAt(2);
            char ele4 = distance.charAt(3);
            char ele5 = distance.charAt(4);
            char ele6 = distance.charAt(5);
            if (val == 0) {
                odoFirstStart.setText("" + ele1);
                odoSecondStart.setText("" + ele2);
                odoThirdStart.setText("" + ele3);
                odoForthStart.setText("" + ele4);
                odoFifthStart.setText("" + ele5);
                odoSixthStart.setText("" + ele6);
            } else {
                odoFirstEnd.setText("" + ele1);
                odoSecondEnd.setText("" + ele2);
                odoThirdEnd.setText("" + ele3);
                odoForthEnd.setText("" + ele4);
                odoFifthEnd.setText("" + ele5);
                odoSixthEnd.setText("" + ele6);
            }
        } else {
            String finaldist = distance;
            for (int i = 0; i < sum; i++) {
                finaldist = "0" + finaldist;
            }
            char ele1 = finaldist.charAt(0);
            char ele2 = finaldist.charAt(1);
            char ele3 = finaldist.charAt(2);
            char ele4 = finaldist.charAt(3);
            char ele5 = finaldist.charAt(4);
            char ele6 = finaldist.charAt(5);
            if (val == 0) {
                odoFirstStart.setText("" + ele1);
                odoSecondStart.setText("" + ele2);
                odoThirdStart.setText("" + ele3);
                odoForthStart.setText("" + ele4);
                odoFifthStart.setText("" + ele5);
                odoSixthStart.setText("" + ele6);
            } else {
                odoFirstEnd.setText("" + ele1);
                odoSecondEnd.setText("" + ele2);
                odoThirdEnd.setText("" + ele3);
                odoForthEnd.setText("" + ele4);
                odoFifthEnd.setText("" + ele5);
                odoSixthEnd.setText("" + ele6);
            }


        }


    }

    /**
     * Rounds to at most two decimals by formatting and parsing back: 3.14159 becomes the text 3.14
     * and then the double 3.14, while 2.5 stays 2.5. The English symbols keep the decimal
     * separator a dot, which Double.valueOf needs; a locale that writes a comma would make the
     * parse fail.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }

    public void displayInitialRecycler(String vehicleid, long starttime, long endtime) {
        detailTrips.setVisibility(View.GONE);
    }

    /**
     * Entry point for a report result. A non-empty array becomes a list of points, two per entry,
     * sent for address lookup; an empty one ends the request by showing the no-data text.
     */
    public void passData(JSONArray data) {

        try {
            if (data.length() > 0) {
                tripsArray = new ArrayList<>();
                ArrayList<LatLng> latLngArrayList = new ArrayList<LatLng>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject datas = data.getJSONObject(i);
                    // Each entry adds two points, start ("lat"/"lng") then end ("late"/"lnge"). A
                    // missing key throws JSONException, which fails the report with its retry.
                    latLngArrayList.add(new LatLng(Double.parseDouble(datas.getString("lat")), Double.parseDouble(datas.getString("lng"))));
                    latLngArrayList.add(new LatLng(Double.parseDouble(datas.getString("late")), Double.parseDouble(datas.getString("lnge"))));
                }
                // Stored before the lookup is sent, because onApiAddressFromTraceSuccess builds
                // its rows from these entries rather than from the lookup response.
                localTripArray = data;
                iPilferageReportController.ApiAddressFromTrace(latLngArrayList, data);
                emptytext.setVisibility(View.GONE);

            } else {
                recyclerView.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                emptytext.setText("No Data Found");
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            onRefuelFailed(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    /**
     * Left empty; this view drives its own loader in callApi and in the callbacks.
     */
    @Override
    public void showProgressIndicator(boolean showIndicator) {

    }

    /**
     * Its retry button calls callApi, which resends the report request; the negative button does
     * nothing further.
     */
    @Override
    public void showServerErrorMessage(String message) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                callApi();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    public void onRefuelSuccess(JSONArray mJsonArray) {
        // The controller's result goes straight to passData, which handles the empty and malformed
        // cases.
        passData(mJsonArray);
    }

    @Override
    public void onRefuelFailed(String message) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                callApi();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    public void onApiAddressFromTraceSuccess(JSONObject response) {
        try {
            // A fresh list on each success, so a repeated request replaces the earlier rows
            // instead of adding to them.
            refuelArray = new ArrayList<>();
            refuelData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            ArrayList<AddressPojo> addressPojoArrayList = new ArrayList<>();
            // Each element of data is read as a pair: item 0 an array holding lat then lng, item 1
            // the address text. Any other shape throws and ends in the failure dialog.
            JSONArray result = response.getJSONArray("data");

            for (int i = 0; i < result.length(); i++) {
                JSONArray linestring = result.getJSONArray(i).getJSONArray(0);
                AddressPojo addressData = new AddressPojo();
                addressData.setLat(linestring.getString(0));
                addressData.setLng(linestring.getString(1));
                addressData.setAddress(result.getJSONArray(i).getString(1));
                addressPojoArrayList.add(addressData);
            }


            for (int i = 0; i < localTripArray.length(); i++) {
                JSONObject datas = localTripArray.getJSONObject(i);
                TripPojo tripdatas = new TripPojo();
                tripdatas.setStart_time(datas.getString("starttime"));
                tripdatas.setEnd_time(datas.getString("endtime"));
                // A JSON null is read back by getString as the text null and shown as 0; a missing
                // key throws instead.
                tripdatas.setFuel_used(datas.getString("pilferageLitres").equals("null") ? "0" : datas.getString("pilferageLitres"));
                tripdatas.setLatstart(datas.getString("lat"));
                tripdatas.setLngstart(datas.getString("lng"));
                // The start address defaults to empty, so an entry with no matching lookup result
                // still gets a row.
                tripdatas.setStartAddress("");
                // Matching compares the raw strings, so 12.50 would not match 12.5; when several
                // addresses match, the last one in the list wins.
                for (AddressPojo k : addressPojoArrayList) {
                    if (k.getLat().equals(datas.getString("lat")) && k.getLng().equals(datas.getString("lng"))) {
                        tripdatas.setStartAddress(k.getAddress());
                    }
                }
                refuelArray.add(tripdatas);
            }

            // Orders rows by start time string, largest first: 20 comes before 15, and, as text, 9
            // comes before 10. A null start time on either side compares as equal.
            Collections.sort(refuelArray, new Comparator<TripPojo>() {
                @Override
                public int compare(TripPojo pilferage, TripPojo pilferage2) {

                    if (pilferage.getStart_time() != null && pilferage2.getStart_time() != null) {
                        return pilferage2.getStart_time().compareTo(pilferage.getStart_time());
                    } else {
                        return 0;
                    }

                }
            });

            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            refuelData.setVisibility(View.VISIBLE);
            pilferageAdapter = new PilferageAdapter(refuelArray, getActivity());
            refuelData.setAdapter(pilferageAdapter);
            // A cap of zero for view type 0 keeps no recycled views of that type, so rows scrolled
            // back into view get newly created holders.
            refuelData.getRecycledViewPool().setMaxRecycledViews(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            onApiAddressFromTraceFailed(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    @Override
    public void onApiAddressFromTraceFailed(String message) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                callApi();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }
}
