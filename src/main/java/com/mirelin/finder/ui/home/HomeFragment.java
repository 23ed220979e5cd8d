/*
 * Shows the user's vehicles as clustered, colour-coded markers on a map, with a count per status
 * in a bottom bar, a search box and a detail card for a tapped car. callOnResume resets all state
 * and asks the controller for the vehicle list, and onVehicleSuccess merges that list into
 * allCarMap keyed by vehicle id. Once both the list and the map are ready, connectSocket
 * authenticates and subscribes to GPS data, and the server then sends records in numbered buckets
 * through gpsrt. Each new bucket fills allCarMap, adds one cluster item per known car and requests
 * the next bucket, and the first bucket number seen twice ends the initial load. After that,
 * records only update allCarMap, while HandleAllMarkers rebuilds the items of visible cars every
 * 10 seconds; getIcon and getIconStatus must classify a record the same way for the counters to
 * stay right.
 */
package com.mirelin.finder.ui.home;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.libs.LoadingButton;
import com.mirelin.finder.libs.MaterialProgressBar;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.MapClusterItem;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.SocketSingleton;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the controller's results through the IHomeViewControllerCallback methods:
 * onVehicleSuccess, onVehicleFailed and showServerErrorMessage drive the vehicle load, the push-id
 * failure shows a toast, and the battery and progress callbacks do nothing here.
 */
public class HomeFragment extends Fragment implements IHomeViewControllerCallback {

    @BindView(R.id.mil_count)
    TextView milCount;
    @BindView(R.id.mil)
    LinearLayout mil;
    @BindView(R.id.tampered)
    LinearLayout tampered;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;

    /**
     * Set in connectSocket from SocketSingleton and left set after disconnectSocket, so
     * disconnectSocket can run again and the gpsrt handlers still emit on it.
     */
    Socket socket;
    @BindView(R.id.clear_edt)
    AppCompatImageView clearEdt;
    @BindView(R.id.vehicle_search)
    AppCompatEditText vehicleSearchEdt;
    @BindView(R.id.progress)
    MaterialProgressBar materialProgressBar;
    @BindView(R.id.vehicle_status_icon)
    AppCompatImageView vehicleStatusIcon;
    @BindView(R.id.vehicle_name)
    AppCompatTextView vehicleName;
    @BindView(R.id.vehicle_model)
    AppCompatTextView vehicleModel;
    @BindView(R.id.vehicle_address)
    AppCompatTextView vehicleAddress;
    @BindView(R.id.bottom_card_view)
    CardView bottomCardView;
    @BindView(R.id.all_vehicle_count)
    TextView allVehicleCount;
    @BindView(R.id.all_vehicles)
    LinearLayout allVehicles;
    @BindView(R.id.running_count)
    TextView runningCount;
    @BindView(R.id.running)
    LinearLayout running;
    @BindView(R.id.stopped_count)
    TextView stoppedCount;
    @BindView(R.id.stopped)
    LinearLayout stopped;
    @BindView(R.id.immobilized_count)
    TextView immobilizedCount;
    @BindView(R.id.immobilized)
    LinearLayout immobilized;
    @BindView(R.id.not_communicating_count)
    TextView notCommunicatingCount;
    @BindView(R.id.not_communicating)
    LinearLayout notCommunicating;
    @BindView(R.id.pull_out_count)
    TextView pullOutCount;
    @BindView(R.id.pull_out)
    LinearLayout pullOut;
    private LoadingButton mLoadingBtn;
    /**
     * Collects the position of every car added during the initial load; after each bucket,
     * handleGPSRT fits the camera to all points gathered so far. Created once in onViewCreated.
     */
    LatLngBounds.Builder builder;

    /**
     * Created in callOnResume. The TRY AGAIN buttons in onVehicleFailed and showServerErrorMessage
     * call it, so both rely on callOnResume having run first.
     */
    private IHomeViewController iHomeViewController;

