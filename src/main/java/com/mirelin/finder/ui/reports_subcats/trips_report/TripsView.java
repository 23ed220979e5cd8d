/*
 * Shows a vehicle's trip report as a list of days, each with total distance and fuel, and a second
 * list of the trips on one chosen day. Pressing the button asks ITripsReportController for trip
 * history over the range held in ReportsFragment's static fields. The controller answers through
 * onTripSuccess, and passData then collects each trip's start and end coordinates and asks the
 * controller to turn them into addresses. onApiAddressFromTraceSuccess matches the addresses back
 * to the trips kept in localTripArray, groups the trips by day and fills the day list. Tapping a
 * day sends its own history request and address request through Retrofit to fill detailTrips, and
 * the WENT_TRIP_DETAIL preference records that the detail list is showing.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.IndividualTripsAdapter;
import com.mirelin.finder.adapters.TripsAdapter2;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.TripPojo;
import com.mirelin.finder.models.TripsData;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsView extends Fragment implements ITripsReportControllerCallback {
    @BindView(R.id.button_show_trips)
    Button showTrips;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onViewCreated with this fragment as its callback, so a new controller exists for
     * each new view.
     */
    ITripsReportController iTripsReportController;
    /**
     * Range passed to passData, copied from the history callback's arguments.
     */
    long selectedStartDate, selectedEndDate;
    /**
     * Raw trip array from the last history response; onApiAddressFromTraceSuccess reads it, so
     * passData must store it before the address request is sent.
     */
    JSONArray localTripArray;
    /**
     * One TripsData per day, in the order shown, so a row position in recyclerView is also an
     * index into this list.
     */
    ArrayList<TripsData> tripsListArray;
    /**
     * Emptied in passData and filled in onApiAddressFromTraceSuccess; the grouping step reads it
     * after sorting it newest first.
     */
    ArrayList<TripPojo> tripsArray;
    /**
     * Trips for the tapped day, rebuilt from scratch on each detail address response.
     */
    ArrayList<TripPojo> tripsDetailArray;
    boolean isVehTripSummary = false;

    /**
     * Starts as an empty adapter and is replaced by a new adapter each time the day list is
     * rebuilt.
     */
    TripsAdapter2 mAdapter;

    @BindView(R.id.progress_loader)
    ProgressBar progressBar;
    @BindView(R.id.distance_travelled)
    TextView distanceTravelled;
    @BindView(R.id.fuel_consumed)
    TextView fuelConsumed;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.detail_trips)
    RecyclerView detailTrips;

    /**
     * Six single-digit boxes for the start odometer, filled left to right by updateodometer when
     * st is 0.
     */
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

    /**
     * Matching six boxes for the end odometer, filled by updateodometer for any other st.
     */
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

    @BindView(R.id.trip_score)
    TextView tripScore;
    @BindView(R.id.start_address)
    TextView startAddress;
    @BindView(R.id.end_address)
    TextView endAddress;
    @BindView(R.id.trip_duration)
    TextView tripDuration;


    @BindView(R.id.trip_unit)
    TextView tripUnit;

    @BindView(R.id.empty_text)
    TextView emptytext;
    @BindView(R.id.refuel_recycler)
    RecyclerView refuelData;
    boolean isRefuelReport = false;

    /**
     * Android rebuilds fragments through a public no-argument constructor, and an empty adapter
     * keeps mAdapter non-null before any data arrives.
     */
    public TripsView() {
        mAdapter = new TripsAdapter2(new ArrayList<TripsData>());
    }

    /**
     * Stores the given string in the fragment's arguments under "vp", which the framework keeps
     * when it recreates the fragment.
     */
    public static TripsView newInstance(String vp) {

        Bundle args = new Bundle();
        TripsView fragment = new TripsView();
        args.putString("vp", vp);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view itself.
        View view = inflater.inflate(R.layout.trips_view, container, false);
        // Fills every @BindView field from this view; those fields are null until it runs, and
        // onViewCreated relies on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iTripsReportController = new TripReportController(this);
        // Runs before the click listener is set, so the screen starts with the button visible and
        // the loader, empty text and day list hidden.
        resetView();
        showTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no vehicle selected in ReportsFragment, only a toast is shown and no
                // request is sent.
                if (!ReportsFragment.vehicleId.equalsIgnoreCase("")) {

                    ApiCall();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }


            }
        });




        // A LayoutManager can belong to only one RecyclerView, so each of the three lists gets its
        // own.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // A tap on a day row opens the trips of that day; the position indexes tripsListArray,
        // which was built in the same order as the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The day string comes from onApiAddressFromTraceSuccess in "dd MMM yyyy"
                    // form, in the device's language. Adding a 24-hour time turns it into a window
                    // in the device's default time zone, from 00:01 to 23:59 of that day.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    Date d = sdf.parse(tripsListArray.get(position).getDate() + " 00:01");
                    Date d2 = sdf.parse(tripsListArray.get(position).getDate() + " 23:59");
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(d);
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(d2);

                    System.out.println("Today = " + cal.getTimeInMillis() + " " + cal2.getTimeInMillis());

                    // The two millisecond values become the request's start and end, and the
                    // vehicle is read from ReportsFragment at tap time.
                    ApiCallgetIndividualTrips(ReportsFragment.vehicleId,cal.getTimeInMillis(),cal2.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Marks the detail list as open so pressBack knows to switch back to the day list.
                GlobalPreferManager.setString("WENT_TRIP_DETAIL", "YES");
            }
        }));

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        detailTrips.setLayoutManager(mLayoutManager2);
        detailTrips.setItemAnimator(new DefaultItemAnimator());

        // Given a layout manager here like the other two lists.
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        refuelData.setLayoutManager(mLayoutManager3);
        refuelData.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Starts the main chain. The loader replaces the button until a controller callback reports
     * success or failure, and the time range is read from ReportsFragment when the call is made.
     * The retry buttons in the failure dialogs call this again.
     */
    private void ApiCall() {
        progressBar.setVisibility(View.VISIBLE);
        showTrips.setVisibility(View.GONE);
        iTripsReportController.tripHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);
    }

    /**
     * Brings the screen back to its starting state: the button shown, the loader and empty text
     * hidden, and the day list hidden after displayInitialRecycler had shown it.
     */
    public void resetView() {
        displayInitialRecycler();
        showTrips.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptytext.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);
    }

    /* Get Trip History */
    boolean newDateSet = false;

    /**
     * First of two chained requests for a single day. The click listener passes the vehicle id as
     * userid, and Parse.trackhistoryData builds the request body from it and the two times. On a
     * non-empty result it hands off to ApiAddressFromLatLngForDetail.
     */
    private void ApiCallgetIndividualTrips (String userid, long stime, long etime) {
        emptytext.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Call<JsonObject> call = App.getApiClient().create(WebRequests.class).getTripHistory(Parse.trackhistoryData(userid, stime, etime));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                newDateSet = false;
                // Work goes ahead only for status 200 while the fragment is still attached to an
                // activity; otherwise the callback does nothing more.
                if (response.code() == 200 && getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Each entry of "data" is one trip, with its start point in
                                // lat/lng and its end point in late/lnge, all held as strings.
                                if (jsonObject.getJSONArray("data").length() > 0) {
                                    tripsArray = new ArrayList<>();
                                    JSONArray jsonArray= jsonObject.getJSONArray("data");
                                    ArrayList<LatLng> latLngs = new ArrayList<>();
                                    // Adds two points per trip, start then end, so three trips
                                    // send six points to the address lookup.
                                    for (int index = 0; index < jsonArray.length();index++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                                        // The strings are parsed only to build LatLng objects, and
                                        // text that isn't a number throws NumberFormatException,
                                        // which the catch below handles.
                                        latLngs.add(new LatLng(Double.parseDouble(jsonObject1.getString("lat")), Double.parseDouble(jsonObject1.getString("lng"))));
                                        latLngs.add(new LatLng(Double.parseDouble(jsonObject1.getString("late")), Double.parseDouble(jsonObject1.getString("lnge"))));
                                    }
                                    // The raw trip array goes along so the address callback can
                                    // build the trip objects once the addresses arrive.
                                    ApiAddressFromLatLngForDetail(latLngs, jsonArray);
                                }else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptytext.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }

                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged here.
                Log.e("ERROR", "FAILED" + t.getMessage());
            }
        });
    }

    /**
     * Second request for the day view: sends the points out for addresses, then joins each
     * returned address to its trip by exact coordinate text, sorts the trips newest first and
     * shows them in detailTrips.
     */
    private void ApiAddressFromLatLngForDetail(ArrayList<LatLng> lonlat, final JSONArray tripArrayNew) {
        Call<JsonObject> call = App.getApiClient().create(WebRequests.class).getAddress(Parse.getAddressData(lonlat));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    tripsDetailArray = new ArrayList<>();
                    detailTrips.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    final JSONObject jsonObject = new JSONObject(response.body().toString());
                    ArrayList<AddressPojo> addressPojos = new ArrayList<>();
                    // Each entry of "data" is an array whose item 0 is a [lat, lng] pair and whose
                    // item 1 is the address text for that point.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                    for (int index = 0; index < jsonArray2.length(); index++) {
                        JSONArray jsonArray3 = jsonArray2.getJSONArray(index).getJSONArray(0);
                        final AddressPojo addressPojo = new AddressPojo();
                        addressPojo.setLat(jsonArray3.getString(0));
                        addressPojo.setLng(jsonArray3.getString(1));
                        addressPojo.setAddress(jsonArray2.getJSONArray(index).getString(1));
                        addressPojos.add(addressPojo);
                    }
                    for (int index = 0; index < tripArrayNew.length();index++) {
                        JSONObject jsonObject2 = tripArrayNew.getJSONObject(index);
                        final TripPojo tripPojo = new TripPojo();
                        tripPojo.setStart_time(jsonObject2.getString("starttime"));
                        tripPojo.setEnd_time(jsonObject2.getString("endtime"));
                        tripPojo.setTrip_score(jsonObject2.getString("tripscore"));
                        // getString returns a JSON null as the text "null", which is stored as "0"
                        // so later sums can parse it.
                        tripPojo.setFuel_used(jsonObject2.getString("fuelused").equals("null") ? "0" : jsonObject2.getString("fuelused"));
                        tripPojo.setLatstart(jsonObject2.getString("lat"));
                        tripPojo.setLatend(jsonObject2.getString("late"));
                        tripPojo.setLngstart(jsonObject2.getString("lng"));
                        tripPojo.setLngend(jsonObject2.getString("lnge"));
                        // Both addresses default to empty, so a trip whose coordinates match no
                        // returned point still has non-null address text.
                        tripPojo.setStartAddress("");
                        tripPojo.setEndAddress("");
                        // Matching compares coordinate strings exactly, so "12.50" would not match
                        // "12.5". When several entries match, the last one wins.
                        for (AddressPojo addressPojo : addressPojos) {
                            if (addressPojo.getLat().equals(jsonObject2.getString("lat")) && addressPojo.getLng().equals(jsonObject2.getString("lng")))
                                tripPojo.setStartAddress(addressPojo.getAddress());
                            if (addressPojo.getLat().equals(jsonObject2.getString("late")) && addressPojo.getLng().equals(jsonObject2.getString("lnge")))
                                tripPojo.setEndAddress(addressPojo.getAddress());
                        }
                        tripPojo.setTrip_distance(jsonObject2.getString("tripdistance"));
                        tripPojo.setTrip_duration(jsonObject2.getString("tripduration"));
                        tripsDetailArray.add(tripPojo);
                    }

                    // Start times are compared as text in reverse, which gives newest first while
                    // every value has the same number of digits; if either value is null the pair
                    // counts as equal.
                    Collections.sort(tripsDetailArray, new Comparator<TripPojo>() {
                        @Override
                        public int compare(TripPojo o1, TripPojo o2) {

                            if (o1.getStart_time()!= null && o2.getStart_time()!= null)
                                return  o2.getStart_time().compareTo(o1.getStart_time());

                            return 0;
                        }
                    });

                    detailTrips.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    IndividualTripsAdapter mIndividualTripsAdapter = new IndividualTripsAdapter(tripsDetailArray,getActivity(),ReportsFragment.vehicleId);
                    detailTrips.setAdapter(mIndividualTripsAdapter);
                    // A maximum of zero for view type 0 stops RecyclerView from reusing those
                    // rows, so each row is built fresh.
                    detailTrips.getRecycledViewPool().setMaxRecycledViews(0,0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed address request shows the empty text in place of the trips.
                Log.e("ERROR", "FAILED" + t.getMessage());
                progressBar.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Returns from the day's trips to the day list only while the detail flag is set, and does
     * nothing otherwise.
     */
    public void pressBack() {
        if (GlobalPreferManager.getString("WENT_TRIP_DETAIL", "").equalsIgnoreCase("YES")) {
            displayInitialRecycler();
        }

    }



    /**
     * Splits a reading into six digit boxes. Shorter text is padded with leading zeros, so "4821"
     * becomes "004821" and shows 0,0,4,8,2,1. Longer text keeps only its first six characters, so
     * "1234567" shows 1 through 6. An empty string shows six zeros.
     */
    private void updateodometer(String odoNevVal, int st) {
        char c1, c2, c3, c4, c5, c6;
        int j = 6 - odoNevVal.length();

        if (j <= 0) {
            c1 = odoNevVal.charAt(0);
            c2 = odoNevVal.charAt(1);
            c3 = odoNevVal.charAt(2);
            c4 = odoNevVal.charAt(3);
            c5 = odoNevVal.charAt(4);
            c6 = odoNevVal.charAt(5);
            if (st == 0) {
                odoFirstStart.setText(c1 + "");
                odoSecondStart.setText(c2 + "");
                odoThirdStart.setText(c3 + "");
                odoForthStart.setText(c4 + "");
                odoFifthStart.setText(c5 + "");
                odoSixthStart.setText(c6 + "");
            } else {
                odoFirstEnd.setText(c1 + "");
                odoSecondEnd.setText(c2 + "");
                odoThirdEnd.setText(c3 + "");
                odoForthEnd.setText(c4 + "");
                odoFifthEnd.setText(c5 + "");
                odoSixthEnd.setText(c6 + "");
            }
        } else {
            String x = odoNevVal;

            for (int i = 0; i < j; i++) {
                x = "0" + x;
            }
            c1 = x.charAt(0);
            c2 = x.charAt(1);
            c3 = x.charAt(2);
            c4 = x.charAt(3);
            c5 = x.charAt(4);
            c6 = x.charAt(5);

            if (st == 0) {

                odoFirstStart.setText(c1 + "");
                odoSecondStart.setText(c2 + "");
                odoThirdStart.setText(c3 + "");
                odoForthStart.setText(c4 + "");
                odoFifthStart.setText(c5 + "");
                odoSixthStart.setText(c6 + "");
            } else {
                odoFirstEnd.setText(c1 + "");
                odoSecondEnd.setText(c2 + "");
                odoThirdEnd.setText(c3 + "");
                odoForthEnd.setText(c4 + "");
                odoFifthEnd.setText(c5 + "");
                odoSixthEnd.setText(c6 + "");
            }
        }
    }

    /**
     * Formats with at most two decimals, using the default HALF_EVEN rounding of DecimalFormat.
     * English symbols keep '.' as the separator, so Double.valueOf can parse the result in any
     * device locale. For example, 3.14159 gives "3.14" and then 3.14, while 2.0 gives "2" and then
     * 2.0.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Shows the day list, hides the detail list and clears the flag that pressBack checks.
     */
    public void displayInitialRecycler() {
        recyclerView.setVisibility(View.VISIBLE);
        detailTrips.setVisibility(View.GONE);
        GlobalPreferManager.setString("WENT_TRIP_DETAIL", "");

    }

    /**
     * Handles the history result from the controller. It collects two points per trip and keeps
     * the array for onApiAddressFromTraceSuccess, then asks the controller for addresses. An empty
     * array shows the empty text instead.
     */
    public void passData(JSONArray response, long startTime, long endTime) {
        this.selectedStartDate = startTime;
        this.selectedEndDate = endTime;
        try {
            if (response.length() > 0) {
                // Emptied here because onApiAddressFromTraceSuccess appends to it and would
                // otherwise add to trips left from an earlier report.
                tripsArray = new ArrayList<>();
                ArrayList<LatLng> latLngs = new ArrayList<>();
                for (int index = 0; index < response.length();index++) {
                    JSONObject jsonObject1 = response.getJSONObject(index);
                    latLngs.add(new LatLng(Double.parseDouble(jsonObject1.getString("lat")), Double.parseDouble(jsonObject1.getString("lng"))));
                    latLngs.add(new LatLng(Double.parseDouble(jsonObject1.getString("late")), Double.parseDouble(jsonObject1.getString("lnge"))));
                }
                // Stored before the address request starts, since the success callback reads it.
                localTripArray = response;

                iTripsReportController.ApiAddressFromTrace(latLngs,response);

                emptytext.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiAddressFromTraceSuccess(JSONObject response) {
        try{
            emptytext.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ArrayList<AddressPojo> addressPojos = new ArrayList<>();
            JSONArray jsonArray2 = response.getJSONArray("data");
            for (int index = 0; index < jsonArray2.length(); index++) {
                JSONArray jsonArray3 = jsonArray2.getJSONArray(index).getJSONArray(0);
                final AddressPojo addressPojo = new AddressPojo();
                addressPojo.setLat(jsonArray3.getString(0));
                addressPojo.setLng(jsonArray3.getString(1));
                addressPojo.setAddress(jsonArray2.getJSONArray(index).getString(1));
                addressPojos.add(addressPojo);

            }
            // Walks the array saved by passData, not the address response, so every trip appears
            // even when it has no matching address.
            for (int index = 0; index < localTripArray.length();index++) {
                JSONObject jsonObject2 = localTripArray.getJSONObject(index);
                final TripPojo tripPojo = new TripPojo();
                tripPojo.setStart_time(jsonObject2.getString("starttime"));
                tripPojo.setEnd_time(jsonObject2.getString("endtime"));
                tripPojo.setTrip_score(jsonObject2.getString("tripscore"));
                tripPojo.setFuel_used(jsonObject2.getString("fuelused").equals("null")?"0":jsonObject2.getString("fuelused"));
                tripPojo.setLatstart(jsonObject2.getString("lat"));
                tripPojo.setLatend(jsonObject2.getString("late"));
                tripPojo.setLngstart(jsonObject2.getString("lng"));
                tripPojo.setLngend(jsonObject2.getString("lnge"));
                tripPojo.setStartAddress("");
                tripPojo.setEndAddress("");
                for (AddressPojo addressPojo : addressPojos) {
                    if (addressPojo.getLat().equals(jsonObject2.getString("lat")) && addressPojo.getLng().equals(jsonObject2.getString("lng"))) {
                        tripPojo.setStartAddress(addressPojo.getAddress());
                    }
                    if (addressPojo.getLat().equals(jsonObject2.getString("late")) && addressPojo.getLng().equals(jsonObject2.getString("lnge"))) {
                        tripPojo.setEndAddress(addressPojo.getAddress());
                    }
                }
                tripPojo.setTrip_distance(jsonObject2.getString("tripdistance"));
                tripPojo.setTrip_duration(jsonObject2.getString("tripduration"));
                tripsArray.add(tripPojo);
            }

            Collections.sort(tripsArray, new Comparator<TripPojo>() {
                @Override
                public int compare(TripPojo o1, TripPojo o2) {

                    if (o1.getStart_time()!= null && o2.getStart_time()!= null)
                        return  o2.getStart_time().compareTo(o1.getStart_time());

                    return 0;
                }
            });
            // Groups by the day text of each start time, formatted in the device's time zone. The
            // first trip seen for a day starts a scan of every trip with that day text. Because
            // trips are sorted newest first, days come out newest first: for trips on days A, A, B
            // the list holds A with two trips summed, then B.
            ArrayList<String> startddate = new ArrayList<>();
            tripsListArray = new ArrayList<>();
            // Maps each day text to its trips within this call.
            HashMap<String, ArrayList<TripPojo>> tripsByDay = new HashMap<String, ArrayList<TripPojo>>();
            for (int index = 0; index < tripsArray.size();index++) {
                ArrayList<TripPojo> returns = new ArrayList<>();
                String sd = DateFormat.format("dd MMM yyyy", Long.parseLong(tripsArray.get(index).getStart_time())).toString();
                if (!startddate.contains(sd)) {
                    TripsData totalreturnholder = new TripsData();
                    totalreturnholder.setDate(sd);

                    startddate.add(sd);
                    double totaltripdistance = 0;
                    double totalfuelused = 0;
                    for (int indexInner = 0; indexInner < tripsArray.size();indexInner++) {
                        if (!sd.equalsIgnoreCase(DateFormat.format("dd MMM yyyy", Long.parseLong(tripsArray.get(indexInner).getStart_time())).toString())) {
                            continue;
                        }

                        returns.add(tripsArray.get(indexInner));
                        // A "null" distance counts as 0, so it doesn't break the running total.
                        totaltripdistance = totaltripdistance + Double.parseDouble(tripsArray.get(indexInner).getTrip_distance().equals("null") ? "0" : tripsArray.get(indexInner).getTrip_distance());

                        totalfuelused = totalfuelused + Double.parseDouble(tripsArray.get(indexInner).getFuel_used().equals("null") ? "0" : tripsArray.get(indexInner).getFuel_used());
                    }

                    totalreturnholder.setFuelUsed(totalfuelused);
                    totalreturnholder.setTotalKms(totaltripdistance);

                    tripsListArray.add(totalreturnholder);
                    tripsByDay.put(sd, returns);

                }
            }

            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A new adapter over the fresh day list replaces the old one, and the click listener
            // reads positions from the same list.
            mAdapter = new TripsAdapter2(tripsListArray);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * On a failed address lookup, "TRY AGAIN" runs ApiCall, which starts again from the history
     * request; the negative button does nothing.
     */
    @Override
    public void onApiAddressFromTraceFailed(String message) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                ApiCall();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    /**
     * Same retry dialog for a failed history request.
     */
    @Override
    public void onTripFailed(String message) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                ApiCall();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    /**
     * Hands the controller's history result and range to passData.
     */
    @Override
    public void onTripSuccess(JSONArray jsonArray, long starttime, long endtime) {
        passData(jsonArray,starttime,endtime);
    }

    @Override
    public void showServerErrorMessage(String message) {
        // Same retry dialog for a server error message.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                ApiCall();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    /**
     * Has an empty body; the loader is shown and hidden directly by the methods above.
     */
    @Override
    public void showProgressIndicator(boolean status) {

    }
}
