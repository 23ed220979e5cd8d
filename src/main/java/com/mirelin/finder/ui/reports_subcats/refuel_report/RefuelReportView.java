/*
 * Shows a vehicle's refuel records for the vehicle and time range held in static fields of
 * ReportsFragment. Tapping the show button sends a refuel history request through an
 * IRefuelReportController that is built with this fragment as its callback. A non-empty result is
 * kept in localTripArray, and its start and end coordinates are sent for address lookup. The
 * address response is then merged with the kept records into TripPojo rows for a RefuelAdapter.
 * The two requests must run in that order because the address handler reads localTripArray, and
 * every failure callback offers a retry that restarts from the history request.
 */
package com.mirelin.finder.ui.reports_subcats.refuel_report;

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
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.RefuelAdapter;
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

public class RefuelReportView extends Fragment implements IRefuelReportControllerCallback {
    /**
     * Bundle key under which newInstance stores its string argument.
     */
    private static final String ARG_VALUE_PARAM = "vp";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.detail_trips)
    RecyclerView detailTrips;
    @BindView(R.id.refuel_recycler)
    RecyclerView refuelData;


    @BindView(R.id.empty_text)
    TextView emptytext;

    @BindView(R.id.progress_loader)
    ProgressBar progressBar;

    @BindView((R.id.button_show_refuel))
    Button showRefuel;

    boolean isVehTripSummary = false;
    boolean isRefuelReport = false;
    @BindView(R.id.start_address)
    TextView startAddress;
    @BindView(R.id.end_address)
    TextView endAddress;
    @BindView(R.id.distance_travelled)
    TextView distanceTravelled;
    @BindView(R.id.fuel_consumed)
    TextView fuelConsumed;
    @BindView(R.id.trip_duration)
    TextView tripDuration;
    @BindView(R.id.trip_unit)
    TextView tripUnit;
    @BindView(R.id.trip_score)
    TextView tripScore;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.odo_first_start)
    TextView odoFirstStart;
    @BindView(R.id.odo_second_start)
    TextView odoSecondStart;
    @BindView(R.id.odo_third_start)
    TextView odoThirdStart;
    @BindView(R.id.odo_forth_start)
    TextView odoForthStart;
    @BindView(R.id.odo_fifth_start)
    TextView odoFifthStart;
    @BindView(R.id.odo_sixth_start)
    TextView odoSixthStart;
    @BindView(R.id.odo_first_end)
    TextView odoFirstEnd;
    @BindView(R.id.odo_second_end)
    TextView odoSecondEnd;
    @BindView(R.id.odo_third_end)
    TextView odoThirdEnd;
    @BindView(R.id.odo_forth_end)
    TextView odoForthEnd;
    @BindView(R.id.odo_fifth_end)
    TextView odoFifthEnd;
    @BindView(R.id.odo_sixth_end)
    TextView odoSixthEnd;
    String selectedStartDate;
    TripsAdapter2 mAdapter;
    RefuelAdapter mfuelAdapter;
    ArrayList<TripPojo> tripsArray;
    ArrayList<TripPojo> refuelArray;
    /**
     * Raw history records from the last non-empty response. passData sets it before the address
     * request, and onApiAddressFromTraceSuccess reads it to build the rows.
     */
    JSONArray localTripArray;

    boolean newDateSet = false;
    /**
     * Created in onViewCreated, so button clicks and retries work only after the view exists.
     */
    IRefuelReportController iRefuelReportController;


    public RefuelReportView() {
        // Required empty public constructor
    }


    /**
     * Stores param1 in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, unlike a constructor parameter.
     */
    public static RefuelReportView newInstance(String param1) {
        RefuelReportView fragment = new RefuelReportView();
        Bundle args = new Bundle();
        args.putString(ARG_VALUE_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.refuel_view, container, false);
        // Fills every @BindView field from the inflated view, and onViewCreated relies on these
        // being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made each time the view is created, with this fragment receiving its
        // results.
        iRefuelReportController = new RefuelReportController(this);

        // Starts with the refuel list, loader and empty message hidden, leaving only the show
        // button visible.
        resetView();
        showRefuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // vehicleId must be non-null here. An empty id shows a toast instead of sending a
                // request.
                if (!ReportsFragment.vehicleId.equalsIgnoreCase("")) {
                    callApi();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        detailTrips.setLayoutManager(linearLayoutManager1);
        detailTrips.setItemAnimator(new DefaultItemAnimator());


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        refuelData.setLayoutManager(linearLayoutManager2);
        refuelData.setItemAnimator(new DefaultItemAnimator());


    }


    /**
     * Does not clear the adapter, so refuelData keeps its old rows while hidden.
     */
    public void resetView() {
        refuelData.setVisibility(View.GONE);
        showRefuel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptytext.setVisibility(View.GONE);

    }

    public void callApi() {
        // Hiding the button keeps it from being tapped again during the request. passData hides
        // the progress bar on an empty result, and the address success handler hides it otherwise.
        showRefuel.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        iRefuelReportController.refuelHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);

    }

    // Shows the reading as six digits, left-padded with zeros; value 0 fills the start row, otherwise the end row.
    private void updateodometer(String str, int value) {
        String newstr = str;
        char odo1;
        char odo2;
        char odo3;
        char odo4;
        char odo5;
        char odo6;

        // digits is the number of zeros needed to reach six characters. For example, "4521" gives
        // 2 and becomes "004521", and an empty string becomes "000000".
        int digits = 6 - str.length();
        // With six or more characters, the first six are used as they are, so "1234567" shows 1,
        // 2, 3, 4, 5, 6.
        if (digits <= 0) {
            odo1 = str.charAt(0);
            odo2 = str.charAt(1);
            odo3 = str.charAt(2);
            odo4 = str.charAt(3);
            odo5 = str.charAt(4);
            odo6 = str.charAt(5);
            if (value == 0) {
                odoFirstStart.setText("" + odo1);
                odoSecondStart.setText("" + odo2);
                odoThirdStart.setText("" + odo3);
                odoForthStart.setText("" + odo4);
                odoFifthStart.setText("" + odo5);
                odoSixthStart.setText("" + odo6);
            } else {
                odoFirstEnd.setText("" + odo1);
                odoSecondEnd.setText("" + odo2);
                odoThirdEnd.setText("" + odo3);
                odoForthEnd.setText("" + odo4);
                odoFifthEnd.setText("" + odo5);
                odoSixthEnd.setText("" + odo6);
            }
        } else {
            // Prepends one zero for each missing digit.
            for (int i = 0; i < digits; i++) {
                newstr = "0" + newstr;
            }
            odo1 = newstr.charAt(0);
            odo2 = newstr.charAt(1);
            odo3 = newstr.charAt(2);
            odo4 = newstr.charAt(3);
            odo5 = newstr.charAt(4);
            odo6 = newstr.charAt(5);
            if (value == 0) {
                odoFirstStart.setText("" + odo1);
                odoSecondStart.setText("" + odo2);
                odoThirdStart.setText("" + odo3);
                odoForthStart.setText("" + odo4);
                odoFifthStart.setText("" + odo5);
                odoSixthStart.setText("" + odo6);
            } else {
                odoFirstEnd.setText("" + odo1);
                odoSecondEnd.setText("" + odo2);
                odoThirdEnd.setText("" + odo3);
                odoForthEnd.setText("" + odo4);
                odoFifthEnd.setText("" + odo5);
                odoSixthEnd.setText("" + odo6);
            }
        }
    }

    double roundTwoDecimals(double d) {
        // Locale.ENGLISH keeps '.' as the decimal separator so Double.valueOf can parse the text.
        // The pattern has no grouping, so 3.14159 becomes "3.14" and then 3.14, and 1234.5 stays
        // 1234.5.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * Only hides the trip detail list and does not read the vehicle id or time range.
     */
    public void displayInitialRecycler(String VehicleId, long starttime, long endTime) {
        detailTrips.setVisibility(View.GONE);
    }

    /**
     * Receives the history response. A JSONException while reading records is printed, and nothing
     * else changes on screen.
     */
    public void passData(JSONArray jsonData) {
        try {
            if (jsonData.length() > 0) {
                tripsArray = new ArrayList<>();
                ArrayList<LatLng> latlngtrace = new ArrayList<>();
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONObject jsonObject = jsonData.getJSONObject(i);

                    // Each record adds two points, start then end, so three records give a
                    // six-point trace. Coordinates arrive as strings, and a non-numeric one throws
                    // NumberFormatException, which this catch does not handle.
                    latlngtrace.add(new LatLng(Double.parseDouble(jsonObject.getString("lat")), Double.parseDouble(jsonObject.getString("lng"))));
                    latlngtrace.add((new LatLng(Double.parseDouble(jsonObject.getString("late")), Double.parseDouble(jsonObject.getString("lnge")))));

                }
                // Stored before the address request so the success handler can pair addresses with
                // these records.
                localTripArray = jsonData;
                iRefuelReportController.ApiAddressFromTrace(latlngtrace, jsonData);
                emptytext.setVisibility(View.GONE);

            } else {
                // On an empty response, shows the no-data message and hides the loader without
                // making an address request.
                recyclerView.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                emptytext.setText("No Data Found");
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onApiAddressFromTraceSuccess(JSONObject responseObj) {
        try {
            // A new list on each response replaces the rows from any earlier run.
            refuelArray = new ArrayList<>();
            refuelData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            ArrayList<AddressPojo> addressPojoArrayList = new ArrayList<>();
            // Each entry of data is read as a two-element array: a [lat, lng] pair of strings,
            // then the address text.
            JSONArray array = responseObj.getJSONArray("data");
            for (int k = 0; k < array.length(); k++) {
                JSONArray geo = array.getJSONArray(k).getJSONArray(0);
                AddressPojo addressPojo = new AddressPojo();
                addressPojo.setLat(geo.getString(0));
                addressPojo.setLng(geo.getString(1));
                addressPojo.setAddress(array.getJSONArray(k).getString(1));
                addressPojoArrayList.add(addressPojo);
            }
            // Builds one row per stored history record, in record order before sorting.
            for (int i = 0; i < localTripArray.length(); i++) {
                JSONObject jsonObject = localTripArray.getJSONObject(i);
                TripPojo tripPojo = new TripPojo();

                tripPojo.setStart_time(jsonObject.getString("starttime"));
                tripPojo.setEnd_time(jsonObject.getString("endtime"));
                // A JSON null is read as the text "null" and shown as 0 litres.
                tripPojo.setFuel_used(jsonObject.getString("refuelLitres").equals("null")? "0":jsonObject.getString("refuelLitres"));
                tripPojo.setLatstart(jsonObject.getString("lat"));
                tripPojo.setLngstart(jsonObject.getString("lng"));
                // Stays empty unless a resolved address matches, so an unmatched record shows no
                // start address.
                tripPojo.setStartAddress("");
                for (AddressPojo addressPojo : addressPojoArrayList) {
                    // Compares the coordinate strings exactly, so the address response must return
                    // them in the same text form as the history record. If several entries match,
                    // the last one wins, and only the start point is matched here.
                    if (addressPojo.getLat().equals(jsonObject.getString("lat")) && addressPojo.getLng().equals(jsonObject.getString("lng"))) {
                        tripPojo.setStartAddress(addressPojo.getAddress());
                    }
                }
                refuelArray.add(tripPojo);
            }

            // Sorts newest first by comparing start-time strings as text. A pair where either
            // start time is null is treated as equal.
            Collections.sort(refuelArray, new Comparator<TripPojo>() {
                @Override
                public int compare(TripPojo refuelObj, TripPojo refuelObjAnother) {
                    if (refuelObj.getStart_time() != null && refuelObjAnother.getStart_time() != null)
                        return refuelObjAnother.getStart_time().compareTo(refuelObj.getStart_time());
                    return 0;
                }
            });

            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            refuelData.setVisibility(View.VISIBLE);
            mfuelAdapter = new RefuelAdapter(refuelArray, getActivity());
            refuelData.setAdapter(mfuelAdapter);
            RecyclerView.RecycledViewPool recycledViewPool = refuelData.getRecycledViewPool();
            // Keeps no recycled views of view type 0, so rows of that type are created fresh
            // instead of reusing an earlier row's views.
            recycledViewPool.setMaxRecycledViews(0, 0);


        } catch (Exception e) {
            // Any failure, including a null localTripArray, is only printed. Visibility changes
            // already made above stay in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onApiAddressFromTraceFailed(String errorMessage) {
        // Retry calls callApi, which repeats the history request rather than only the address
        // lookup. Dismissing the dialog does nothing.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", errorMessage, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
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
    public void onRefuelFailed(String localMessage) {
        // Shows the same retry dialog as the address failure, restarting from the history request.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", localMessage, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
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
    public void onRefuelSuccess(JSONArray localtripsArray) {
        // Every history success goes through passData, which chooses between the empty message and
        // the address request.
        passData(localtripsArray);
    }

    @Override
    public void showProgressIndicator(boolean val) {

    }

    @Override
    public void showServerErrorMessage(String message) {
        // Server errors share the retry dialog, which restarts from the history request.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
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