    GoogleMap gmap;
    private View animateView;
    /**
     * Marker icons keyed by drawable name; filled lazily by getBitmapDescriptor so each icon is
     * decoded and scaled only once.
     */
    LruCache<String, BitmapDescriptor> cache;
    /**
     * Vehicle id as a string, mapped to one JSON record that merges the vehicle-list fields from
     * onVehicleSuccess with the latest GPS fields from handleGPSRT. GPS records find their car
     * through their vp value, the detail card reads the address from here, and HandleAllMarkers
     * rebuilds items from these records.
     */
    HashMap<String, JSONObject> allCarMap = new HashMap<>();
    MarkerManager markerManager;
    /**
     * Bucket numbers already processed. handleGPSRT adds the number once per record, so a number
     * can appear many times; only contains is ever asked. A bucket whose record list is empty is
     * not added, so the same number would still count as new later.
     */
    ArrayList<Integer> buckets = new ArrayList<>();
    boolean done = false;
    /**
     * The latest HandleAllMarkers run; onPause cancels it.
     */
    private AsyncTask mHandleMarkerTask;
    /**
     * Built in onMapReady, so it stays null until the map is ready. handleGPSRT and
     * HandleAllMarkers add and remove items, and the changes reach the map only when cluster() is
     * called.
     */
    private ClusterManager<MapClusterItem> mClusterManager;
    /**
     * Holds the same items as mClusterManager, in load order. searchVehicle scans it and
     * HandleAllMarkers replaces entries in place by index, so a refresh keeps its size;
     * callOnResume swaps in an empty list.
     */
    private ArrayList<MapClusterItem> clusterArray = new ArrayList<>();
    /**
     * Turns true on the first repeated bucket, so search is enabled and the 10-second loop started
     * once per load; callOnResume sets it back to false.
     */
    boolean is_all_cars_loaded = false;
    /**
     * Schedules updateRunnable. Each HandleAllMarkers pass posts it again from onPostExecute, and
     * onPause removes it.
     */
    final Handler ha = new Handler();
    Runnable updateRunnable;
    /**
     * Tracks whether handleGPSRT is registered on the socket, so connectSocket, disconnectSocket,
     * handleGPSRT and HandleAllMarkers toggle the listener in step instead of guessing its state.
     */
    boolean is_socket_gpsrt_on = false;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));
    /**
     * Age in milliseconds past which a record's uts counts as no communication in getIcon and
     * getIconStatus: 172,800,000 ms is 48 hours.
     */
    int noCommThreshold = 172800000;
    int allVehicleNum = 0;
    /**
     * Status counters shown in the bottom bar. getIcon adds one for each item it classifies,
     * HandleAllMarkers subtracts one for an item's old status before classifying it again, and
     * callOnResume zeroes all of them.
     */
    int allGreen = 0,allBlue = 0,allRed = 0,noCommNUm = 0,pullOutNum =0,milNum = 0;
    /**
     * Casts the host activity to HomeActivity, so this fragment must be hosted by that activity.
     */
    @OnClick({R.id.toolbar_app_hamburg_icon})
    public void openDrawer() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    /**
     * Emptying the text also fires onTextChanged with length 0, which hides the button as well.
     */
    @OnClick({R.id.clear_edt})
    public void clearEdtClick() {
        vehicleSearchEdt.setText("");
        clearEdt.setVisibility(View.GONE);
    }

    @OnClick({R.id.close_popup})
    public void closeBottomPopup() {
        bottomCardView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen here, before onViewCreated, which reads the bound views straight
        // away.
        View view = inflater.inflate(R.layout.home_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets the detail card be swiped away in any direction. The cast requires the card to be a
     * direct child of a CoordinatorLayout; otherwise its layout params are of another type.
     */
    private void swipeDismiss() {
        SwipeDismissBehavior swipe = new SwipeDismissBehavior<>();
        swipe.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomCardView.getLayoutParams();
        params.setBehavior(swipe);
    }

    /**
     * Matches the search text, lower-cased, as a substring of each item's lower-cased vehicle
     * number or model and logs every match. Empty text matches every item. It then hides the
     * progress bar and shows the clear button again, undoing what the editor action set before
     * calling it.
     */
    public void searchVehicle() {
        for (MapClusterItem item : clusterArray) {
            if (item.getVehicleno().toLowerCase().contains(vehicleSearchEdt.getText().toString().toLowerCase())
                    || item.getModel().toLowerCase().contains(vehicleSearchEdt.getText().toString().toLowerCase())) {
                CommonUtils.consoleLog(item.getVehicleno() + " " + item.getModel());
            }
        }
        searchProgress.setVisibility(View.GONE);
        clearEdt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the screen on while this view is shown.
        view.setKeepScreenOn(true);
        allClickHandles();
        // Search stays disabled until handleGPSRT receives the first repeated bucket, that is,
        // until the initial load is complete.
        vehicleSearchEdt.setHint("Loading Vehicles.. Please Wait");
        vehicleSearchEdt.setEnabled(false);
        vehicleSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown exactly when there is text to clear.
                if (charSequence.length() > 0) {
                    clearEdt.setVisibility(View.VISIBLE);
                } else {
                    clearEdt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        vehicleSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Progress is shown and the clear button hidden for the duration of the search;
                // searchVehicle reverses both when it finishes.
                searchProgress.setVisibility(View.VISIBLE);
                clearEdt.setVisibility(View.GONE);
                // searchVehicle iterates clusterArray, which the background pass may be changing.
                // On a ConcurrentModificationException the search is retried once after 3 seconds;
                // a second one is printed.
                try {
                    searchVehicle();
                } catch (ConcurrentModificationException e) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                searchVehicle();
                            } catch (ConcurrentModificationException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 3000);
                    e.printStackTrace();
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        // maxMemory is converted to kilobytes and divided by 8. LruCache without a sizeOf override
        // counts each entry as 1, so this number acts as an entry limit: a 256 MB heap gives
        // 262,144 / 8 = 32,768 entries, far more than the few icon names used here.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        cache = new LruCache<>(cacheSize);
        animateView = view.findViewById(R.id.animate_view);
        builder = new LatLngBounds.Builder();
        // The map fragment sits in this fragment's own layout; getMapAsync calls onMapReady on the
        // main thread once the map can be used, and all map setup below waits for that call.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gMap) {
                try {
                    // Clearing first removes anything left on the map before styling and listeners
                    // are set up.
                    gMap.clear();
                    // Customise the styling of the base map using a JSON object defined
                    // in a raw resource file.
                    boolean success = gMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.style_json));

                    // setMapStyle returns false when the style JSON cannot be parsed; a missing
                    // resource throws NotFoundException instead, which the catch below logs.
                    if (!success) {
                        CommonUtils.consoleLog("Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    CommonUtils.consoleLog("Can't find style. Error: " + e);
                }
                // Posted instead of called directly, so the overlay collapse runs after the view
                // has been laid out and animateView has its real size.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        toNextPage();
                    }
                });
                // Assigned only here; connectSocket and the camera updates check it, so nothing
                // map-related happens before this point.
                gmap = gMap;
                gmap.getUiSettings().setZoomControlsEnabled(true);
                markerManager = new MarkerManager(gmap);
                mClusterManager = new ClusterManager<MapClusterItem>(getActivity(), gMap);
                mClusterManager.setRenderer(new OwnIconRenderedInner(getActivity(), gMap, mClusterManager));
                // The cluster manager becomes the map's camera-idle, marker-click and
                // info-window-click listener, so it re-clusters when the camera stops and forwards
                // clicks to the item and cluster listeners set below.
                gMap.setOnCameraIdleListener(mClusterManager);
                gMap.setOnMarkerClickListener(mClusterManager);
                gMap.setOnInfoWindowClickListener(mClusterManager);
                mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItem>() {
                    @Override
                    public void onClusterItemInfoWindowClick(MapClusterItem mapClusterItem) {
                    }
                });
                // Tapping a single car slides up the detail card and fills it from the item and
                // its allCarMap record. Only red, blue and green set the status dot; for any other
                // status the dot keeps whatever image it had. Returning false keeps the map's
                // default marker click handling, which includes opening the info window.
                mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
                    @Override
                    public boolean onClusterItemClick(MapClusterItem mapClusterItem) {
                        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
                        bottomCardView.startAnimation(slideUp);
                        bottomCardView.setVisibility(View.VISIBLE);
                        JSONObject mapClusterJson = allCarMap.get(mapClusterItem.getVp());
                        if (mapClusterItem.getStatus().equalsIgnoreCase("red")) {
                            vehicleStatusIcon.setImageResource(R.drawable.red_dot);
                        } else if (mapClusterItem.getStatus().equalsIgnoreCase("blue")) {
                            vehicleStatusIcon.setImageResource(R.drawable.blue_dot);
                        } else if (mapClusterItem.getStatus().equalsIgnoreCase("green")) {
                            vehicleStatusIcon.setImageResource(R.drawable.green_dot);
                        }
                        vehicleName.setText(mapClusterItem.getVehicleno());
                        vehicleModel.setText(mapClusterItem.getModel());
                        try {
                            vehicleAddress.setSelected(true);
                            // A record without an add key shows an empty address.
                            vehicleAddress.setText(mapClusterJson.has("add") ? mapClusterJson.getString("add") : "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                // Zooms to the bounding box of the cluster's items with 100 px padding; returning
                // true stops the map's default marker click handling. newLatLngBounds with padding
                // throws when the map has not yet been laid out, which the catch covers.
                mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapClusterItem>() {
                    public boolean onClusterClick(Cluster<MapClusterItem> cluster) {
                        //Collect all latlng of markers which chosen
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (ClusterItem item : cluster.getItems()) {
                            builder.include(item.getPosition());
                        }
                        //Make LatLngBounds and move camera
                        final LatLngBounds bounds = builder.build();
                        try {
                            gmap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                // getInfoWindow always returns a view, so the map uses it as the whole window and
                // does not call getInfoContents.
                gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // A new view is inflated for every window shown, filled from the marker's
                        // title and snippet.
                        View v = getActivity().getLayoutInflater().inflate(R.layout.info_window_view, null);
                        render(marker, v);
                        return v;
                    }

                    private void render(Marker marker, View view) {
                        TextView title = view.findViewById(R.id.title);
                        TextView subTitle = view.findViewById(R.id.subtitle);
                        title.setText(marker.getTitle());
                        subTitle.setText(marker.getSnippet());
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
                // A vehicle list that came before the map connects its socket now.
                if (!allCarMap.isEmpty()) {
                    connectSocket();
                }
            }
        });
    }

    /**
     * Does nothing until the map is ready, because gpsrt handling adds cluster items to
     * mClusterManager. On a disconnected socket it connects, sends the stored token and registers
     * the three handlers; the server's replies then drive the chain authsuccess, subscribe,
     * subscribesuccess, getnextbucket and gpsrt. A socket that is already connected is left as it
     * is, handlers included.
     */
    public void connectSocket() {
        if (gmap != null) {
            socket = SocketSingleton.get(getActivity()).getServerSocket();
            if (!socket.connected()) {
                CommonUtils.consoleLog("CONNECT");
                socket.connect();
                socket.emit("authtoken", GlobalPreferManager.getToken());
                socket.on("authsuccess", handleAuthSuccess);
                socket.on("gpsrt",handleGPSRT);
                is_socket_gpsrt_on = true;
                socket.on("subscribesuccess", handleSubscribeSuccess);
            }
        }
    }

    /**
     * Removes the three handlers before disconnecting and closing, so later server events do not
     * reach this fragment. Called from onPause and at the start of callOnResume, so each load
     * begins with a fresh connection and a new authentication.
     */
    public void disconnectSocket() {
        if (socket != null) {
            socket.off("authsuccess", handleAuthSuccess);
            socket.off("gpsrt", handleGPSRT);
            is_socket_gpsrt_on = false;
            socket.off("subscribesuccess", handleSubscribeSuccess);
            socket.disconnect();
            socket.close();
            CommonUtils.consoleLog("DISCONNECT");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(getContext());
            Transition transition = inflater.inflateTransition(android.R.transition.move);
            setSharedElementEnterTransition(transition);
            getActivity().getWindow().setSharedElementEnterTransition(enterTransition());
            getActivity().getWindow().setSharedElementReturnTransition(returnTransition());

        }
    }

    /**
     * Runs after the server accepts the token. On the UI thread it subscribes to GPS data for all
     * vehicles with the payload {"data":[{"datarequested":["gps"],"vehicleid":["all"]}]}. Nothing
     * is sent when the fragment is no longer attached to an activity.
     */
    private Emitter.Listener handleAuthSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.consoleLog(((JSONObject) args[0]).toString());
                        JSONObject data = new JSONObject();
                        try {
                            JSONObject dataRequestedObj = new JSONObject();
                            JSONArray dataRequested = new JSONArray();
                            dataRequested.put("gps");
                            // accumulate on a key that is not yet present stores the value as it
                            // is, so these fresh objects get plain values.
                            dataRequestedObj.accumulate("datarequested", dataRequested);
                            JSONArray vehicleIdArray = new JSONArray();
                            vehicleIdArray.put("all");
                            dataRequestedObj.accumulate("vehicleid", vehicleIdArray);
                            JSONArray dataArr = new JSONArray();
                            dataArr.put(dataRequestedObj);
                            data.accumulate("data", dataArr);
                            CommonUtils.consoleLog(data.toString());
                            socket.emit("subscribe", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Requests the first bucket; every later bucket is requested from handleGPSRT after the
     * previous one has been processed.
     */
    private Emitter.Listener handleSubscribeSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    socket.emit("getnextbucket", "");
                }
            });
        }
    };

    /**
     * Handles one gpsrt message on the UI thread. A bucket number not yet in buckets belongs to
     * the initial load: each record whose vp is a known vehicle has its GPS fields merged and gets
     * a new cluster item, and the next bucket is requested. A number already seen means the server
     * has started repeating, which ends the initial load; such messages only refresh allCarMap and
     * leave markers and counters to HandleAllMarkers.
     */
    private Emitter.Listener handleGPSRT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // args[0] must be a JSONArray whose element 0 is the bucket number and element
                    // 1 the list of records.
                    JSONArray dataArray = (JSONArray) args[0];
                    CommonUtils.consoleLog("BEFORE HASHMAP: " + allCarMap.size());
                    CommonUtils.consoleLog("GPS: " + dataArray);
                    JSONObject gpsObject = new JSONObject();
                    try {
                        // Example: with buckets holding 1 and 2, a message [3, [...]] takes this
                        // branch and records 3, while a later [1, [...]] goes to the else branch
                        // below.
                        if (!buckets.contains(dataArray.getInt(0))) {
                            for (int i = 0; i < dataArray.getJSONArray(1).length(); i++) {
                                buckets.add(dataArray.getInt(0));
                                gpsObject = dataArray.getJSONArray(1).getJSONObject(i);
                                // A record that lacks a key is skipped; the rest of the bucket
                                // and the next bucket's request still follow.
                                try {
                                // Records for vehicles missing from allCarMap are ignored; vp is
                                // compared with the String.valueOf(vehicleid) keys set in
                                // onVehicleSuccess.
                                if (allCarMap.containsKey(gpsObject.getString("vp"))) {
                                    JSONObject carObject = allCarMap.get(gpsObject.getString("vp"));
                                    // accumulate on a key that already exists turns its value into
                                    // an array holding old and new values, so every GPS key is
                                    // removed before being written again. A record that has uts is
                                    // taken to have all sixteen GPS keys.
                                    if (carObject.has("uts")) {
                                        carObject.remove("uts");
                                        carObject.remove("gts");
                                        carObject.remove("kts");
                                        carObject.remove("lt");
                                        carObject.remove("ln");
                                        carObject.remove("sp");
                                        carObject.remove("dr");
                                        carObject.remove("cb");
                                        carObject.remove("db");
                                        carObject.remove("im");
                                        carObject.remove("ta");
                                        carObject.remove("od");
                                        carObject.remove("ig");
                                        carObject.remove("nc");
                                        carObject.remove("mil");
                                        carObject.remove("add");
                                    }
                                    // All values are stored as strings. im and mil default to "0"
                                    // when absent; every other field is required, and a missing
                                    // one throws JSONException after the earlier fields have
                                    // already been written.
                                    carObject.accumulate("uts", gpsObject.getString("uts"));
                                    carObject.accumulate("gts", gpsObject.getString("gts"));
                                    carObject.accumulate("kts", gpsObject.getString("kts"));
                                    carObject.accumulate("lt", gpsObject.getString("lt"));
                                    carObject.accumulate("ln", gpsObject.getString("ln"));
                                    carObject.accumulate("sp", gpsObject.getString("sp"));
                                    carObject.accumulate("dr", gpsObject.getString("dr"));
                                    carObject.accumulate("cb", gpsObject.getString("cb"));
                                    carObject.accumulate("db", gpsObject.getString("db"));
                                    carObject.accumulate("im", gpsObject.has("im") ? gpsObject.getString("im") : "0");
                                    carObject.accumulate("ta", gpsObject.getString("ta"));
                                    carObject.accumulate("od", gpsObject.getString("od"));
                                    carObject.accumulate("ig", gpsObject.getString("ig"));
                                    carObject.accumulate("nc", gpsObject.getString("nc"));
                                    carObject.accumulate("mil", gpsObject.has("mil") ? gpsObject.getString("mil") : "0");
                                    carObject.accumulate("add", gpsObject.getString("add"));
                                    allCarMap.remove(gpsObject.getString("vp"));
                                    allCarMap.put(gpsObject.getString("vp"), carObject);
                                    // Icon and status are derived from the same record, so
                                    // getIcon's counter increment and the stored status agree;
                                    // HandleAllMarkers later relies on this status to undo that
                                    // increment.
                                    MapClusterItem carItem = new MapClusterItem();
                                    carItem.setVp(gpsObject.getString("vp"));
                                    carItem.setIcon(getIcon(carObject));
                                    carItem.setStatus(getIconStatus(carObject));
                                    carItem.setModel("");
                                    // vehicleprefdata holds JSON as a string; the model is taken
                                    // from it when present, otherwise it stays empty.
                                    if (carObject.has("vehicleprefdata")) {
                                        JSONObject preferObj = new JSONObject(carObject.getString("vehicleprefdata"));
                                        if (preferObj.has("model")) {
                                            carItem.setModel(preferObj.getString("model"));
                                        }
                                    }
                                    carItem.setmPosition(new LatLng(
                                            Double.parseDouble(carObject.getString("lt")),
                                            Double.parseDouble(carObject.getString("ln"))
                                    ));
                                    // dr is kept as a string; the renderer parses it as the
                                    // marker's rotation in degrees.
                                    carItem.setRotation(carObject.getString("dr"));
                                    // Only records built from a TRACKER entry have vehicleno. A
                                    // LOCK_UNLOCK-only record throws here and gets no item,
                                    // although its GPS fields stay merged.
                                    carItem.setVehicleno(carObject.getString("vehicleno"));
                                    if(carObject.getString("vehicleno").equalsIgnoreCase("wb04h5798")){
                                        getIconStatus(carObject);
                                    }
                                    // Added to both the manager and clusterArray, keeping the two
                                    // in step; allVehicleNum counts the items added.
                                    mClusterManager.addItem(carItem);
                                    clusterArray.add(carItem);
                                    allVehicleNum++;
                                    builder.include(new LatLng(Double.parseDouble(carObject.getString("lt")),Double.parseDouble(carObject.getString("ln"))));
                                }
                                } catch (JSONException e) {
                                    CommonUtils.consoleLog("ERROR: " + gpsObject);
                                }
                            }
                            // The counts are shown after each bucket, cluster() then redraws, and
                            // the next bucket is requested, so the load advances one bucket per
                            // round trip.
                            allVehicleCount.setText("" + allVehicleNum);
                            runningCount.setText("" + allGreen);
                            stoppedCount.setText("" + allBlue);
                            immobilizedCount.setText("" + allRed);
                            notCommunicatingCount.setText("" + noCommNUm);
                            pullOutCount.setText("" + pullOutNum);
                            milCount.setText("" + milNum);
                            mClusterManager.cluster();
                            socket.emit("getnextbucket", "");
                            CommonUtils.consoleLog("AFTER: " + allCarMap.size());
                            if (builder != null) {
                                // Fits the camera to every position loaded so far, with 100 px
                                // padding. build() needs at least one included point: until one
                                // is, the camera stays where it is.
                                try {
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                                if (gmap != null) {
                                    gmap.animateCamera(cu);
                                }
                                } catch (IllegalStateException e) {
                                }
                            }
                        } else {
                            // First repeated bucket: hide the loading bar, enable search and start
                            // the periodic refresh. The flag limits this to once per load.
                            if (!is_all_cars_loaded) {
                                materialProgressBar.setVisibility(View.INVISIBLE);
                                vehicleSearchEdt.setHint("Search..");
                                vehicleSearchEdt.setEnabled(true);
                                startUpdateMarkersEvry10Sec();
                                is_all_cars_loaded = true;
                            }
                            // A HandleAllMarkers pass has the listener detached while it reads
                            // allCarMap; an update queued before that is dropped, as the ones the
                            // detached listener misses.
                            if (!is_socket_gpsrt_on) {
                                return;
                            }
                            // Detaches the listener while this message rewrites allCarMap; it is
                            // attached again at the end of this branch.
                            if (is_socket_gpsrt_on) {
                                socket.off("gpsrt", handleGPSRT);
                                is_socket_gpsrt_on = false;
                            }
                            // Refreshes only the JSON records; markers, counters and camera are
                            // left for the next HandleAllMarkers pass, which reads these records.
                            // Here the catch is outside the loop, so one record with a missing
                            // field ends the rest of the message and the listener stays detached
                            // until HandleAllMarkers attaches it again.
                            for (int i = 0; i < dataArray.getJSONArray(1).length(); i++) {
                                JSONObject updateObject = dataArray.getJSONArray(1).getJSONObject(i);
                                if (allCarMap.containsKey(updateObject.getString("vp"))) {
                                    JSONObject carObject = allCarMap.get(updateObject.getString("vp"));
                                    // remove on an absent key does nothing, so here the keys are
                                    // cleared without first checking for uts.
                                    carObject.remove("uts");
                                    carObject.remove("gts");
                                    carObject.remove("kts");
                                    carObject.remove("lt");
                                    carObject.remove("ln");
                                    carObject.remove("sp");
                                    carObject.remove("dr");
                                    carObject.remove("cb");
                                    carObject.remove("db");
                                    carObject.remove("im");
                                    carObject.remove("ta");
                                    carObject.remove("od");
                                    carObject.remove("ig");
                                    carObject.remove("nc");
                                    carObject.remove("mil");
                                    carObject.remove("add");
                                    carObject.accumulate("uts", updateObject.getString("uts"));
                                    carObject.accumulate("gts", updateObject.getString("gts"));
                                    carObject.accumulate("kts", updateObject.getString("kts"));
                                    carObject.accumulate("lt", updateObject.getString("lt"));
                                    carObject.accumulate("ln", updateObject.getString("ln"));
                                    carObject.accumulate("sp", updateObject.getString("sp"));
                                    carObject.accumulate("dr", updateObject.getString("dr"));
                                    carObject.accumulate("cb", updateObject.getString("cb"));
                                    carObject.accumulate("db", updateObject.getString("db"));
                                    carObject.accumulate("im", updateObject.has("im") ? updateObject.getString("im") : "0");
                                    carObject.accumulate("ta", updateObject.getString("ta"));
                                    carObject.accumulate("od", updateObject.getString("od"));
                                    carObject.accumulate("ig", updateObject.getString("ig"));
                                    carObject.accumulate("nc", updateObject.getString("nc"));
                                    carObject.accumulate("mil", updateObject.has("mil") ? updateObject.getString("mil") : "0");
                                    carObject.accumulate("add", updateObject.getString("add"));
                                    allCarMap.remove(updateObject.getString("vp"));
                                    allCarMap.put(updateObject.getString("vp"), carObject);
                                }
                            }
                            // Reattaches the listener so the next gpsrt message is handled again.
                            if (!is_socket_gpsrt_on) {
                                socket.on("gpsrt",handleGPSRT);
                                is_socket_gpsrt_on = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.consoleLog("ERROR: "+gpsObject);
                    }
                }
            });
        }
    };

    /**
     * Wires the eight bottom tiles to clickedBotoomButton with 1 to 8, in the order all, running,
     * stopped, immobilized, not communicating, pull out, mil and tampered.
     */
    public void allClickHandles(){
        allVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(1);
            }
        });
        running.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(2);
            }
        });
        stopped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(3);
            }
        });
        immobilized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(4);
            }
        });
        notCommunicating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(5);
            }
        });
        pullOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(6);
            }
        });
        mil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(7);
            }
        });
        tampered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedBotoomButton(8);
            }
        });
    }

    /**
     * Paints the tile for value in #c14933 and the other seven in #333333; a value outside 1 to 8
     * changes nothing. Only the tile backgrounds change here.
     */
    public void clickedBotoomButton(int value){
        switch (value) {
            case 1:
                allVehicles.setBackgroundColor(Color.parseColor("#c14933"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 2:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#c14933"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 3:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#c14933"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 4:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#c14933"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 5:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#c14933"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 6:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#c14933"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 7:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#c14933"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                break;
            case 8:
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#c14933"));
                break;
        }
    }

    /**
     * 5-second ChangeBounds with the default interpolator, set as the window's shared-element
     * enter transition in onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition enterTransition() {
        ChangeBounds bounds = new ChangeBounds();

        bounds.setDuration(5000);

        return bounds;
    }

    /**
     * Same as enterTransition but decelerating; set as the window's shared-element return
     * transition.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition returnTransition() {
        ChangeBounds bounds = new ChangeBounds();
        bounds.setInterpolator(new DecelerateInterpolator());
        bounds.setDuration(5000);
        return bounds;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void toNextPage() {
        int[] location = new int[2];
        animateView.getLocationInWindow(location);
        int cx = location[0] + (animateView.getWidth());
        int cy = location[1] + (animateView.getHeight());
        float finalRadius = getResources().getDisplayMetrics().heightPixels * 1.2f;
        // Collapses the overlay from its bottom-right corner
        Animator anim = ViewAnimationUtils.createCircularReveal(
                animateView, cx, cy, finalRadius, 0);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        animateView.setVisibility(View.VISIBLE);
        anim.start();

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onDeletePushIdSuccess(JSONObject jsonObject) {

    }

    /**
     * A failed push-id deletion only shows the message; the success callback above does nothing.
     */
    @Override
    public void onDeletePushIdFailed(String errorMessage) {
        CommonUtils.showToast(errorMessage);
    }

    @Override
    public void onVehicleFailed(String errorMessage) {
        CommonUtils.consoleLog("onVehicleFailed" + errorMessage);
        // TRY AGAIN requests the vehicle list again through the controller; dismissing the dialog
        // does nothing else.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), this, "WHOOPS", errorMessage, "TRY AGAIN", R.color.colorAccent, R.drawable.ic_launcher_background, new OnConfirmAlertDialogClickListner() {

            @Override
            public void onPositiveButtonClick() {
                iHomeViewController.getmyvds("1");
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    public void onVehicleSuccess(GetMyVDS getMyVDS) {
        CommonUtils.consoleLog(getMyVDS.data().size()+"");
        // Called before the loop. If the map is not ready yet this does nothing, and onMapReady
        // connects later because allCarMap is non-empty by then.
        connectSocket();
        for (int i = 0; i < getMyVDS.data().size(); i++) {
            // An entry missing any of devicetype, bindtag, vehicleno, deviceid or deviceno is
            // skipped entirely.
            if (getMyVDS.data().get(i).devicetype() != null && getMyVDS.data().get(i).bindtag() != null && getMyVDS.data().get(i).vehicleno() != null && getMyVDS.data().get(i).deviceid() != null && getMyVDS.data().get(i).deviceno() != null) {
                if (getMyVDS.data().get(i).bindtag().equalsIgnoreCase("TRACKER")) {
                    if (allCarMap.containsKey(String.valueOf(getMyVDS.data().get(i).vehicleid()))) {
                        JSONObject jsonObject = allCarMap.get(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                        try {
                            // callOnResume replaces allCarMap before every request, so these keys
                            // are normally absent here and accumulate stores plain values.
                            jsonObject.accumulate("vehicleno", getMyVDS.data().get(i).vehicleno());
                            jsonObject.accumulate("vehicleid", getMyVDS.data().get(i).vehicleid());
                            jsonObject.accumulate("vehicleprefdata", getMyVDS.data().get(i).vehicleprefdata());
                            jsonObject.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            jsonObject.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            jsonObject.accumulate("devicetype", getMyVDS.data().get(i).devicetype());
                            jsonObject.accumulate("bindtag", getMyVDS.data().get(i).bindtag());
                            jsonObject.accumulate("groupinfo", getMyVDS.data().get(i).groupinfo());
                            allCarMap.remove(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.accumulate("vehicleno", getMyVDS.data().get(i).vehicleno());
                            jsonObject.accumulate("vehicleid", getMyVDS.data().get(i).vehicleid());
                            jsonObject.accumulate("vehicleprefdata", getMyVDS.data().get(i).vehicleprefdata());
                            jsonObject.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            jsonObject.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            jsonObject.accumulate("devicetype", getMyVDS.data().get(i).devicetype());
                            jsonObject.accumulate("bindtag", getMyVDS.data().get(i).bindtag());
                            jsonObject.accumulate("groupinfo", getMyVDS.data().get(i).groupinfo());
                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (getMyVDS.data().get(i).bindtag().equalsIgnoreCase("LOCK_UNLOCK")) {
                    if (allCarMap.containsKey(String.valueOf(getMyVDS.data().get(i).vehicleid()))) {
                        JSONObject jsonObject = allCarMap.get(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                        JSONObject kleObj = new JSONObject();
                        try {
                            kleObj.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            kleObj.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            // The kle object keeps the lock device apart from the tracker's
                            // deviceno and deviceid on the same record.
                            jsonObject.accumulate("kle", kleObj);
                            allCarMap.remove(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject kleObj = new JSONObject();
                        try {
                            kleObj.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            kleObj.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            jsonObject.accumulate("kle", kleObj);
                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        CommonUtils.consoleLog(allCarMap+" HashMap Size");
    }

    @Override
    public void ongetBatteryFailed(String error) {

    }

    @Override
    public void ongetBatterySuccess(AllBatteryVDS allBatteryVDS) {

    }

    @Override
    public void showServerErrorMessage(String errorMessage) {
        CommonUtils.consoleLog(errorMessage);
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), this, "WHOOPS", errorMessage, "TRY AGAIN", R.color.colorAccent, R.drawable.ic_launcher_background, new OnConfirmAlertDialogClickListner() {
            @Override
            public void onPositiveButtonClick() {
                iHomeViewController.getmyvds("1");
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    public void showProgressIndicator(boolean show) {
    }

    /**
     * Looks up a drawable by name in this app's package, decodes it and scales it to width by
     * height without filtering. The name has to match a drawable resource, otherwise there is no
     * bitmap to scale.
     */
    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        int resourceId = getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName());
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }

    /**
     * Classifies a merged car record into a status, increments that status's counter and returns
     * its marker icon; red_dot is the default. Because it changes the counters, call it once per
     * item added, and pair every call with getIconStatus on the same record so HandleAllMarkers
     * can undo the increment later.
     */
    public BitmapDescriptor getIcon(JSONObject prefObject) {
        BitmapDescriptor bd = getBitmapDescriptor("red_dot");
        try {
            boolean noComm = false;
            // uts is read as epoch milliseconds. Example: a record last seen 50 hours ago gives
            // 180,000,000 ms, above 172,800,000, so noComm is true; without uts the record counts
            // as recent.
            if (prefObject.has("uts") && (System.currentTimeMillis() - Long.valueOf(prefObject.getString("uts"))) > noCommThreshold) {
                noComm = true;
            }
            // Checked in order, the first match wins. Green needs im 0, ig above 0, cb at least
            // 7.5, db above 4, recent data and ta 0. Blue needs im 0, ig 0, cb at least 9.5,
            // recent data and ta 0. Red needs im above 0 and ta 0. Nocomm needs cb at least 2,
            // stale data and ta 0. Pullout needs cb below 9.5, recent data and ta at most 0.
            if (Integer.parseInt(prefObject.getString("im")) == 0 && prefObject.getInt("ig") > 0 && prefObject.getInt("cb") >= 7.5 && prefObject.getInt("db") > 4 && noComm == false && prefObject.getInt("ta") == 0) {
                allGreen++;
                bd = getBitmapDescriptor("green_dot");
            } else if (Integer.parseInt(prefObject.getString("im")) == 0 && prefObject.getInt("ig") == 0 && prefObject.getInt("cb") >= 9.5 && noComm == false && prefObject.getInt("ta") == 0) {
                allBlue++;
                bd = getBitmapDescriptor("blue_dot");
            } else if (Integer.parseInt(prefObject.getString("im")) > 0 && prefObject.getInt("ta") == 0) {
                allRed++;
                bd = getBitmapDescriptor("red_dot");
            } else if (prefObject.getInt("cb") >= 2 && noComm && prefObject.getInt("ta") == 0) {
                noCommNUm++;
                bd = getBitmapDescriptor("nocomm_dot");
            } else if (prefObject.getInt("cb") < 9.5 && noComm == false && prefObject.getInt("ta") <= 0) {
                // Example: im "0", ig 0, cb 8, ta 0, uts one hour old. It is not green because ig
                // is 0, not blue because cb is below 9.5, not red because im is 0 and not nocomm
                // because the data is recent, so it is pullout.
                pullOutNum++;
                bd = getBitmapDescriptor("pullout_dot");
            } else if(prefObject.has("millist") && prefObject.getJSONArray("millist").length() > 0){
                milNum++;
                bd = getBitmapDescriptor("red_dot");
            }
        }catch (JSONException e){
            e.printStackTrace();
            // getIconStatus says "red" for the same record, so red is counted.
            allRed++;
            bd = getBitmapDescriptor("red_dot");
        }
        return bd;
    }

    /**
     * Alternative classification with a 180,000 ms, that is 3-minute, freshness window. A fresh
     * record is red when im is above 0, blue when ig is "0", green otherwise, and red when im or
     * ig is missing. A stale record or one without uts is blue. Counters move like in getIcon, but
     * only red, blue and green are used.
     */
    public BitmapDescriptor getIconOld(JSONObject prefObject) {
        BitmapDescriptor bd = getBitmapDescriptor("red_dot");
        try {
            if (prefObject.has("uts")) {
                if ((System.currentTimeMillis() - Long.valueOf(prefObject.getString("uts"))) < 180000) {
                    if (prefObject.has("im")) {
                        if (Integer.parseInt(prefObject.getString("im")) > 0) {
                            bd = getBitmapDescriptor("red_dot");
                            allRed++;
                        } else if (prefObject.has("ig")) {
                            if (prefObject.getString("ig").equals("0")) {
                                allBlue++;
                                bd = getBitmapDescriptor("blue_dot");
                            } else {
                                allGreen++;
                                bd = getBitmapDescriptor("green_dot");
                            }
                        } else {
                            allRed++;
                            bd = getBitmapDescriptor("red_dot");
                        }
                    } else {
                        allRed++;
                        bd = getBitmapDescriptor("red_dot");
                    }
                } else {
                    allBlue++;
                    bd = getBitmapDescriptor("blue_dot");
                }
            } else {
                allBlue++;
                bd = getBitmapDescriptor("blue_dot");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            allRed++;
            bd = getBitmapDescriptor("red_dot");
        }
        return bd;
    }

    /**
     * Returns the status string for the same rules as getIcon, without touching any counter. The
     * two must stay identical, because HandleAllMarkers subtracts one from the counter named by
     * this status to undo getIcon's earlier increment; "no" matches getIcon's fall-through case,
     * in which nothing was counted.
     */
    public String getIconStatus(JSONObject prefObject) {
        String status = "no";
        try {
            boolean noComm = false;
            if (prefObject.has("uts") && (System.currentTimeMillis() - Long.valueOf(prefObject.getString("uts"))) > noCommThreshold) {
                noComm = true;
            }
            if (Integer.parseInt(prefObject.getString("im")) == 0 && prefObject.getInt("ig") > 0 && prefObject.getInt("cb") >= 7.5 && prefObject.getInt("db") > 4 && noComm == false && prefObject.getInt("ta") == 0) {
                status = "green";
            } else if (Integer.parseInt(prefObject.getString("im")) == 0 && prefObject.getInt("ig") == 0 && prefObject.getInt("cb") >= 9.5 && noComm == false && prefObject.getInt("ta") == 0) {
                status = "blue";
            } else if (Integer.parseInt(prefObject.getString("im")) > 0 && prefObject.getInt("ta") == 0) {
                status = "red";
            } else if (prefObject.getInt("cb") >= 2 && noComm && prefObject.getInt("ta") == 0) {
                status = "nocomm";
            } else if (prefObject.getInt("cb") < 9.5 && noComm == false && prefObject.getInt("ta") <= 0) {
                status = "pullout";
            } else if (prefObject.has("millist") && prefObject.getJSONArray("millist").length() > 0) {
                status = "mil";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            status = "red";
        }
        return status;
    }

    /**
     * Status counterpart of getIconOld with the same 3-minute rules, defaulting to "red"; it
     * changes no counters.
     */
    public String getIconStatusOld(JSONObject prefObject) {
        String status = "red";
        try {
            if (prefObject.has("uts")) {
                if ((System.currentTimeMillis() - Long.valueOf(prefObject.getString("uts"))) < 180000) {
                    if (prefObject.has("im")) {
                        if (Integer.parseInt(prefObject.getString("im")) > 0) {
                            status = "red";
                        } else if (prefObject.has("ig")) {
                            if (prefObject.getString("ig").equals("0")) {
                                status = "blue";
                            } else {
                                status = "green";
                            }
                        } else {
                            status = "red";
                        }
                    } else {
                        status = "red";
                    }
                } else {
                    status = "blue";
                }
            } else {
                status = "blue";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            status = "red";
        }
        return status;
    }

    /**
     * Renders single cars with the item's own icon, rotated by its heading, and clusters with an
     * icon that shows the item count.
     */
    class OwnIconRenderedInner extends DefaultClusterRenderer<MapClusterItem> {
        private final IconGenerator mIconGenerator = new IconGenerator(getActivity());
        private final IconGenerator mClusterIconGenerator = new IconGenerator(getActivity());
        private final ImageView mImageView;
        private final ImageView mClusterImageView;
        private final int mDimension;

        /**
         * Sets up two IconGenerators: one wraps a 50 px ImageView with 2 px padding, the other
         * wraps the custom_cluster layout, whose image view gets the cluster background.
         */
        public OwnIconRenderedInner(Context context, GoogleMap gMap, ClusterManager<MapClusterItem> clusterManager) {
            super(context, gMap, clusterManager);

            View multiProfile = getActivity().getLayoutInflater().inflate(R.layout.custom_cluster, null);
            mClusterIconGenerator.setContentView(multiProfile);
            mClusterImageView = multiProfile.findViewById(R.id.image);

            mImageView = new ImageView(getActivity());
            mDimension = 50;
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
            int padding = 2;
            mImageView.setPadding(padding, padding, padding, padding);
            mIconGenerator.setContentView(mImageView);
        }

        @Override
        protected void onBeforeClusterItemRendered(MapClusterItem mapClusterItem, MarkerOptions markerOptions) {
            mImageView.setBackgroundColor(Color.parseColor("#5f5e5e"));
            mIconGenerator.makeIcon();
                markerOptions.icon(mapClusterItem.getIcon());
                markerOptions.snippet(mapClusterItem.getSnippet());
                markerOptions.title(mapClusterItem.getTitle());
                markerOptions.rotation(Float.valueOf(mapClusterItem.getRotation()));
                markerOptions.anchor(0.5f, 0.5f);
                final double rotationInRadian = -(Float.valueOf(mapClusterItem.getRotation())) * Math.PI / 180;
                markerOptions.infoWindowAnchor((float) (0.5 + 0.5 * Math.sin(rotationInRadian)),
                        (float) -(0.5 * Math.cos(rotationInRadian) - 0.5));
            super.onBeforeClusterItemRendered(mapClusterItem, markerOptions);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MapClusterItem> cluster, MarkerOptions markerOptions) {

            mClusterImageView.setBackgroundColor(Color.parseColor("#5f5e5e"));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
        }
    }

    /**
     * Returns the cached descriptor for a drawable name, building a 60 by 60 px one through
     * resizeMapIcons on first use.
     */
    private BitmapDescriptor getBitmapDescriptor(String id) {
        BitmapDescriptor icon = cache.get(id);
        if (icon == null) {
            final int symbolSize = 60;
            icon = BitmapDescriptorFactory.fromBitmap(resizeMapIcons(id, symbolSize, symbolSize));
            cache.put(id, icon);
        }
        return icon;
    }

    /**
     * Starts the refresh loop: after 10 s HandleAllMarkers runs, and its onPostExecute posts the
     * same runnable again, so each pass starts 10 s after the previous one ends. Called once per
     * load when the initial load completes.
     */
    public void startUpdateMarkersEvry10Sec() {
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                mHandleMarkerTask = new HandleAllMarkers().execute();
            }
        };
        ha.postDelayed(updateRunnable, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        disconnectSocket();
        // mClusterManager and gmap are set in onMapReady, which may not have run yet.
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            gmap.clear();
        }
        if (mHandleMarkerTask != null) {
            // cancel(false) lets a running doInBackground finish but keeps onPostExecute from
            // running, so a cancelled pass neither posts updateRunnable again nor reattaches
            // gpsrt.
            mHandleMarkerTask.cancel(false);
        }
        ha.removeCallbacks(updateRunnable);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the runtime for a garbage collection when the system reports low memory.
        System.gc();
    }

    /**
     * Starts a fresh load: zeroes the counters and their views, hides the detail card, puts the
     * search box back into its disabled loading state, drops the connection and the old items,
     * clears buckets and allCarMap, and requests the vehicle list from a new controller. The
     * result arrives in onVehicleSuccess, onVehicleFailed or showServerErrorMessage.
     */
    public void callOnResume() {
        allRed = 0;
        allGreen = 0;
        allBlue = 0;
        noCommNUm = 0;
        pullOutNum = 0;
        milNum = 0;
        allVehicleNum = 0;
        allVehicleCount.setText("" + allVehicleNum);
        runningCount.setText("" + allGreen);
        stoppedCount.setText("" + allBlue);
        immobilizedCount.setText("" + allRed);
        notCommunicatingCount.setText("" + noCommNUm);
        pullOutCount.setText("" + pullOutNum);
        milCount.setText("" + milNum);
        bottomCardView.setVisibility(View.GONE);
        vehicleSearchEdt.setText("");
        vehicleSearchEdt.setHint("Loading Vehicles.. Please Wait");
        vehicleSearchEdt.setEnabled(false);
        materialProgressBar.setVisibility(View.VISIBLE);
        CommonUtils.consoleLog("ONRESUME");
        // Disconnecting here matters because connectSocket only connects a socket that is not
        // connected; otherwise the new load would never authenticate and subscribe again.
        disconnectSocket();
        clusterArray = new ArrayList<>();
        buckets = new ArrayList<>();
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        is_all_cars_loaded = false;
        allCarMap = new HashMap<>();
        // A new controller is created on every call, and the retry buttons use the latest one.
        iHomeViewController = new HomeViewController(HomeFragment.this);
        iHomeViewController.getmyvds("1");

    }

    /**
     * Refreshes the cluster items of the cars inside the visible map region from their current
     * allCarMap records, adjusting the counters as statuses change. onPreExecute and onPostExecute
     * run on the UI thread and doInBackground on a worker thread; gpsrt stays detached between the
     * first and the last.
     */
    public class HandleAllMarkers extends AsyncTask<String, Double, JSONObject> {
        LatLngBounds visibleBounds;

        /**
         * Detaches gpsrt so live updates stop rewriting allCarMap during the pass, and captures
         * the visible bounds here because the map's projection is read on the UI thread.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            System.gc();
            if (is_socket_gpsrt_on) {
                socket.off("gpsrt", handleGPSRT);
                is_socket_gpsrt_on = false;
            }
            CommonUtils.consoleLog("Cluster before: " + mClusterManager.getAlgorithm().getItems().size());
            visibleBounds = gmap.getProjection().getVisibleRegion().latLngBounds;
        }

        /**
         * Walks clusterArray by index and rebuilds only the cars whose record has lt, lies inside
         * the captured bounds and whose vp equals its vehicleid. Cars outside the view keep their
         * old item, icon and count until they are visible during a later pass.
         */
        protected JSONObject doInBackground(String... strings) {
            try {
                int i = 0;
                // Replaced items take the place of the old ones, so each car is visited once. An
                // IndexOutOfBoundsException ends the pass early, and the counters and clustering
                // still run in onPostExecute.
                while (i < clusterArray.size()) {
                    JSONObject carObject = allCarMap.get(clusterArray.get(i).getVp());
                    if (carObject.has("lt") && visibleBounds.contains(new LatLng(
                            Double.parseDouble(carObject.getString("lt")),
                            Double.parseDouble(carObject.getString("ln"))
                    )) && clusterArray.get(i).getVp().equalsIgnoreCase(carObject.getString("vehicleid"))) {
                        // Undoes the old item's contribution before getIcon counts the new one.
                        // Example: a car stored as "blue" that is now green makes allBlue go down
                        // by 1 and allGreen up by 1, while allVehicleNum drops and rises by 1 and
                        // ends unchanged.
                        mClusterManager.removeItem(clusterArray.get(i));
                        allVehicleNum--;
                        if (clusterArray.get(i).getStatus().equalsIgnoreCase("red")) {
                            allRed--;
                        } else if (clusterArray.get(i).getStatus().equalsIgnoreCase("blue")) {
                            allBlue--;
                        } else if (clusterArray.get(i).getStatus().equalsIgnoreCase("green")) {
                            allGreen--;
                        } else if (clusterArray.get(i).getStatus().equalsIgnoreCase("nocomm")) {
                            noCommNUm--;
                        } else if (clusterArray.get(i).getStatus().equalsIgnoreCase("pullout")) {
                            pullOutNum--;
                        } else if (clusterArray.get(i).getStatus().equalsIgnoreCase("mil")) {
                            milNum--;
                        }
                        MapClusterItem carItem = new MapClusterItem();
                        carItem.setVp(clusterArray.get(i).getVp());
                        carItem.setIcon(getIcon(carObject));
                        carItem.setStatus(getIconStatus(carObject));
                        carItem.setModel("");
                        if (carObject.has("vehicleprefdata")) {
                            JSONObject preferObj = new JSONObject(carObject.getString("vehicleprefdata"));
                            if (preferObj.has("model")) {
                                carItem.setModel(preferObj.getString("model"));
                            }
                        }
                        // Always true here, since the outer condition already required lt; the new
                        // item replaces the old one at the same index so clusterArray stays
                        // parallel to the manager.
                        if (carObject.has("lt")) {
                            carItem.setmPosition(new LatLng(
                                    Double.parseDouble(carObject.getString("lt")),
                                    Double.parseDouble(carObject.getString("ln"))
                            ));
                            carItem.setRotation(carObject.getString("dr"));
                            carItem.setVehicleno(carObject.getString("vehicleno"));
                            mClusterManager.addItem(carItem);
                            allVehicleNum++;
                            clusterArray.set(i, carItem);
                        }
                    }
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The returned object is empty; onPostExecute does not use its argument.
            return new JSONObject();
        }

        /**
         * Applies the pass to the map with cluster(), shows the updated counters, reattaches gpsrt
         * and schedules the next pass 10 s from now.
         */
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            mClusterManager.cluster();
            allVehicleCount.setText("" + allVehicleNum);
            runningCount.setText("" + allGreen);
            stoppedCount.setText("" + allBlue);
            immobilizedCount.setText("" + allRed);
            notCommunicatingCount.setText("" + noCommNUm);
            pullOutCount.setText("" + pullOutNum);
            milCount.setText("" + milNum);
            if (!is_socket_gpsrt_on) {
                socket.on("gpsrt",handleGPSRT);
                is_socket_gpsrt_on = true;
            }
            ha.postDelayed(updateRunnable, 10000);
            CommonUtils.consoleLog("Cluster after: " + mClusterManager.getAlgorithm().getItems().size());
        }
    }
}
