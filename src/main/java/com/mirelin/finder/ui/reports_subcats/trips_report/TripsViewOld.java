/*
 * Shows a vehicle's trip reports in three modes picked from a spinner: a list of days, a summary
 * card for a trip, and a list of refuels. Each mode runs the same chain. A Retrofit request
 * fetches the report, and the JSON array stored under the vehicle id inside "data" is parsed. A
 * second request turns every record's start and end coordinates into addresses, and TripPojo
 * objects are then built and matched to those addresses by exact lat/lng text. The fields
 * vehicleId, startTimeValue and endTimeValue hold the current vehicle and range: callTripsApi
 * writes them, and the summary, refuel and day-click requests read them, so a range must be set
 * through displayInitialRecycler or the daily report first.
 */
package com.mirelin.finder.ui.reports_subcats.trips_report;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.IndividualTripsAdapter;
import com.mirelin.finder.adapters.RefuelAdapter;
import com.mirelin.finder.adapters.TripsAdapter2;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.TripPojo;
import com.mirelin.finder.utils.RecyclerItemClickListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsViewOld extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Adapter for the day rows; a new one replaces it on each successful trips address response.
     */
    TripsAdapter2 mAdapter;
    /**
     * Adapter for the refuel rows; a new one is built each time refuel addresses arrive.
     */
    RefuelAdapter mfuelAdapter;

    /**
     * Vehicle id used by the summary request, the refuel request and the day-row click; it is
     * written only inside the runnable that callTripsApi posts, so it stays null until that has
     * run.
     */
    String vehicleId;
    /**
     * Set by the spinner handler: true only in summary mode, and false in daily and refuel modes.
     */
    boolean isVehTripSummary = false;
    /**
     * Set by the spinner handler: true only in refuel mode, and false in daily and summary modes.
     */
    boolean isRefuelReport = false;
    /**
     * Reset to false at the start of every report response, whatever its status code.
     */
    boolean newDateSet = false;

    /**
     * tripsArray is created anew when a trips or individual-trips response arrives, and then
     * filled by the matching address callback, so that response step must run before the callback
     * appends to it. refuelArray is rebuilt inside the refuel address callback.
     */
    ArrayList<TripPojo>  tripsArray,refuelArray;


    /**
     * Start and end of the current report range, stored by callTripsApi and reused by the other
     * modes; onRefresh derives values of the same kind as epoch milliseconds from Date.getTime.
     */
    long startTimeValue,endTimeValue;
    /** The touch listener of the day list's rows, one at a time. */
    RecyclerItemClickListener dayClickListener;
    String selectedStartDate;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refuel_recycler)
    RecyclerView refuelData;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * Summary card; only the summary address callback makes it visible, and the other modes hide
     * it.
     */
    @BindView(R.id.card_view)
    CardView summaryReportLayout;
    @BindView(R.id.start_address)
    TextView startAddress;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_address)
    TextView endAddress;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.progress_loader)
    ProgressBar progressBar;
    @BindView(R.id.trip_duration)
    TextView tripDuration;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.distance_travelled)
    TextView distanceTravelled;
    @BindView(R.id.fuel_consumed)
    TextView fuelConsumed;
    @BindView(R.id.trip_unit)
    TextView tripUnit;

    /**
     * Six single-digit cells for the start odometer reading, filled left to right by
     * updateodometer with type 0.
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
     * Six single-digit cells for the end odometer reading, filled by updateodometer with any type
     * other than 0.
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


    /**
     * List of the trips of one tapped day, filled by the detail address callback.
     */
    @BindView(R.id.detail_trips)
    RecyclerView detailTrips;
    @BindView(R.id.empty_text)
    TextView emptytext;

    @BindView(R.id.date_layout)
    LinearLayout dateLayout;


    /**
     * Argument key under which newInstance stores the id passed to it.
     */
    protected static final String vp = "vp";


    /**
     * Creates a TripsView and puts the given id into its argument Bundle under the key vp.
     */
    public static TripsView newInstance(String id) {
        Bundle args = new Bundle();
        TripsView fragment = new TripsView();
        args.putString(vp, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the trips_view_old layout and binds the annotated views to it; every view field
     * below relies on this binding.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.trips_view_old, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The spinner handler tells these labels apart by their text, so renaming one here needs
        // the same change there; any label other than the daily and summary ones falls through to
        // the refuel branch.
        ArrayList<String> mylist = new ArrayList<String>();

        mylist.add("Daily Report");
        mylist.add("Summary Report");
        mylist.add("Refuel Report");

        spinner.setItems(mylist);
        // Index 0 is the daily report, matching the mode in which both flags are false.
        spinner.setSelectedIndex(0);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Summary mode hides all three lists. The card itself appears only when the
                // address response for the summary arrives.
                if(item.equalsIgnoreCase("Summary Report")){
                    recyclerView.setVisibility(View.GONE);
                    detailTrips.setVisibility(View.GONE);
                    refuelData.setVisibility(View.GONE);
                    isVehTripSummary = true;
                    isRefuelReport = false;
                    callSummaryReportApi();
                }else if(item.equalsIgnoreCase("Daily Report")){
                    isVehTripSummary = false;
                    isRefuelReport = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    detailTrips.setVisibility(View.GONE);
                    refuelData.setVisibility(View.GONE);
                    // Clears the flag that a day-row tap sets to "YES".
                    GlobalPreferManager.setString("WENT_TRIP_DETAIL","");
                    summaryReportLayout.setVisibility(View.GONE);
                    // Reloads the day list with the stored vehicle and range, which also writes
                    // the same values back to those fields.
                    callTripsApi(vehicleId,startTimeValue,endTimeValue);
                }else{
                    isRefuelReport = true;
                    isVehTripSummary = false;
                    recyclerView.setVisibility(View.GONE);
                    detailTrips.setVisibility(View.GONE);
                    // The request reads vehicleId and the stored range, so it only makes sense
                    // after a range has been set.
                    callRefuelApi();
                    summaryReportLayout.setVisibility(View.GONE);
                }
            }
        });


        // Each of the three lists gets its own LinearLayoutManager, because a RecyclerView layout
        // manager can be attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        RecyclerView.LayoutManager mLayoutManagerChild = new LinearLayoutManager(getActivity());
        detailTrips.setLayoutManager(mLayoutManagerChild);
        detailTrips.setItemAnimator(new DefaultItemAnimator());


        RecyclerView.LayoutManager mLayoutManager_refuel = new LinearLayoutManager(getActivity());
        refuelData.setLayoutManager(mLayoutManager_refuel);
        refuelData.setItemAnimator(new DefaultItemAnimator());


    }




    /**
     * Posts to the UI thread and returns at once. If the fragment has no activity, nothing runs
     * and the stored vehicle and range stay unchanged.
     */
    private void callTripsApi(String vid, long starttime, long endtime){


        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request takes its arguments directly, so starting it before the fields
                    // are written does not change what is requested. Later summary, refuel and
                    // day-click requests read the fields stored here.
                    ApiCallgetTrips(vid,starttime,endtime);

                    vehicleId = vid;
                    startTimeValue = starttime;
                    endTimeValue = endtime;
                }
            });
        }

    }


    /**
     * Uses the vehicle and range from the last callTripsApi; before any such call these are null
     * and 0, the Java field defaults.
     */
    private void callRefuelApi(){


        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ApiCallRefuel(vehicleId,String.valueOf(startTimeValue),String.valueOf(endTimeValue));
                }
            });
        }

    }


    /**
     * Like callRefuelApi, this reads the stored vehicle and range and converts the times to
     * strings, which the summary request parses back into longs.
     */
    private void callSummaryReportApi(){


        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ApiCallgetSummaryReport(vehicleId,String.valueOf(startTimeValue),String.valueOf(endTimeValue));
                }
            });
        }

    }



    /**
     * Shows the loader and hides the day list and empty text while the request runs. On a non-200
     * code nothing further happens, and on a failure only a log line is written, so in both cases
     * the loader stays visible.
     */
    private void ApiCallgetTrips(final String vid, final long starttime, final long endtime){


        emptytext.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        App.getApiClient().create(WebRequests.class)
                .trackTrip(Parse.trackhistoryData(vid, starttime, endtime))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                        newDateSet = false;

                        if (response.code() == 200) {

                            if(getActivity()!=null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            // The Gson JsonObject body is turned back into JSON
                                            // text and reparsed with org.json, whose getters the
                                            // rest of this method uses.
                                            final JSONObject jsonResponse = new JSONObject(response.body().toString());


                                            // A vid that data has no key for counts as no trips.
                                            if (JsonCallback.vehicleData(jsonResponse, vid).length() > 0) {

                                                // A fresh list for every response, so trips from an
                                                // earlier range are not mixed in;
                                                // ApiAddressFromLatLng appends to it later.
                                                tripsArray = new ArrayList<>();
                                                // getJSONArray throws JSONException if the key is
                                                // absent, but the length check above has already
                                                // ruled out a missing or empty entry.
                                                JSONArray tripArrayNew = jsonResponse.getJSONObject("data").getJSONArray(vid);

                                                // start and end point of every trip, resolved to addresses in one request
                                                ArrayList<LatLng> latLngList = new ArrayList<>();

                                                // Two points per trip, the start ("lat"/"lng")
                                                // followed by the end ("late"/"lnge"), so 3 trips
                                                // send 6 points. Each value is read as a string and
                                                // parsed with Double.parseDouble.
                                                for (int i = 0; i < tripArrayNew.length(); i++) {
                                                    JSONObject tripData;
                                                    tripData = tripArrayNew.getJSONObject(i);
                                                    latLngList.add(new LatLng(Double.parseDouble(tripData.getString("lat")), Double.parseDouble(tripData.getString("lng"))));

                                                    latLngList.add(new LatLng(Double.parseDouble(tripData.getString("late")), Double.parseDouble(tripData.getString("lnge"))));

                                                }

                                                // The trip array is passed on so the address
                                                // callback can build TripPojo objects once the
                                                // addresses are known.
                                                ApiAddressFromLatLng(latLngList, tripArrayNew);

                                            } else {

                                                // No trips for this vehicle: hide the list and
                                                // loader and show the empty text.
                                                recyclerView.setVisibility(View.GONE);
                                                emptytext.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);

                                            }

                                        } catch (JSONException e) {
                                            // A missing key or malformed value only prints a stack
                                            // trace; the loader is never hidden on this path.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("ERROR", "FAILED" + t.getMessage());
                    }
                });
    }



    /**
     * Works like ApiCallgetTrips but calls the getTripHistory endpoint. It is started from a
     * day-row tap, and time is the tapped day's earliest trip start, which is passed on so the
     * detail callback can pick that day's trips.
     */
    private void  ApiCallgetIndividualTrips(final String vid, final long time, final long endtime){

        emptytext.setVisibility(View.GONE);
        // Hides the day list while the detail loads; nothing shown here makes it visible again.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        App.getApiClient().create(WebRequests.class)
                .getTripHistory(Parse.trackhistoryData(vid, time, endtime))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                        newDateSet = false;

                        if (response.code() == 200) {

                            if(getActivity()!=null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            final JSONObject jsonResponse = new JSONObject(response.body().toString());

                                            if (JsonCallback.vehicleData(jsonResponse, vid).length() > 0) {

                                                // Replaces the day-list trips with a new list that
                                                // the detail address callback appends to.
                                                tripsArray = new ArrayList<>();
                                                JSONArray tripArrayNew = jsonResponse.getJSONObject("data").getJSONArray(vid);

                                                ArrayList<LatLng> latLngList = new ArrayList<>();

                                                for (int i = 0; i < tripArrayNew.length(); i++) {
                                                    JSONObject tripData;
                                                    tripData = tripArrayNew.getJSONObject(i);

                                                    latLngList.add(new LatLng(Double.parseDouble(tripData.getString("lat")), Double.parseDouble(tripData.getString("lng"))));

                                                    latLngList.add(new LatLng(Double.parseDouble(tripData.getString("late")), Double.parseDouble(tripData.getString("lnge"))));

                                                }

                                                // The start time is forwarded, and only its calendar
                                                // day matters to the callback.
                                                ApiAddressFromLatLngForDetail(latLngList, tripArrayNew, time);


                                            } else {

                                                // An empty response hides the day list and shows the
                                                // empty text, and the detail list stays as it was.
                                                recyclerView.setVisibility(View.GONE);
                                                emptytext.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("ERROR", "FAILED" + t.getMessage());
                    }
                });
    }


    /**
     * Turns the address response and the raw trip records into day rows. Addresses are parsed into
     * AddressPojo items, each record becomes a TripPojo with its start and end addresses attached,
     * the trips are sorted newest first, and they are grouped by calendar day with fuel and
     * distance totals. The three parallel lists then go to TripsAdapter2, and a row-tap listener
     * is installed that opens the tapped day's trips.
     */
    private void ApiAddressFromLatLng(final ArrayList<LatLng> data, final JSONArray tripArrayNew){


        App.getApiClient().create(WebRequests.class)
                .getAddress(Parse.getAddressData(data))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        try{
                            // The list is shown and the loader hidden before parsing. If parsing
                            // then throws, the list keeps its previous adapter.
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            ArrayList<AddressPojo> addressPojos;
                            addressPojos = new ArrayList<>();
                            JSONObject jsonResponse = new JSONObject(response.body().toString());
                            JSONArray addressData = jsonResponse.getJSONArray("data");
                            // each entry is [[lat, lng], address]
                            for(int i=0;i<addressData.length();i++) {

                                JSONArray e = addressData.getJSONArray(i);

                                // Element 0 of each entry is the [lat, lng] pair. org.json's
                                // getString returns the text form of a number, so matching later
                                // depends on that text being exactly the same as the trip's
                                // coordinate strings.
                                JSONArray ep = e.getJSONArray(0);

                                AddressPojo addpj = new AddressPojo();
                                addpj.setLat(ep.getString(0));
                                addpj.setLng(ep.getString(1));
                                addpj.setAddress(addressData.getJSONArray(i).getString(1));

                                addressPojos.add(addpj);

                            }

                            for(int i = 0;i<tripArrayNew.length();i++){

                                JSONObject tripData = tripArrayNew.getJSONObject(i);

                                TripPojo trippj = new TripPojo();

                                trippj.setStart_time(tripData.getString("starttime"));
                                trippj.setEnd_time(tripData.getString("endtime"));
                                trippj.setTrip_score(tripData.getString("tripscore"));
                                // A literal "null" fuel value is stored as "0", so the daily
                                // totals can parse it.
                                trippj.setFuel_used(tripData.getString("fuelused").equals("null")?"0":tripData.getString("fuelused"));
                                trippj.setLatstart(tripData.getString("lat"));
                                trippj.setLatend(tripData.getString("late"));
                                trippj.setLngstart(tripData.getString("lng"));
                                trippj.setLngend(tripData.getString("lnge"));
                                // Addresses start empty so that a point with no matching entry in
                                // the address response shows a blank instead of a stale value.
                                trippj.setStartAddress("");
                                trippj.setEndAddress("");

                                // Every trip scans the whole address list: n trips and 2n
                                // addresses mean 2n² comparisons. A later match overwrites an
                                // earlier one, so when coordinates repeat, the last matching entry
                                // wins. A start and end at the same point get the same address.
                                for(AddressPojo s:addressPojos){
                                    if(s.getLat().equals(tripData.getString("lat")) && s.getLng().equals(tripData.getString("lng")))
                                        trippj.setStartAddress(s.getAddress());

                                    if(s.getLat().equals(tripData.getString("late")) && s.getLng().equals(tripData.getString("lnge")))
                                        trippj.setEndAddress(s.getAddress());
                                }


                                // Distance is kept as raw text, a literal "null" included; the
                                // daily totals handle that case themselves.
                                trippj.setTrip_distance(tripData.getString("tripdistance"));
                                trippj.setTrip_duration(tripData.getString("tripduration"));

                                tripsArray.add(trippj);




                            }

                            // newest trips first
                            Collections.sort(tripsArray, new Comparator<TripPojo>() {
                                // Compares start times as strings in reverse order, which agrees
                                // with numeric order only when the values have the same number of
                                // digits, e.g. "1700000000000" after "1699999999999". A null start
                                // time counts as equal to anything.
                                @Override
                                public int compare(TripPojo ce1, TripPojo ce2) {
                                    if(ce1.getStart_time()!=null && ce2.getStart_time()!=null) {
                                        return ce2.getStart_time().compareTo(ce1.getStart_time());
                                    }
                                    return 0;
                                }

                            });

                            // Parallel lists: index i of dateList, fuelUsed and tripDistance
                            // describe the same day. Days appear in the order they first occur in
                            // the sorted trips, so the newest day comes first.
                            ArrayList<String> dateList = new ArrayList<>();
                            ArrayList<Double> fuelUsed = new ArrayList<>();
                            ArrayList<Double> tripDistance = new ArrayList<>();

                            // Maps each day label to that day's trips, newest first; the row-tap
                            // listener reads it.
                            HashMap<String,ArrayList<TripPojo>> map=new HashMap<>();

                            // group trips by day and total their fuel and distance
                            for (int k=0;k<tripsArray.size();k++) {

                                ArrayList<TripPojo> dataList = new ArrayList<>();

                                // The start time is parsed as epoch milliseconds and formatted in
                                // the device's default time zone, so day boundaries follow that
                                // zone. A non-numeric start time throws and ends the method in the
                                // catch below.
                                String date = DateFormat.format("dd MMM yyyy",Long.parseLong(tripsArray.get(k).getStart_time())).toString();
                                // Each day is totalled only once. For every new day the inner loop
                                // scans all trips, which is O(n²) in the trip count. Example:
                                // sorted trips A1, A2 on day A and B1 on day B give dateList [A,
                                // B], fuelUsed [fA1+fA2, fB1], and a map of A to [A1, A2] and B to
                                // [B1].
                                if(!dateList.contains(date)){
                                    dateList.add(date);

                                    JSONArray dateJson = new JSONArray();
                                    JSONObject jsonObject;
                                    double fuel = 0;
                                    double distance = 0;

                                    for(int j = 0;j<tripsArray.size();j++){

                                            jsonObject = new JSONObject();

                                            String date2 = DateFormat.format("dd MMM yyyy",Long.parseLong(tripsArray.get(j).getStart_time())).toString();

                                            if (date.equalsIgnoreCase(date2)) {

                                                dataList.add(tripsArray.get(j));

                                                // Distance was stored unchanged, so its "null" guard
                                                // matters here; fuel was already turned into "0"
                                                // when built. Any other non-numeric text throws
                                                // NumberFormatException, which the outer catch only
                                                // prints.
                                                distance = distance + Double.parseDouble(tripsArray.get(j).getTrip_distance().equals("null")?"0":tripsArray.get(j).getTrip_distance());
                                                fuel = fuel + Double.parseDouble(tripsArray.get(j).getFuel_used().equals("null")?"0":tripsArray.get(j).getFuel_used());

                                            }
                                    }


                                    fuelUsed.add(fuel);
                                    tripDistance.add(distance);

                                    // Because tripsArray is sorted newest first, each day's list
                                    // is too, so its last element is that day's earliest trip.
                                    map.put(date,dataList);
                                }


                            }



                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            // The adapter gets the parallel lists from this response, replacing
                            // whatever it showed before.
                            mAdapter = new TripsAdapter2(dateList,fuelUsed,tripDistance,getActivity());
                            recyclerView.setAdapter(mAdapter);
                            // A maximum of 0 for view type 0 means recycled rows of that type are
                            // not kept in the pool, so new views are created as rows are bound.
                            recyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);

                            // The touch listener of an earlier response gives way to this one.
                            if (dayClickListener != null) {
                                recyclerView.removeOnItemTouchListener(dayClickListener);
                            }
                            // The listener captures this response's map and dateList, so a tap
                            // always resolves against the rows currently shown.
                            dayClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                                @Override public void onItemClick(View view, int position) {

                                    // A row click requests the range from the tapped day's first
                                    // trip on. The detail list then keeps only the trips of that
                                    // day.
                                    ArrayList<TripPojo> day = map.get(dateList.get(position));
                                    // day.size() - 1 picks the day's earliest trip because the
                                    // list is newest first; the request runs from that start to
                                    // the stored range end.
                                    ApiCallgetIndividualTrips(vehicleId,Long.parseLong(day.get(day.size() - 1).getStart_time()),endTimeValue);
                                    // Records in preferences that a day's detail was opened;
                                    // choosing the daily report again resets it to "".
                                    GlobalPreferManager.setString("WENT_TRIP_DETAIL","YES");

                                }
                            });
                            recyclerView.addOnItemTouchListener(dayClickListener);

                        }catch (Exception e){
                            // Any exception, including a null body or bad numbers, is only
                            // printed, after the list was already made visible and the loader
                            // hidden.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("ERROR", "FAILED" + t.getMessage());
                    }
                });
    }




    /**
     * Builds the same TripPojo list, sort and day grouping as ApiAddressFromLatLng, but shows only
     * the trips of the calendar day of time, in the detail list, through IndividualTripsAdapter.
     * It appends to the tripsArray that ApiCallgetIndividualTrips created just before.
     */
    private void ApiAddressFromLatLngForDetail(final ArrayList<LatLng> data, final JSONArray tripArrayNew, final long time){


        App.getApiClient().create(WebRequests.class)
                .getAddress(Parse.getAddressData(data))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        try{
                            // The detail list is shown before parsing, while the day list stays
                            // hidden from the request step.
                            detailTrips.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            ArrayList<AddressPojo> addressPojos;
                            addressPojos = new ArrayList<>();
                            JSONObject jsonResponse = new JSONObject(response.body().toString());
                            JSONArray addressData = jsonResponse.getJSONArray("data");
                            for(int i=0;i<addressData.length();i++) {

                                JSONArray e = addressData.getJSONArray(i);

                                JSONArray ep = e.getJSONArray(0);

                                AddressPojo addpj = new AddressPojo();
                                addpj.setLat(ep.getString(0));
                                addpj.setLng(ep.getString(1));
                                addpj.setAddress(addressData.getJSONArray(i).getString(1));

                                addressPojos.add(addpj);

                            }

                            for(int i = 0;i<tripArrayNew.length();i++){

                                JSONObject tripData = tripArrayNew.getJSONObject(i);

                                TripPojo trippj = new TripPojo();

                                trippj.setStart_time(tripData.getString("starttime"));
                                trippj.setEnd_time(tripData.getString("endtime"));
                                trippj.setTrip_score(tripData.getString("tripscore"));
                                trippj.setFuel_used(tripData.getString("fuelused").equals("null")?"0":tripData.getString("fuelused"));
                                trippj.setLatstart(tripData.getString("lat"));
                                trippj.setLatend(tripData.getString("late"));
                                trippj.setLngstart(tripData.getString("lng"));
                                trippj.setLngend(tripData.getString("lnge"));
                                trippj.setStartAddress("");
                                trippj.setEndAddress("");

                                for(AddressPojo s:addressPojos){
                                    if(s.getLat().equals(tripData.getString("lat")) && s.getLng().equals(tripData.getString("lng")))
                                        trippj.setStartAddress(s.getAddress());

                                    if(s.getLat().equals(tripData.getString("late")) && s.getLng().equals(tripData.getString("lnge")))
                                        trippj.setEndAddress(s.getAddress());
                                }


                                trippj.setTrip_distance(tripData.getString("tripdistance"));
                                trippj.setTrip_duration(tripData.getString("tripduration"));

                                // Appends to the list created when the individual-trips response
                                // arrived, so that step has to run first.
                                tripsArray.add(trippj);


                            }


                            // Same string-based reverse sort as the day list, so each day's trips
                            // come newest first.
                            Collections.sort(tripsArray, new Comparator<TripPojo>() {
                                @Override
                                public int compare(TripPojo ce1, TripPojo ce2) {
                                    if(ce1.getStart_time()!=null && ce2.getStart_time()!=null) {
                                        return ce2.getStart_time().compareTo(ce1.getStart_time());
                                    }
                                    return 0;
                                }

                            });

                            ArrayList<String> dateList = new ArrayList<>();
                            ArrayList<Double> fuelUsed = new ArrayList<>();
                            ArrayList<Double> tripDistance = new ArrayList<>();

                            HashMap<String,ArrayList<TripPojo>> map=new HashMap<>();

                            // The day grouping and totals follow the same rules as in the day
                            // list; only the map is consulted below.
                            for (int k=0;k<tripsArray.size();k++) {

                                ArrayList<TripPojo> dataList = new ArrayList<>();

                                String date = DateFormat.format("dd MMM yyyy",Long.parseLong(tripsArray.get(k).getStart_time())).toString();
                                if(!dateList.contains(date)){
                                    dateList.add(date);

                                    JSONArray dateJson = new JSONArray();
                                    JSONObject jsonObject;
                                    double fuel = 0d;
                                    double distance = 0d;

                                    for(int j = 0;j<tripsArray.size();j++){

                                        jsonObject = new JSONObject();

                                        String date2 = DateFormat.format("dd MMM yyyy",Long.parseLong(tripsArray.get(j).getStart_time())).toString();

                                        if (date.equalsIgnoreCase(date2)) {

                                            dataList.add(tripsArray.get(j));

                                            distance = distance + Double.parseDouble(tripsArray.get(j).getTrip_distance().equals("null")?"0":tripsArray.get(j).getTrip_distance());
                                            fuel = fuel + Double.parseDouble(tripsArray.get(j).getFuel_used().equals("null")?"0":tripsArray.get(j).getFuel_used());

                                        }
                                    }


                                    fuelUsed.add(fuel);
                                    tripDistance.add(distance);


                                    map.put(date,dataList);
                                }


                            }


                            // show only the trips of the requested day
                            String date2 = DateFormat.format("dd MMM yyyy",time).toString();


                            detailTrips.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            // The adapter also receives the stored vehicleId, not the vid used for
                            // the request.
                            IndividualTripsAdapter mAdapterCurrent = new IndividualTripsAdapter(map.get(date2),getActivity(),vehicleId);
                            detailTrips.setAdapter(mAdapterCurrent);
                            detailTrips.getRecycledViewPool().setMaxRecycledViews(0, 0);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("ERROR", "FAILED" + t.getMessage());
                    }
                });
    }


    /**
     * Asks for the summary report of the stored vehicle and range. The times arrive as strings
     * built from longs and are parsed back with Long.valueOf. Unlike the daily list, the summary
     * is shown in the card, which the address callback fills.
     */
    private void  ApiCallgetSummaryReport(final String vid, final String time, final String endtime){

        emptytext.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        App.getApiClient().create(WebRequests.class)
                .getvehsummarytripreport(Parse.getvehsummarytripreport(vid, Long.valueOf(time), Long.valueOf(endtime)))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                        newDateSet = false;

                        if (response.code() == 200) {

                            if(getActivity()!=null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            final JSONObject jsonResponse = new JSONObject(response.body().toString());

                                            // Checks the "data" object first. If it is non-empty
                                            // but has no key for vid, getJSONArray throws, and the
                                            // catch below only prints, leaving the loader visible.
                                            if (jsonResponse.getJSONObject("data").length() > 0) {

                                                if (jsonResponse.getJSONObject("data").getJSONArray(vid).length() > 0) {

                                                    JSONArray tripArrayNew = jsonResponse.getJSONObject("data").getJSONArray(vid);

                                                    ArrayList<LatLng> latLngList = new ArrayList<>();

                                                    for (int i = 0; i < tripArrayNew.length(); i++) {

                                                        JSONObject tripData;
                                                        tripData = tripArrayNew.getJSONObject(i);

                                                        latLngList.add(new LatLng(Double.parseDouble(tripData.getString("lat")), Double.parseDouble(tripData.getString("lng"))));

                                                        latLngList.add(new LatLng(Double.parseDouble(tripData.getString("late")), Double.parseDouble(tripData.getString("lnge"))));

                                                    }

                                                    // The card is filled only once the addresses for
                                                    // these points return.
                                                    ApiAddressFromLatLngForSummary(latLngList, tripArrayNew);


                                                } else {

                                                    // An empty array for the vehicle shows the empty
                                                    // text; the card keeps its hidden or earlier state.
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptytext.setVisibility(View.VISIBLE);
                                                    progressBar.setVisibility(View.GONE);

                                                }


                                            } else {

                                                // An empty "data" object hides the card as well as
                                                // the loader.
                                                progressBar.setVisibility(View.GONE);
                                                summaryReportLayout.setVisibility(View.GONE);
                                                emptytext.setVisibility(View.VISIBLE);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("ERROR", "FAILED" + t.getMessage());
                    }
                });
    }



    /**
     * Builds refuel rows from the address response and the refuel records. Each record contributes
     * its start and end times, its "refuelLitres" stored in the fuel_used slot, and its start
     * point, and only the start address is matched even though end points were also sent. The rows
     * are sorted newest first and shown in refuelData.
     */
    private void ApiAddressFromLatLngForRefuel(final ArrayList<LatLng> data, final JSONArray tripArrayNew){


        App.getApiClient().create(WebRequests.class)
                .getAddress(Parse.getAddressData(data))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        try{

                            // A new list each response, so rows from a previous refuel report do
                            // not linger.
                            refuelArray = new ArrayList<>();

                            progressBar.setVisibility(View.GONE);
                            summaryReportLayout.setVisibility(View.GONE);

                            ArrayList<AddressPojo> addressPojos;
                            addressPojos = new ArrayList<>();
                            JSONObject jsonResponse = new JSONObject(response.body().toString());
                            JSONArray addressData = jsonResponse.getJSONArray("data");
                            for(int i=0;i<addressData.length();i++) {

                                JSONArray e = addressData.getJSONArray(i);

                                JSONArray ep = e.getJSONArray(0);

                                AddressPojo addpj = new AddressPojo();
                                addpj.setLat(ep.getString(0));
                                addpj.setLng(ep.getString(1));
                                addpj.setAddress(addressData.getJSONArray(i).getString(1));

                                addressPojos.add(addpj);

                            }

                            for(int i = 0;i<tripArrayNew.length();i++){

                                JSONObject tripData = tripArrayNew.getJSONObject(i);

                                TripPojo trippj = new TripPojo();

                                trippj.setStart_time(tripData.getString("starttime"));
                                trippj.setEnd_time(tripData.getString("endtime"));
                                // A literal "null" litres value becomes "0".
                                trippj.setFuel_used(tripData.getString("refuelLitres").equals("null")?"0":tripData.getString("refuelLitres"));
                                trippj.setLatstart(tripData.getString("lat"));
                                trippj.setLngstart(tripData.getString("lng"));
                                trippj.setStartAddress("");

                                // As in the trip lists, the last address entry whose lat/lng text
                                // matches exactly wins, and no match leaves "".
                                for(AddressPojo s:addressPojos){
                                    if(s.getLat().equals(tripData.getString("lat")) && s.getLng().equals(tripData.getString("lng")))

                                        trippj.setStartAddress(s.getAddress());
                                }


                                refuelArray.add(trippj);

                            }


                            // String-based reverse sort on start time, as in the trip lists.
                            Collections.sort(refuelArray, new Comparator<TripPojo>() {
                                @Override
                                public int compare(TripPojo ce1, TripPojo ce2) {
                                    if(ce1.getStart_time()!=null && ce2.getStart_time()!=null) {
                                        return ce2.getStart_time().compareTo(ce1.getStart_time());
                                    }
                                    return 0;
                                }

                            });


                            recyclerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                            // The only place refuelData is made visible; hiding it again happens
                            // elsewhere.
                            refuelData.setVisibility(View.VISIBLE);
                            mfuelAdapter = new RefuelAdapter(refuelArray,getActivity());
                            refuelData.setAdapter(mfuelAdapter);
                            refuelData.getRecycledViewPool().setMaxRecycledViews(0, 0);


                        }catch (Exception e){
                            // Any parse error is printed after the loader was hidden, so the
                            // screen shows neither the loader nor new rows.
                            e.printStackTrace();
                        }
                    }

                    // A failed address request changes nothing, so the loader shown by
                    // ApiCallRefuel stays visible.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }




    /**
     * Fills the summary card from each summary record together with the resolved addresses. Every
     * record writes to the same card views, so with several records the last one's values remain;
     * with none, the card is shown with its earlier content.
     */
    private void ApiAddressFromLatLngForSummary(final ArrayList<LatLng> data, final JSONArray summaryArrayNew){


        App.getApiClient().create(WebRequests.class)
                .getAddress(Parse.getAddressData(data))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        try{

                            progressBar.setVisibility(View.GONE);
                            summaryReportLayout.setVisibility(View.VISIBLE);

                            ArrayList<AddressPojo> addressPojos;
                            addressPojos = new ArrayList<>();
                            JSONObject jsonResponse = new JSONObject(response.body().toString());
                            JSONArray addressData = jsonResponse.getJSONArray("data");
                            for(int i=0;i<addressData.length();i++) {

                                JSONArray e = addressData.getJSONArray(i);

                                JSONArray ep = e.getJSONArray(0);

                                AddressPojo addpj = new AddressPojo();
                                addpj.setLat(ep.getString(0));
                                addpj.setLng(ep.getString(1));
                                addpj.setAddress(addressData.getJSONArray(i).getString(1));

                                addressPojos.add(addpj);

                            }

                            for(int i = 0;i<summaryArrayNew.length();i++){

                                JSONObject tripData = summaryArrayNew.getJSONObject(i);

                                // Start time is parsed as epoch milliseconds and shown in 12-hour
                                // form with an AM/PM marker.
                                String startTimesummary = String.valueOf(DateFormat.format("MMM dd, hh:mm a",Long.parseLong( tripData.getString("starttime"))));
                                startTime.setText(startTimesummary);

                                String endTimesummary = String.valueOf(DateFormat.format("MMM dd, hh:mm a",Long.parseLong( tripData.getString("endtime"))));
                                endTime.setText(endTimesummary);

                                // Fuel is shown as "0" for a literal "null", otherwise rounded to
                                // at most two decimals.
                                fuelConsumed.setText(tripData.getString("fuelused").equals("null")?"0":(roundTwoDecimals(Double.valueOf(tripData.getString("fuelused")))+""));


                                // Rounds to two decimals: 12.3456 × 100 = 1234.56, rounded to
                                // 1235, divided by 100 gives 12.35. A literal "null" distance is
                                // shown as "0".
                                distanceTravelled.setText(tripData.getString("tripdistance").equals("null")?"0":(Math.round(Double.parseDouble(tripData.getString("tripdistance")) * 100.0) / 100.0)+"");

                                // durations above an hour are shown in hours
                                tripDuration.setText((Double.valueOf(tripData.getString("tripduration")) > 60? String.format("%.2f",Double.valueOf(tripData.getString("tripduration"))/60) :Double.valueOf(tripData.getString("tripduration")))+"");
                                // Uses the same over-60 test as the duration text, so value and
                                // unit agree: 90 shows "1.50" HRS, 45 shows "45.0" MINS, and
                                // exactly 60 stays "60.0" MINS. String.format uses the default
                                // locale, so the decimal separator can differ from the card's
                                // other numbers.
                                tripUnit.setText((Double.valueOf(tripData.getString("tripduration")) > 60? "HRS" : "MINS"));


                                // "NA" leaves the start digits as they were. Otherwise any
                                // fraction is cut off, so "12345.6" becomes "12345" and shows as
                                // 012345.
                                if(!tripData.getString("startodo").equals("NA")){

                                    if(tripData.getString("startodo").contains(".")){

                                        updateodometer(tripData.getString("startodo").substring(0,tripData.getString("startodo").indexOf(".")),0);

                                    }else{

                                        updateodometer((tripData.getString("startodo").equals("NA")?"0":tripData.getString("startodo")),0);

                                    }

                                }

                                // Same handling as the start reading, written to the end cells.
                                if(!tripData.getString("endodo").equals("NA")){

                                    if(tripData.getString("endodo").contains(".")){

                                        updateodometer(tripData.getString("endodo").substring(0,tripData.getString("endodo").indexOf(".")),1);

                                    }else{

                                        updateodometer((tripData.getString("endodo").equals("NA")?"0":tripData.getString("endodo")),1);

                                    }

                                }

                                // Trip score is shown exactly as received.
                                tripScore.setText(tripData.getString("tripscore"));

                                // Mileage is distance divided by rounded fuel, rounded again: 120
                                // km with 8.004 fuel gives 8.0 and then 15.0. Fuel that rounds to
                                // 0, such as 0.004, shows "0" instead of dividing by zero. A
                                // non-numeric distance throws here and leaves the card partly
                                // updated.
                                if(!tripData.getString("fuelused").equals("null")) {

                                    if(roundTwoDecimals(Double.valueOf(tripData.getString("fuelused")))==0){
                                        mileage.setText("0");
                                    }else{
                                        mileage.setText(roundTwoDecimals(Double.parseDouble(tripData.getString("tripdistance")) / roundTwoDecimals(Double.valueOf(tripData.getString("fuelused")))) + "");
                                    }

                                }else{
                                    mileage.setText("0");
                                }


                                // Start and end addresses are set by exact lat/lng text match;
                                // with no match the views keep their earlier text.
                                for(AddressPojo s:addressPojos){
                                    if(s.getLat().equals(tripData.getString("lat")) && s.getLng().equals(tripData.getString("lng")))
                                        startAddress.setText(s.getAddress());

                                    if(s.getLat().equals(tripData.getString("late")) && s.getLng().equals(tripData.getString("lnge")))
                                        endAddress.setText(s.getAddress());
                                }




                            }



                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Failure is ignored, so the loader from ApiCallgetSummaryReport stays
                    // visible.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }



    /**
     * Inside this method vp and endTime mean the parameters, hiding the static key constant and
     * the end-time TextView of the same names. v and endTime are the range as strings and are
     * parsed back with Long.valueOf.
     */
    private void ApiCallRefuel(final String vp, final String v, final String endTime){

        emptytext.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // Hides both trip lists, but not the refuel list, so an earlier refuel list stays on
        // screen until new rows replace it.
        detailTrips.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        App.getApiClient().create(WebRequests.class)
                .getRefuelReport(Parse.getvehsummarytripreport(vp, Long.valueOf(v), Long.valueOf(endTime)))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                        newDateSet = false;

                        if (response.code() == 200) {


                            // This response is parsed without posting to the UI thread. Retrofit
                            // on Android runs enqueue callbacks on the main thread, so the view
                            // changes below run there.
                            try {

                                final JSONObject jsonResponse = new JSONObject(response.body().toString());

                                if (jsonResponse.getJSONObject("data").length() > 0) {

                                    // A "data" object without a key for vp makes getJSONArray
                                    // throw, and the catch below only prints.
                                    if (jsonResponse.getJSONObject("data").getJSONArray(vp).length() > 0) {

                                        JSONArray tripArrayNew = jsonResponse.getJSONObject("data").getJSONArray(vp);

                                        ArrayList<LatLng> latLngList = new ArrayList<>();

                                        for (int i = 0; i < tripArrayNew.length(); i++) {

                                            JSONObject tripData;
                                            tripData = tripArrayNew.getJSONObject(i);

                                            // Each refuel record must also carry "late" and
                                            // "lnge", and a missing one throws before any address
                                            // request is made.
                                            latLngList.add(new LatLng(Double.parseDouble(tripData.getString("lat")), Double.parseDouble(tripData.getString("lng"))));

                                            latLngList.add(new LatLng(Double.parseDouble(tripData.getString("late")), Double.parseDouble(tripData.getString("lnge"))));

                                        }

                                        // Rows appear only after the address request returns.
                                        ApiAddressFromLatLngForRefuel(latLngList, tripArrayNew);


                                    }else{

                                        recyclerView.setVisibility(View.GONE);
                                        emptytext.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);

                                    }

                                } else {

                                    progressBar.setVisibility(View.GONE);
                                    summaryReportLayout.setVisibility(View.GONE);
                                    emptytext.setVisibility(View.VISIBLE);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Only this failure path hides the loader; the error itself is not shown.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }



    // Shows a reading as six odometer digits, left-padded with zeros; type 0 is the start reading, otherwise the end reading.
    private void updateodometer(String v,int type){

        // Number of zeros to prepend: "1234" gives 2, so it shows as 001234. An empty string gives
        // 6 and shows 000000.
        int num = 6-v.length();

        // When the text is already six or more characters long, the else branch shows its first
        // six characters, so "1234567" appears as 123456.
        if(num>0) {

            String val = v;

            for (int i=0; i<num;i++) {
                val = "0"+val;
            }

            char one = val.charAt(0);
            char two = val.charAt(1);
            char three = val.charAt(2);
            char four = val.charAt(3);
            char five = val.charAt(4);
            char six = val.charAt(5);


            if(type==0) {
                odoFirstStart.setText(one + "");
                odoSecondStart.setText(two + "");
                odoThirdStart.setText(three + "");
                odoForthStart.setText(four + "");
                odoFifthStart.setText(five + "");
                odoSixthStart.setText(six + "");
            }else{
                odoFirstEnd.setText(one + "");
                odoSecondEnd.setText(two + "");
                odoThirdEnd.setText(three + "");
                odoForthEnd.setText(four + "");
                odoFifthEnd.setText(five + "");
                odoSixthEnd.setText(six + "");
            }

        }else{

            char one = v.charAt(0);
            char two = v.charAt(1);
            char three = v.charAt(2);
            char four = v.charAt(3);
            char five = v.charAt(4);
            char six = v.charAt(5);


            if(type==0) {
                odoFirstStart.setText(one + "");
                odoSecondStart.setText(two + "");
                odoThirdStart.setText(three + "");
                odoForthStart.setText(four + "");
                odoFifthStart.setText(five + "");
                odoSixthStart.setText(six + "");
            }else{
                odoFirstEnd.setText(one + "");
                odoSecondEnd.setText(two + "");
                odoThirdEnd.setText(three + "");
                odoForthEnd.setText(four + "");
                odoFifthEnd.setText(five + "");
                odoSixthEnd.setText(six + "");
            }

        }


    }


    /**
     * Rounds to at most two decimals with DecimalFormat's default HALF_EVEN mode, so 3.14159 gives
     * 3.14, 2.5 stays 2.5, and 0.125 gives 0.12. English symbols keep '.' as the separator, so
     * Double.valueOf can parse the text back.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * Entry point for loading a vehicle and range. Going through callTripsApi stores them for the
     * other modes, and the detail list is hidden so only the day list shows.
     */
    public void displayInitialRecycler(String vpt,long time, long endtime){

        callTripsApi(vpt,time,endtime);

        detailTrips.setVisibility(View.GONE);


    }



    /**
     * Rebuilds the day list from the dates shown in startDate and endDate, read as "dd:MM:yyyy" at
     * midnight in the default time zone. It takes the vehicle from the SELECTED_VEHICLE_ID
     * preference and calls ApiCallgetTrips directly, so the stored vehicle and range fields are
     * not updated. Text that fails to parse only prints a stack trace, and no request is made.
     */
    @Override
    public void onRefresh() {

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy", Locale.ENGLISH);
            Date temp = sdf.parse(startDate.getText().toString().trim());
            Date temp2 = sdf.parse(endDate.getText().toString().trim());
            long starttime = temp.getTime();
            long endtime = temp2.getTime();

            ApiCallgetTrips(GlobalPreferManager.getString("SELECTED_VEHICLE_ID",""),starttime,endtime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reverse-geocodes params[0] as latitude and params[1] as longitude on a background thread
     * with the device locale. It takes the first result and joins its address line, locality,
     * admin area and postal code with spaces. After an IOException or an empty result every part
     * stays "", so the result is three spaces; a part that is null in the result appears as the
     * text "null".
     */
    private class GetLocationAddress2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params)  {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            String strAdd = "" ,city = "", state = "",country = "",zipCode = "",placname="";
            try {
                List<Address> addressList = geocoder.getFromLocation(
                        Double.parseDouble(params[0]), Double.parseDouble(params[1]), 1);

                strAdd = addressList.get(0).getAddressLine(0);
                city = addressList.get(0).getLocality();
                state = addressList.get(0).getAdminArea();
                country = addressList.get(0).getCountryName();
                zipCode = addressList.get(0).getPostalCode();
                placname = addressList.get(0).getFeatureName();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (IndexOutOfBoundsException e2){
                e2.printStackTrace();
            }
            return strAdd + " " + city + " " +state + " " +zipCode;
        }

        @Override
        protected void onPostExecute(String address) {
        }
    }


    /**
     * Performs the same Geocoder lookup and returns the same joined text as GetLocationAddress2,
     * with the same results for errors, empty results and null parts.
     */
    private class GetLocationAddress extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params)  {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            String strAdd = "" ,city = "", state = "",country = "",zipCode = "",placname="";
            try {
                List<Address> addressList = geocoder.getFromLocation(
                        Double.parseDouble(params[0]), Double.parseDouble(params[1]), 1);

                strAdd = addressList.get(0).getAddressLine(0);
                city = addressList.get(0).getLocality();
                state = addressList.get(0).getAdminArea();
                country = addressList.get(0).getCountryName();
                zipCode = addressList.get(0).getPostalCode();
                placname = addressList.get(0).getFeatureName();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (IndexOutOfBoundsException e2){
                e2.printStackTrace();
            }
            return strAdd + " " + city + " " +state + " " +zipCode;
        }

        @Override
        protected void onPostExecute(String address) {
        }
    }


}
