/*
 * Shows a vehicle's recorded route for the time window held in ReportsFragment and replays it on a
 * Google map. Pressing the show-route button sends a track request and an alarm request through
 * the controller. The track reply goes to passData, which keeps the valid points and asks for the
 * addresses of the first and last samples. That address reply draws the polyline, direction
 * arrows, start and end markers and time labels, while alarm replies add warning markers on their
 * own. Playback shares startvalue, isRunning and the moving marker between the seek bar listener,
 * a background ticker thread and setMarker, so the map must be ready before any reply or seek
 * arrives.
 */
package com.mirelin.finder.ui.reports_subcats.history_report;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.app.App;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.LatLngsPojo;
import com.mirelin.finder.models.trackhistory.DataItem;
import com.mirelin.finder.models.trackhistory.TrackHistory;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryReportFragment extends Fragment implements IHistoryReportControllerCallback {


    @BindView(R.id.button_show_route)
    Button showRoute;

    @BindView(R.id.progress_bar_route)
    ProgressBar progressBar;

    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Valid route points with time and heading, rebuilt by each passData call and read by
     * onApiAddressFromTraceSuccess to draw the path.
     */
    ArrayList<LatLngsPojo> latLngArray = new ArrayList<>();
    GoogleMap gMap;
    @BindView(R.id.initial_layout)
    RelativeLayout initialLayout;
    @BindView(R.id.start_address)
    TextView startAdd;
    @BindView(R.id.end_address)
    TextView endAdd;

    @BindView(R.id.play_layout)
    LinearLayout playLayout;
    @BindView(R.id.total_time)
    TextView totalTime;

    @BindView(R.id.seek_time)
    TextView seekTime;

    @BindView(R.id.seekbar_play)
    AppCompatSeekBar seekBar;

    @BindView(R.id.start_time)
    TextView startTime;

    @BindView(R.id.end_time)
    TextView endTime;
    /**
     * Count of valid points in latLngArray, used to map seek bar progress 0..100 to a sample index
     * and back.
     */
    int totalPoints;
    /**
     * Index into dataArray of the sample the moving marker shows; moved by the seek bar while
     * paused and advanced by goForward during playback.
     */
    int startvalue = 0;
    @BindView(R.id.play_icon)
    ImageView playIcon;
    /**
     * True while playback runs; the worker loop in playClick checks it each tick, and the seek bar
     * listener ignores progress changes while it is set.
     */
    boolean isRunning = false;
    List<DataItem> dataArray;
    IHistoryReportController iHistoryReportController;
    /**
     * Newest playback worker; any older worker sees that this differs from itself and leaves its
     * loop.
     */
    Thread thread;
    Marker marker;
    Marker startMarker;
    Marker endMarker;
    /**
     * oldLatLng is where the next marker animation starts from; it is set to each target as soon
     * as that animation begins.
     */
    LatLng oldLatLng, newLatLng;
    float oldRotation = 0;
    /**
     * Refreshed from the camera on every setMarker call, so replay keeps whatever zoom the user
     * chose.
     */
    float oldZoomValue=19f;
    /**
     * Last sampled point considered for a direction arrow; resetView sets it to null so the next
     * route drawn starts with an arrow at its first point.
     */
    LatLng previousLatLngForArrow;
    Runnable runnable;
    /**
     * Scaled marker icons keyed by drawable name, filled lazily by getBitmapDescriptor.
     */
    LruCache<String, BitmapDescriptor> cache;

    public static HistoryReportFragment newInstance() {
        HistoryReportFragment historyReportFragment = new HistoryReportFragment();
        return historyReportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_report_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LruCache counts each entry as one unless sizeOf is overridden, so this cap is an entry
        // count; a 256 MB heap gives 32768, far above the six drawable names getIcon asks for.
        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

        // Starts with only the show-route button visible and no route or moving marker.
        resetView();

        showRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty vehicle id blocks the request and asks the user to pick a vehicle.
                if (!ReportsFragment.vehicleId.equalsIgnoreCase("")) {

                    CallApi();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }
            }
        });
        // The controller reports each reply through this fragment's
        // IHistoryReportControllerCallback methods.
        iHistoryReportController = new HistoryReportController(this);

        // The map arrives asynchronously; gMap stays null until onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                gMap = googleMap;
                gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    // Use default InfoWindow frame
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    // Defines the contents of the InfoWindow
                    @Override
                    public View getInfoContents(Marker marker) {

                        // Builds the info window body as a bold centered title over a gray
                        // snippet; the TextView shows the newline in alarm snippets as a second
                        // line.
                        LinearLayout v = new LinearLayout(getActivity());
                        v.setOrientation(LinearLayout.VERTICAL);

                        TextView tvTitle = new TextView(getActivity());
                        tvTitle.setTextColor(Color.BLACK);
                        tvTitle.setGravity(Gravity.CENTER);
                        tvTitle.setTypeface(null, Typeface.BOLD);
                        tvTitle.setText(marker.getTitle());

                        TextView tvSnippets = new TextView(getActivity());
                        tvSnippets.setGravity(Gravity.CENTER);
                        tvSnippets.setTextColor(Color.GRAY);
                        tvSnippets.setText(marker.getSnippet());

                        v.addView(tvTitle);
                        v.addView(tvSnippets);
                        return v;
                    }
                });
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress 0..100 to an index, e.g. totalPoints 250 at progress 40 gives
                // startvalue 100, and 100 the last point. This runs during playback too, because
                // goForward's setProgress fires this listener; playback keeps its own index then.
                float perc = ((float) i) / 100;
                if (!isRunning) {
                    startvalue = Math.min(Math.round(totalPoints * perc), totalPoints - 1);
                    try {
                        // Errors here, such as a seek before any route has loaded while dataArray
                        // is still null, are logged and ignored.
                        String time = DateFormat.format("MMM dd, hh:mm a", dataArray.get(startvalue).time()).toString();
                        seekTime.setText(time);

                        // Moves the marker without animation, so dragging jumps straight to the
                        // chosen sample.
                        setMarker(String.valueOf(dataArray.get(startvalue).latitude()), String.valueOf(dataArray.get(startvalue).longitude()), String.valueOf(dataArray.get(startvalue).heading()), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the seek bar pauses playback, which stops the worker and lets this
                // listener take over the index.
                isRunning = false;
                playIcon.setImageResource(R.drawable.play_button);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Returns the screen to its pre-request state and clears every map overlay, including route,
     * arrows and alarm markers.
     */
    public void resetView() {
        if (gMap != null) {
            gMap.clear();
        }
        previousLatLngForArrow = null;
        // Clearing the flag ends the worker loop at its next check.
        if (isRunning) {
            isRunning = false;
            marker.remove();
            seekBar.setProgress(0);
            playIcon.setImageResource(R.drawable.play_button);
        }
        // gMap.clear has already removed the marker from the map. Dropping the reference makes
        // setMarker create a new one instead of moving a detached marker. The seek bar goes back
        // first: its listener would otherwise make that new marker from the old route at once.
        seekBar.setProgress(0);
        marker = null;
        playLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        initialLayout.setVisibility(View.VISIBLE);
        showRoute.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Both requests go out together and answer independently, so alarm markers may land before or
     * after the route is drawn.
     */
    public void CallApi() {
        showRoute.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        iHistoryReportController.trackHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);
        iHistoryReportController.alarmHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);


    }

    @Override
    public void showProgressIndicator(boolean b) {

    }

    @Override
    public void showServerErrorMessage(String errorMsg) {

        // The retry button sends both requests again through CallApi.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", errorMsg, "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                CallApi();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    /**
     * Takes the track samples from onTrackHistorySuccess, builds the valid-point list and asks the
     * controller for start and end addresses; drawing waits for that reply.
     */
    public void passData(List<DataItem> data) {
        // A fresh list on each call, so points from an earlier route never mix in.
        latLngArray = new ArrayList<>();
        if (data.size() > 0) {
            emptyText.setVisibility(View.GONE);


            ArrayList<LatLng> startEndMarkers = new ArrayList<>();

            CommonUtils.consoleLog("TOTAL POINTS: " + data.size());
            for (int l = 0; l < data.size(); l++) {
                // Samples outside -90..90 latitude or -180..180 longitude are left out of the
                // path; latitude 91 is dropped while 90 is kept.
                if (isValidLatLng(data.get(l).latitude(), data.get(l).longitude())) {
                    LatLng latLng = new LatLng(data.get(l).latitude(), data.get(l).longitude());
                    LatLngsPojo latLngsPojo = new LatLngsPojo();
                    latLngsPojo.setLatLng(latLng);
                    latLngsPojo.setTime(String.valueOf(data.get(l).time()));
                    latLngsPojo.setRotation(data.get(l).heading());
                    latLngArray.add(latLngsPojo);

                }
            }
            // The address lookup takes the raw first and last samples, without the range check
            // above, in start-then-end order; onApiAddressFromTraceSuccess reads its reply in that
            // same order.
            startEndMarkers.add(new LatLng(data.get(0).latitude(), data.get(0).longitude()));
            startEndMarkers.add(new LatLng(data.get(data.size() - 1).latitude(), data.get(data.size() - 1).longitude()));
            iHistoryReportController.ApiAddressFromTrace(startEndMarkers, latLngArray);

            // dataArray keeps every sample, including any the range check dropped, and playback
            // indexes it directly.
            dataArray = data;
            totalPoints = latLngArray.size();
        } else {
            // With no samples, the spinner goes away and the empty text shows; nothing is drawn.
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAlarmHistorySuccess(JSONObject jsonObject) {
        try {
            // getJSONArray throws when "standard" is absent, which skips both loops through the
            // outer catch; "custom" is checked with has first and may be missing.
            if (jsonObject.getJSONArray("standard").length() > 0) {
                for (int i = 0; i < jsonObject.getJSONArray("standard").length(); i++) {
                    JSONObject jsonObject1 = jsonObject.getJSONArray("standard").getJSONObject(i);

                    String time;
                    try {
                        // The time field holds epoch milliseconds as a string; if the field is
                        // missing, the snippet time stays empty but the marker is still added.
                        time = DateFormat.format("hh:mm a", Long.parseLong(jsonObject1.getString("time"))).toString();

                    } catch (JSONException e) {
                        time = "";
                        e.printStackTrace();
                    }

                    // Anchored at its center so the warning icon sits on the alarm spot.
                    gMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(jsonObject1.getString("lat")), Double.valueOf(jsonObject1.getString("lng")))).title(jsonObject1.getString("alarmtype")).snippet("Speed: " + jsonObject1.getString("speed") + "kmph" + "\nTime: " + time).anchor(0.5f, 0.5f).visible(true).icon(getIcon("exclamation_standard")));
                }
            }
            if (jsonObject.has("custom")) {
                if (jsonObject.getJSONArray("custom").length() > 0) {
                    for (int i = 0; i < jsonObject.getJSONArray("custom").length(); i++) {
                        JSONObject jsonObject1 = jsonObject.getJSONArray("custom").getJSONObject(i);

                        String time;
                        try {
                            time = DateFormat.format("hh:mm a", Long.parseLong(jsonObject1.getString("time"))).toString();

                        } catch (JSONException e) {
                            time = "";
                            e.printStackTrace();
                        }

                        gMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(jsonObject1.getString("lat")), Double.valueOf(jsonObject1.getString("lng")))).title(jsonObject1.getString("alarmtype")).snippet("Speed: " + jsonObject1.getString("speed") + "kmph" + "\nTime: " + time).anchor(0.5f, 0.5f).visible(true).icon(getIcon("exclamation_custom")));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlarmHistoryFailed(String errorMsg) {

    }

    /**
     * The route is drawn only here, after the address reply; if that request fails, no route
     * appears.
     */
    @Override
    public void onApiAddressFromTraceSuccess(JSONObject jsonObjectAddress) {
        try {
            // The reply's "data" array holds entries shaped as [[lat, lng], address], with entry 0
            // for the start and entry 1 for the end.
            initialLayout.setVisibility(View.GONE);
            ArrayList<AddressPojo> address = new ArrayList<>();

            JSONArray jsonArray = jsonObjectAddress.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONArray jsonArray1 = jsonArray.getJSONArray(i).getJSONArray(0);
                AddressPojo addressPojo = new AddressPojo();
                addressPojo.setLat(jsonArray1.getString(0));
                addressPojo.setLng(jsonArray1.getString(1));
                addressPojo.setAddress(jsonArray.getJSONArray(i).getString(1));
                address.add(addressPojo);
            }
            playLayout.setVisibility(View.VISIBLE);
            LatLngBounds bounds;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();


            // Geodesic polyline, 9 px wide, through every valid point in order.
            PolylineOptions options = new PolylineOptions().width(9).color(Color.BLUE)

                    .geodesic(true);
            for (int z = 0; z < latLngArray.size(); z++) {

                LatLng latLngPath = latLngArray.get(z).getLatLng();
                options.add(latLngPath);
                // Direction arrows on every 7th point, skipped when too close to the previous one
                if (z % 7 == 0) {
                    // Indexes 0, 7, 14 and so on are sampled; when no earlier sample is held, the
                    // point gets an arrow without a distance check.
                    if (previousLatLngForArrow == null) {
                        previousLatLngForArrow = latLngPath;
                        gMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(latLngArray.get(z).getLatLng())

                                .rotation((float) latLngArray.get(z).getRotation())
                                .icon(getIcon("map_arrow")));
                    } else {
                        CommonUtils.consoleLog("Distance: " + distance(previousLatLngForArrow.latitude, previousLatLngForArrow.longitude, latLngPath.latitude, latLngPath.longitude));
                        // 0.15 miles is about 241 m. The test compares against the previous
                        // sampled point, not the last drawn arrow, because previousLatLngForArrow
                        // moves on either way; with samples 0.1 mile apart, no arrow follows the
                        // first.
                        if (distance(previousLatLngForArrow.latitude, previousLatLngForArrow.longitude, latLngPath.latitude, latLngPath.longitude) > 0.15) {
                            gMap.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .position(latLngArray.get(z).getLatLng())
                                    .rotation((float) latLngArray.get(z).getRotation())
                                    .icon(getIcon("map_arrow")));
                        }
                        previousLatLngForArrow = latLngPath;
                    }
                }
                // Every point widens the bounds, so the camera fits the whole route.
                builder.include(latLngPath);

            }
            bounds = builder.build();

            // 100 px of padding keeps the route off the map edges.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);

            gMap.moveCamera(cu);

            gMap.addPolyline(options);

            // Address entries 0 and 1 match the start and end coordinates sent from passData.
            startMarker = gMap.addMarker(new MarkerOptions().position(latLngArray.get(0).getLatLng()).title("START").icon(getIcon("start_icon")).snippet(address.get(0).getAddress()));
            startAdd.setText(address.get(0).getAddress());
            // Times are stored as strings of epoch milliseconds and read back with Long.valueOf.
            String StartTime = DateFormat.format("MMM dd, hh:mm a", Long.valueOf(latLngArray.get(0).getTime())).toString();
            startTime.setText(StartTime);
            seekTime.setText(StartTime);
            endMarker = gMap.addMarker(new MarkerOptions().position(latLngArray.get(latLngArray.size() - 1).getLatLng()).title("END").snippet(address.get(1).getAddress()).icon(getIcon("end")));
            endAdd.setText(address.get(1).getAddress());
            String EndTime = DateFormat.format("MMM dd, hh:mm a", Long.valueOf(latLngArray.get(latLngArray.size() - 1).getTime())).toString();
            endTime.setText(EndTime);
            // The end time also fills totalTime, while seekTime starts at the start time.
            totalTime.setText(EndTime);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a logical icon name to a drawable and a size in pixels; any name not listed falls back
     * to a 60x60 red_dot, which is built or taken from the cache first on every call.
     */
    public BitmapDescriptor getIcon(String string) {

        BitmapDescriptor bmp = getBitmapDescriptor("red_dot", 60, 60);
        if (string.equalsIgnoreCase("end")) {
            bmp = getBitmapDescriptor("end_icon", 50, 78);
        } else if (string.equalsIgnoreCase("start")) {
            bmp = getBitmapDescriptor("end_icon", 50, 78);


        } else if (string.equalsIgnoreCase("exclamation_custom")) {
            bmp = getBitmapDescriptor("exclamation_custom", 50, 50);
        } else if (string.equalsIgnoreCase("exclamation_standard")) {
            bmp = getBitmapDescriptor("exclamation_standard", 50, 50);
        } else if (string.equalsIgnoreCase("map_arrow")) {
            bmp = getBitmapDescriptor("map_arrow", 20, 20);
        } else if (string.equalsIgnoreCase("start_icon")) {
            bmp = getBitmapDescriptor("start_icon", 50, 78);
        }

        return bmp;
    }

    private BitmapDescriptor getBitmapDescriptor(String icon, int width, int height) {
        BitmapDescriptor bmp = cache.get(icon);
        // With no activity attached, nothing is built or cached, and a cache miss returns null.
        if (bmp == null && getActivity() != null) {
            bmp = BitmapDescriptorFactory.fromBitmap(resizeMapIcons(icon, width, height));
            cache.put(icon, bmp);
        }
        return bmp;
    }

    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        // Looks the drawable up by name at run time; a name with no resource decodes to no bitmap
        // and is logged.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(iconName, "drawable", App.getAppContext().getPackageName()));
        if (imageBitmap == null) {
            Log.e("ERR", "Failed to decode resource - " + iconName + " ");
            return null;
        }
        // Scaled without filtering to exactly the given width and height.
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }

    @Override
    public void onTrackHistorySuccess(TrackHistory data) {
        passData(data.data());
    }

    @Override
    public void onTrackHistoryFailed(String errorMsg) {

    }

    @Override
    public void onApiAddressFromTraceFailed(String errorMsg) {

    }

    // Great-circle distance in miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the central angle in degrees times 60 gives nautical miles,
        // and times 1.1515 gives statute miles; one degree of latitude along a meridian comes to
        // about 69.1 miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Bounds are inclusive at both ends.
     */
    public boolean isValidLatLng(double latitude, double longitude) {

        if (latitude < -90.0 || latitude > 90.0) {
            return false;
        } else if (longitude < -180.0 || longitude > 180.0) {
            return false;
        }

        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the playback thread, which posts to these views.
        isRunning = false;
    }

    @OnClick(R.id.play_icon)
    public void playClick() {
        // Every press starts a new worker thread, even a press that pauses. That thread sees
        // isRunning false and ends at once; an older one ends once it is no longer the newest.
        isRunning = !isRunning;
        // The icon shows what the next press will do: pause while running, play while stopped.
        if (isRunning == true) {
            playIcon.setImageResource(R.drawable.pause_button);
        } else {
            playIcon.setImageResource(R.drawable.play_button);
        }
        // Created on the UI thread, so each goForward posted from the worker runs where views and
        // the map can be touched.
        final Handler handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                // Each tick posts one step and sleeps 500 ms, matching the 500 ms marker
                // animation, so the marker glides from point to point.
                while (isRunning && thread == Thread.currentThread()) {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                goForward(true);

                            }
                        });
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread = new Thread(runnable);
        thread.start();

    }

    private void goForward(boolean animation) {
        // Steps one sample ahead; once the index passes the last sample, get throws, and the catch
        // stops playback and rewinds the seek bar.
        if (startvalue < dataArray.size()) {
            startvalue++;

            try {
                String time = DateFormat.format("MMM dd, hh:mm a", dataArray.get(startvalue).time()).toString();
                seekTime.setText(time);
                // startvalue 100 of totalPoints 250 sets progress 40.
                seekBar.setProgress(Math.round(startvalue / (float) totalPoints * 100));

                CommonUtils.consoleLog("" + startvalue);

                setMarker(String.valueOf(dataArray.get(startvalue).latitude()), String.valueOf(dataArray.get(startvalue).longitude()), String.valueOf(dataArray.get(startvalue).heading()), animation);
            } catch (IndexOutOfBoundsException e) {
                isRunning = false;
                seekBar.setProgress(0);
                playIcon.setImageResource(R.drawable.play_button);
                e.printStackTrace();
            }
        }


    }


    /**
     * Takes coordinates and heading as strings and parses them; shouldAnimate is true from
     * playback and false from seek bar moves.
     */
    private void setMarker(String lat, String lng, String rotation, boolean shouldAnimate) {
        // The first call creates the moving marker with a 90x90 icon at the point, without
        // animation.
        if (marker == null) {
            Bitmap mapArrow;
            mapArrow = ((BitmapDrawable) getResources().getDrawable(R.drawable.map_icon_3d)).getBitmap();
            int height = 90;
            int width = 90;
            Bitmap markerIcon = Bitmap.createScaledBitmap(mapArrow, height, width, false);
            newLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            marker = gMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                    .title("Marker")
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
            oldLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } else {
            if (shouldAnimate) {

                // Interpolates latitude and longitude linearly from oldLatLng to the target;
                // fraction 0.5 between (10, 20) and (12, 24) gives (11, 22).
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<LatLng>() {
                    @Override
                    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                        double lat = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude;
                        double lng = (endValue.longitude - startValue.longitude) * fraction + startValue.longitude;
                        return new LatLng(lat, lng);
                    }
                }, oldLatLng, new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));


                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // resetView may drop the marker while an animation is still running.
                        if (marker != null) {
                            marker.setPosition((LatLng) animation.getAnimatedValue());
                        }
                    }
                });
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.start();
                // Heading is applied at once, not animated.
                float newRotation = Float.parseFloat(rotation);
                marker.setRotation(newRotation);
            } else {
                marker.setPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                oldRotation = Float.parseFloat(rotation);
                marker.setRotation(oldRotation);
            }
            // The next step animates from this target even if the current animation has not
            // finished.
            oldLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }


        LatLng curlatlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        CameraPosition.Builder builder = new CameraPosition.Builder();

        // Keeps the current zoom, centers on the point and tilts the view 60 degrees.
        oldZoomValue = gMap.getCameraPosition().zoom;
        builder.target(curlatlng);
        builder.tilt(60f);
        builder.zoom(oldZoomValue);
        builder.target(curlatlng);

        gMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));

    }
}
