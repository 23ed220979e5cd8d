/*
 * Shows vehicles as clustered map markers and keeps their positions, statuses and tab counts
 * current from a socket feed. onCreate asks the controller for vehicles. onVehicleSuccess folds
 * each record into the static allCarMap by vehicle id and requests battery data. Battery success
 * merges those rows and calls connectSocket. The socket authenticates, subscribes to gps data and
 * pulls buckets with getnextbucket. handleGPSRT turns each new bucket into MapClusterItem entries
 * in clusterArray and, from the first repeated bucket id on, hands buckets to NewHandleAllMarkers.
 * Status tabs, search and filter rebuild the cluster manager from clusterArray, and callOnResume
 * resets all of this shared state.
 */
package com.mirelin.finder.ui.home;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.util.LruCache;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.mirelin.finder.BuildConfig;
import com.mirelin.finder.LoginActivity;
import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.adapters.VehiclesDialogAdapter;
import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.models.DataItemAllCar;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.MapClusterItem;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;
import com.mirelin.finder.models.allbattery.DataItem;
import com.mirelin.finder.ui.DetailActivity;
import com.mirelin.finder.ui.notification.NotificationActivity;
import com.mirelin.finder.utils.CheckNewAppVersion;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.RecyclerItemClickListener;
import com.mirelin.finder.utils.SimpleDatabaseHelper;
import com.mirelin.finder.utils.SocketSingleton;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the controller's results: HomeViewController is built in onCreate with this activity
 * and answers through the onVehicle, ongetBattery and onDeletePushId callbacks, each of which
 * moves the screen one step along the load or logout sequence.
 */
public class HomeActivity extends AppCompatActivity implements IHomeViewControllerCallback{


    /**
     * Starts disabled with an empty hint; updateUIloadedAllCars enables it once the first bucket
     * id repeats. Every non-empty change runs searchVehicle through vehicleSearchWatcher.
     */
    @BindView(R.id.vehicle_search)
    AppCompatEditText vehicleSearchEdt;
    /**
     * Lists the rows of searchVehicles; tapping a row isolates that vehicle on the map and hides
     * the list again.
     */
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;

    /**
     * Assigned only in onMapLoaded, so it stays null while the map is still loading; onResume, the
     * satellite switch and animateCameraFilter check for that.
     */
    GoogleMap gmap;
    /**
     * Vehicle records keyed by the string form of vehicleid, which the socket feed sends as "vp".
     * Each value is one mutable JSONObject that gathers tracker fields, a "kle" object, a
     * "battery" object and the latest gps keys; callOnResume swaps in a new map. Being static, it
     * is shared by every instance of this class.
     */
    public static HashMap<String, JSONObject> allCarMap = new HashMap<>();
    /**
     * One item per vehicle that has reported a position. Items with out-of-range or 0,0 positions
     * are kept here and counted but not given to the cluster manager; filters, search and the live
     * recount all read this list.
     */
    public static ArrayList<MapClusterItem> clusterArray = new ArrayList<>();
    /**
     * Camera frame applied once the map has loaded, with 100 px padding. The first corner is the
     * southwest one and the second the northeast one, as LatLngBounds requires.
     */
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(23.63936,68.14712), new LatLng(28.20453,97.34466));
    private AsyncTask mHandleMarkerTask;
    /**
     * Set once in onCreate and reused for every retry, the battery request and push-id deletion.
     */
    private IHomeViewController iHomeViewController;
    @BindView(R.id.splash_relative_layout) RelativeLayout splashLayout;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.bottom_card_view) CardView bottomCardView;
    @BindView(R.id.vehicle_status_icon) AppCompatImageView vehicleStatusIcon;
    @BindView(R.id.vehicle_model) AppCompatTextView vehicleModel;
    @BindView(R.id.vehicle_address) AppCompatTextView vehicleAddress;
    @BindView(R.id.vehicle_name) AppCompatTextView vehicleName;
    @BindView(R.id.view_detail) AppCompatTextView viewDetailtext;
    @BindView(R.id.refresh) AppCompatImageView refresh;
    @BindView(R.id.initial_loading)  ProgressBar initialProgress;
    @BindView(R.id.loading_data) LinearLayout loadingData;
    @BindView(R.id.all_vehicle_count) TextView allVehicleCount;
    @BindView(R.id.running_count) TextView runningCount;
    @BindView(R.id.stopped_count) TextView stoppedCount;
    @BindView(R.id.immobilized_count) TextView immobilizedCount;
    @BindView(R.id.pull_out_count) TextView pullOutCount;
    /**
     * Bound to the tampered_count view but shows allBateryNum, the number of battery rows with
     * cond1 equal to 1.
     */
    @BindView(R.id.tampered_count) TextView batteryCount;
    @BindView(R.id.not_communicating_count) TextView notCommunicatingCount;
    @BindView(R.id.all_vehicles) LinearLayout allVehicles;
    @BindView(R.id.running) LinearLayout running;
    @BindView(R.id.stopped) LinearLayout stopped;
    @BindView(R.id.tampered) LinearLayout tampered;
    @BindView(R.id.immobilized) LinearLayout immobilized;
    @BindView(R.id.pull_out) LinearLayout pullOut;
    @BindView(R.id.not_communicating) LinearLayout notCommunicating;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.name_layout) CardView nameLayout;
    @BindView(R.id.loading_anim) TextView loadingAnim;
    @BindView(R.id.layout_name) TextView layoutName;
    @BindView(R.id.search_progress) ProgressBar searchProgress;
    @BindView(R.id.progress) ProgressBar materialProgressBar;
    /**
     * Shows "Syncing Data.." while the battery request runs and "Done" once it has answered
     * successfully.
     */
    @BindView(R.id.status_api) TextView statusApi;
    @BindView(R.id.mil_count) TextView milCount;
    @BindView(R.id.clear_edt) AppCompatImageView clearEdt;
    @BindView(R.id.mil) LinearLayout mil;




    /**
     * 0 until the first back press, then 1 for five seconds; a second press within that window
     * leaves the screen.
     */
    int backPress = 0;
    /**
     * Bucket ids already received. handleGPSRT adds the id once per vehicle in the bucket, so it
     * holds duplicates, and in this class it is only asked whether it contains an id; an id found
     * again marks the bucket as a live update rather than part of the initial load.
     */
    ArrayList<Integer> buckets =  new ArrayList<>();
    boolean done = false;
    /**
     * Turns true at the first repeated bucket id and back to false in callOnResume. It gates the
     * status tabs and decides whether onResume merely reconnects the socket or reloads everything.
     */
    boolean is_all_cars_loaded=false;
    final Handler ha=new Handler();
    /**
     * True while handleGPSRT is attached to the "gpsrt" event. The marker tasks detach the handler
     * at their start and reattach it at their end only when this flag is false, so they do not
     * register the handler twice.
     */
    boolean is_socket_gpsrt_on = false;
    /**
     * 48 * 60 * 60 * 1000 = 172,800,000 ms, 48 hours, which still fits in an int. A record whose
     * uts lies further back than this gets comm = 1 in getIcon and getIconStatus.
     */
    int noCommThreshold = 48*60*60*1000;
    /**
     * 2 * 60 * 1000 = 120,000 ms. When uts is older than this, ignition is taken as 0 whatever
     * "ig" says, so a vehicle silent for three minutes counts as stopped rather than running.
     */
    int IgThreshold = 2*60*1000;
    MarkerManager markerManager;
    /**
     * Kept in a field so the result-click handler can detach it while it writes the chosen vehicle
     * number and attach it again afterwards, which keeps that write from starting a new search.
     */
    TextWatcher vehicleSearchWatcher;
    /**
     * Counts vehicles added during the initial load, for the tab total and the progress
     * percentage; the live recount in NewHandleAllMarkers displays its own totals instead.
     */
    int allVehicleNum = 0;


    @OnClick(R.id.menu)
    public void openDrawer()
    {
        mDrawerLayout.openDrawer(Gravity.START);
    }




    /**
     * Puts every vehicle with a valid position back on the map after a search isolated one,
     * whatever tab is selected. Clearing the text also fires the watcher's empty branch, which
     * hides the results list and shows the refresh button again.
     */
    @OnClick(R.id.clear_edt)
    public void clearEdtClick()
    {
        vehicleSearchEdt.setText("");
        clearEdt.setVisibility(View.GONE);

        if (mClusterManager != null)
            mClusterManager.clearItems();

        ArrayList<MapClusterItem> clusterArrayNew= new ArrayList<>();
        clusterArrayNew.addAll(clusterArray);
        for (MapClusterItem clusterItem : clusterArrayNew) {
            // Uses the same position check as filter, so vehicles at 0,0 or out of range stay off
            // the map.
            if(isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude) && mClusterManager!=null)
                mClusterManager.addItem(clusterItem);
        }

        if (mClusterManager != null)
            mClusterManager.cluster();

        isSingleVehicleView = false;
    }

    /**
     * Used as the retry action of several error dialogs. super.onBackPressed skips the
     * double-press guard of onBackPressed and leaves this screen at once; the socket is then
     * disconnected and the login screen started.
     */
    @OnClick(R.id.refresh)
    public void clickRefresh()
    {
        super.onBackPressed();

        if(socket!=null)
            socket.disconnect();

        startActivity(new Intent(this,LoginActivity.class));
    }

    @OnClick(R.id.exit_view)
    public void closeBottomPopup()
    {
        bottomCardView.setVisibility(View.GONE);
    }

    /**
     * Runs in this order: views are bound, the optional update prompt is shown, old stored entries
     * are purged, the vehicle request is sent, state is reset, listeners are wired, and last comes
     * the asynchronous map setup whose callbacks create gmap and the cluster manager.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Tints the initial spinner red; SRC_IN keeps the drawable's shape and replaces its
        // colors.
        initialProgress.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);


        // Every flavor except "NH100" compares the remote force_update_current_version string with
        // getAppVersion. The dialog appears whenever the two strings differ, not only when the
        // remote one is higher: remote "2.4" with local "2.3.1" shows it, and so does remote "2.3"
        // with local "2.4".
        if(!BuildConfig.FLAVOR.equals("NH100")) {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            String forceUpdateVersion= firebaseRemoteConfig.getString("force_update_current_version");
            String appVersion = getAppVersion(HomeActivity.this);
            firebaseRemoteConfig.getString("force_update_store_url");
            CommonUtils.consoleLog("UPDATE : " + forceUpdateVersion + " "+appVersion);

            if(!TextUtils.equals(forceUpdateVersion,appVersion)){
                CommonUtils.showConfirmAlertActivityDialogString(this, "Update", "New version of App found. Update Now.", "UPDATE",
                        "CANCEL", R.mipmap.ic_launcher_round, new OnConfirmAlertDialogClickListner() {
                            @Override
                            public void onPositiveButtonClick() {
                                try {
                                    // The market: scheme opens the store app; if no activity
                                    // handles it, ActivityNotFoundException falls back to the
                                    // store's web page for the same package.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        });
            }
        }

        // Initializing the maps library before the map is ready lets BitmapDescriptorFactory run
        // in getBitmapDescriptor without waiting for the fragment.
        MapsInitializer.initialize(getApplicationContext());
        final WebView lWebView = findViewById(R.id.webView);
        lWebView.setWebViewClient(new WebViewClient());
        lWebView.getSettings().setJavaScriptEnabled(true);
        // The page stays hidden until it finishes loading. The client set below replaces the one
        // set here.
        lWebView.loadUrl("file:android_asset/track2.htm");
        lWebView.setVisibility(View.GONE);

        lWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {

                        super.onPageFinished(view, url);
                        lWebView.setVisibility(View.VISIBLE);
                    }
                }
        );


        // Keeps the soft keyboard closed on entry; the search field stays disabled until loading
        // finishes anyway.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);


        SimpleDatabaseHelper simpleDatabaseHelper= new SimpleDatabaseHelper(getApplicationContext());


        // Drop stored entries older than the retention window
        Cursor cursor= simpleDatabaseHelper.getAll();
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                // The timestamp column holds epoch milliseconds as text and also serves as the key
                // passed to delete. Long.valueOf throws NumberFormatException on non-numeric text,
                // and nothing in this loop catches it.
                String key= cursor.getString(cursor.getColumnIndex("timestamp"));
                CommonUtils.consoleLog(""+(new Date().getTime()-Long.valueOf(key)));

                // Rows older than 486901 ms are removed. A row written 500,000 ms ago has age
                // 500,000 > 486,901 and is deleted; one written 400,000 ms ago stays.
                if(new Date().getTime()-Long.valueOf(key)>486901L){
                    simpleDatabaseHelper.delete(key);
                    CommonUtils.consoleLog("DELETED");
                }
                cursor.moveToNext();
            }
        }
        cursor.close();



        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;


        // The Crashlytics user name is the stored username with the version name appended
        // directly, so "user" and "2.3" give "user2.3"; the timestamp key records when this screen
        // was created, in epoch ms.
        Crashlytics.setUserName((GlobalPreferManager.getString("USERNAME", "")+version));
        Crashlytics.setString("timestamp", ""+new Date().getTime());


        // The controller answers through onVehicleSuccess or onVehicleFailed; the same "1"
        // argument is passed here, on retry and on reload.
        iHomeViewController= new HomeViewController(this);
        iHomeViewController.getmyvds("1");

        // The bar is made determinate so handleGPSRT can fill it with the share of vehicles
        // received during the initial load.
        statusApi.setVisibility(View.VISIBLE);
        materialProgressBar.setVisibility(View.VISIBLE);
        materialProgressBar.setIndeterminate(false);

        loadingData.setVisibility(View.VISIBLE);


        CommonUtils.consoleLog("Token  " + FirebaseInstanceId.getInstance().getToken());

        // Zeroes the counters, replaces clusterArray, buckets and allCarMap with empty
        // collections, and disables search. The same reset runs from onResume when loading had not
        // finished.
        callOnResume();
        // Wires each status tab to clickedBottomButton with its flag; the tabs refuse to act until
        // is_all_cars_loaded is true.
        allClickHandles();


        View headerLayout = navigationView.getHeaderView(0); // 0-index header

        TextView username= headerLayout.findViewById(R.id.nav_header_textView);
        // The drawer header shows the stored username, or nothing when none is stored.
        username.setText(GlobalPreferManager.getString("USERNAME",""));
        ((SwitchCompat) navigationView.getMenu().findItem(R.id.switch_item).getActionView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved at once; the map type changes 500 ms later together with
                // closing the drawer, and only if gmap exists by then. HYBRID shows satellite
                // imagery with roads and labels, NORMAL the plain road map.
                if(isChecked)
                {
                    GlobalPreferManager.setBoolean("SATELITE_VIEW",true);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(Gravity.START);
                            if(gmap!=null) {
                                gmap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                GlobalPreferManager.setBoolean("SATELITE_VIEW",true);

                            }
                        }
                    }, 500);
                }
                else
                {
                    GlobalPreferManager.setBoolean("SATELITE_VIEW",false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(Gravity.START);
                            if(gmap!=null) {
                                gmap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                GlobalPreferManager.setBoolean("SATELITE_VIEW",false);

                            }
                        }
                    }, 500);
                }
            }
        });
        // Returning true marks the item as selected in the drawer, so only the switch row can
        // become selected; the other rows act and return false.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                final int id = menuItem.getItemId();
                // Logout asks first. On yes, the push instance id is deleted on the spot, the
                // server is asked to drop the push id, and the local database is wiped at once;
                // onDeletePushIdSuccess later clears preferences and opens login, while a failure
                // only shows a toast.
                if (id == R.id.log_out) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    AlertDialog.Builder builder;
                    // Material alert theme from Lollipop on, the app's own dialog style below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(HomeActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogStyle);
                    }

                    builder.setTitle("Log out")
                            .setMessage("Are you sure you want to log out?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // deleteInstanceId blocks until the request finishes; an
                                        // IOException is printed and the logout carries on
                                        // regardless.
                                        FirebaseInstanceId.getInstance().deleteInstanceId();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    iHomeViewController.deletePushNotiId();
                                    SimpleDatabaseHelper simpleDatabaseHelper= new SimpleDatabaseHelper(getApplicationContext());
                                    simpleDatabaseHelper.deleteAll();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .show();

                }

                else if(id==R.id.reports) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(HomeActivity.this, ReportsActivity.class));
                }
                else if(id==R.id.notification) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
                }
                else if(id==R.id.switch_item) {

                    return true;
                }

                return false;
            }
        });

        //Search Recycler View

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        // Search results use a vertical list; searchVehicle replaces the adapter on every search.
        recyclerSearch.setLayoutManager(linearLayoutManager);
        recyclerSearch.setItemAnimator(new DefaultItemAnimator());


        // Search stays off with no hint until updateUIloadedAllCars sets the hint and enables the
        // field.
        vehicleSearchEdt.setHint("");
        vehicleSearchEdt.setEnabled(false);

        // Each non-empty change reruns searchVehicle over the whole clusterArray. Emptying the
        // field only hides the list and clears isSingleVehicleView; markers hidden by a tapped
        // result come back through clearEdtClick or a tab, not through this branch. Tabs other
        // than ALL_VEHICLES empty the field themselves and so also pass through here.
        vehicleSearchWatcher= new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    searchVehicle();
                    refresh.setVisibility(View.GONE);
                    clearEdt.setVisibility(View.VISIBLE);
                }

                else {
                    refresh.setVisibility(View.VISIBLE);
                    recyclerSearch.setVisibility(View.GONE);
                    clearEdt.setVisibility(View.GONE);
                    isSingleVehicleView = false;


                }
            }
        };

        vehicleSearchEdt.addTextChangedListener(vehicleSearchWatcher);

        // clickedBottomButton(ALL_VEHICLES) first selects the all tab and refills the manager
        // through filter, then this block clears the manager and adds only the tapped vehicle,
        // zooming to level 17 on it. The watcher is detached around setText so writing the vehicle
        // number starts no new search; it is attached again only inside the null check.
        recyclerSearch.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedBottomButton(ALL_VEHICLES);

                //Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                vehicleSearchEdt.removeTextChangedListener(vehicleSearchWatcher);
                vehicleSearchEdt.setText(searchVehicles.get(position).getVehicleno());
                if (mClusterManager != null) {
                    mClusterManager.clearItems();
                    mClusterManager.addItem(searchVehicles.get(position));
                    isSingleVehicleView = true;
                    CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(searchVehicles.get(position).getPosition(), 17);
                    gmap.animateCamera(cameraPosition);
                    recyclerSearch.setVisibility(View.GONE);
                    mClusterManager.cluster();
                    vehicleSearchEdt.addTextChangedListener(vehicleSearchWatcher);

                }
            }
        }));

        // LruCache without a sizeOf override counts entries, so this limit is an entry count: a
        // 256 MB heap gives 262,144 / 8 = 32,768 entries, far more than the six icon names
        // getBitmapDescriptor stores.
        cache = new LruCache<String, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
        // Cover view that toNextPage shrinks away with a circular reveal once the map is ready.
        animateView  = findViewById(R.id.animate_view);

        // Starts empty; filter replaces it with bounds around the vehicles it shows and
        // animateCameraFilter fits the camera to them.
        builder= new LatLngBounds.Builder();
        //Map Initilization
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // Two stages: onMapReady styles the map and starts the reveal, while onMapLoaded, which
        // fires once tiles are drawn, sets gmap and creates the cluster manager. Buckets arriving
        // before then land in clusterArray only, because mClusterManager is still null; they reach
        // the map at the next filter or clear.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                try {
                    googleMap.clear();
                    // setMapStyle returns false when the style JSON can't be applied; a missing
                    // raw resource throws instead, and both cases only log.
                    boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.style_json));

                    if (!success) {
                        CommonUtils.consoleLog("Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    CommonUtils.consoleLog("Can't find style. Error: "+e);
                }


                // Posted to the fragment's view so toNextPage runs after layout, when animate_view
                // has a position and size to read.
                mapFragment.getView().post(new Runnable() {
                    @Override
                    public void run() {

                        toNextPage();

                    }
                });

                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {

                        //Map Intilization

                        gmap = googleMap;
                        // Zoom buttons are turned on only once the map has loaded.
                        gmap.getUiSettings().setZoomControlsEnabled(true);
                        // newLatLngBounds with padding needs the map view to have a size, which is
                        // why it runs in onMapLoaded rather than onMapReady.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(BOUNDS_INDIA, 100);
                        if (gmap != null)
                            gmap.animateCamera(cameraUpdate);
                        markerManager= new MarkerManager(gmap);

                        // The cluster manager handles camera idle, marker clicks and info window
                        // clicks. Each setter below replaces the previous listener of the same
                        // kind, so the second info window listener is the one in effect.
                        mClusterManager = new ClusterManager<MapClusterItem>(getApplicationContext(), googleMap);
                        // Items are drawn by OwnIconRenderedInner, which uses each item's
                        // precomputed icon and heading.
                        mClusterManager.setRenderer(new OwnIconRenderedInner(getApplicationContext(), googleMap, mClusterManager));
                        // Camera-idle, marker-click and info-window-click events all go to the
                        // cluster manager, which re-clusters on idle and forwards clicks to the
                        // listeners set below.
                        googleMap.setOnCameraIdleListener(mClusterManager);
                        googleMap.setOnMarkerClickListener(mClusterManager);
                        googleMap.setOnInfoWindowClickListener(mClusterManager);

                        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItem>() {
                            @Override
                            public void onClusterItemInfoWindowClick(MapClusterItem mapClusterItem) {

                            }

                        });

                        // Fills the bottom card from the tapped item and its allCarMap record.
                        // Returning false lets the map run its default marker handling too, which
                        // centers the camera and opens the info window.
                        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
                            @Override
                            public boolean onClusterItemClick(MapClusterItem mapClusterItem) {

                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
                                bottomCardView.setVisibility(View.VISIBLE);
                                bottomCardView.startAnimation(animation);

                                // Looked up by the item's vp; the address comes from this record's
                                // "add" key, blank when absent.
                                JSONObject jsonObject = allCarMap.get(mapClusterItem.getVp());

                                // Maps the item's status to a dot; "mil" reuses the green dot, and
                                // the "no" status of an unclassified vehicle matches none, so the
                                // icon from the previous tap stays.
                                if (mapClusterItem.getStatus().equalsIgnoreCase("red")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.red_dot);
                                } else if (mapClusterItem.getStatus().equalsIgnoreCase("blue")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.blue_dot);
                                } else if (mapClusterItem.getStatus().equalsIgnoreCase("green")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.green_dot);
                                } else if (mapClusterItem.getStatus().equalsIgnoreCase("nocomm")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.nocomm_dot);
                                } else if (mapClusterItem.getStatus().equalsIgnoreCase("pullout")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.pullout_dot);
                                } else if (mapClusterItem.getStatus().equalsIgnoreCase("mil")) {
                                    vehicleStatusIcon.setImageResource(R.drawable.green_dot);
                                }
                                vehicleName.setText(mapClusterItem.getVehicleno());
                                // The vp is kept in the name view's tag so the View detail handler
                                // knows which record to open.
                                vehicleName.setTag(mapClusterItem.getVp());
                                vehicleModel.setText(mapClusterItem.getModel());
                                try {
                                    vehicleAddress.setSelected(true);
                                    vehicleAddress.setText((jsonObject.has("add") ? jsonObject.getString("add") : ""));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        // Opens the detail of the vehicle on the card, whose vp is the name's tag.
                        viewDetailtext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String vp = (String) vehicleName.getTag();
                                Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                                intent.putExtra("vp", vp);
                                // DetailActivity receives the vp and the whole record serialized
                                // as a JSON string.
                                intent.putExtra("jsondata", allCarMap.get(vp).toString());
                                startActivity(intent);
                            }
                        });


                        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItem>() {
                            @Override
                            public void onClusterItemInfoWindowClick(final MapClusterItem mapClusterItem) {
                                try {
                                    Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                                    intent.putExtra("vp", mapClusterItem.getVp());
                                    intent.putExtra("jsondata", allCarMap.get(mapClusterItem.getVp()).toString());

                                    startActivity(intent);


                                } catch (ConcurrentModificationException ex) {
                                    // Retry once the map has settled
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                                            intent.putExtra("vp", mapClusterItem.getVp());
                                            intent.putExtra("jsondata", allCarMap.get(mapClusterItem.getVp()).toString());

                                            startActivity(intent);

                                        }
                                    }, 1000);


                                    ex.printStackTrace();
                                }

                            }
                        });
                        // Zooms to the box around the cluster's members with 100 px padding.
                        // Returning true stops the default handling, so the camera makes only this
                        // move.
                        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapClusterItem>() {
                            @Override
                            public boolean onClusterClick(final Cluster<MapClusterItem> cluster) {

                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (ClusterItem item : cluster.getItems()) {
                                    builder.include(item.getPosition());
                                }

                                final LatLngBounds bounds = builder.build();
                                try {
                                    gmap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return true;
                            }
                        });

                        // getInfoWindow supplies the whole window from info_window_view with the
                        // marker's title and snippet; because it never returns null,
                        // getInfoContents is not consulted.
                        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                View content = getLayoutInflater().inflate(R.layout.info_window_view, null);
                                render(marker, content);
                                return content;
                            }

                            private void render(Marker marker, View contentView)
                            {
                                TextView titleUi = contentView.findViewById(R.id.title);
                                TextView snippetUi = contentView.findViewById(R.id.subtitle);
                                titleUi.setText(marker.getTitle());
                                snippetUi.setText(marker.getSnippet());
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                return null;
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Matches the current text case-insensitively as a substring of each item's vehicle number or
     * model, over all of clusterArray regardless of the selected tab and including vehicles
     * without a valid position. Typing "ab" matches the vehicle number "XY12AB34".
     */
    public void searchVehicle(){

        // A fresh list each time, so row positions in the adapter match indexes in searchVehicles
        // for the click handler.
        searchVehicles = new ArrayList<MapClusterItem>();
        ArrayList<MapClusterItem> clusterArrayNew= new ArrayList<>();
        clusterArrayNew.addAll(clusterArray);
        for (MapClusterItem clusterItem : clusterArrayNew) {
            if (clusterItem!= null && (clusterItem.getVehicleno().toLowerCase().contains(vehicleSearchEdt.getText().toString().toLowerCase()) || clusterItem.getModel().toLowerCase().contains(vehicleSearchEdt.getText().toString().toLowerCase()))) {
                searchVehicles.add(clusterItem);
            }
        }

        searchProgress.setVisibility(View.GONE);
        VehiclesDialogAdapter vehiclesDialogAdapter = new VehiclesDialogAdapter(searchVehicles);
        recyclerSearch.setAdapter(vehiclesDialogAdapter);
        recyclerSearch.setVisibility(View.VISIBLE);
        clearEdt.setVisibility(View.VISIBLE);

        CommonUtils.consoleLog(searchVehicles.size()+" SV SIZE");
    }


    /**
     * Strips every letter and hyphen from the version name, keeping digits and dots: "2.3.1-beta"
     * becomes "2.3.1". When the package lookup fails the method returns the initial empty result.
     */
    private String getAppVersion(Context context){
        String result = "";
        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LoginFragment", e.getMessage());
        }

        return result;
    }

    /**
     * The message Constants.MESSAGE_RESTART_ERROR sends the user back to login. Any other message,
     * including null, shows a retry dialog that repeats the vehicle request.
     */
    @Override
    public void onVehicleFailed(String errorMessage) {
        if (errorMessage != null) {
            CommonUtils.consoleLog("onVehicleFailed" + errorMessage);
            if (errorMessage.equalsIgnoreCase(Constants.MESSAGE_RESTART_ERROR)) {
                finish();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));

                return;
            }
        }
        CommonUtils.showSingleConfirmAlertActivityDialog(HomeActivity.this, "WHOOPS", errorMessage, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        iHomeViewController.getmyvds("1");

                    }

                    @Override
                    public void onNegativeButtonClick() {
                    }
                });
    }

    /**
     * getBattery is sent before the loop below fills allCarMap; ongetBatterySuccess attaches rows
     * only to vehicles present in the map when it runs. The splash is hidden and the all-vehicles
     * label shown at the same time.
     */
    @Override
    public void onVehicleSuccess(GetMyVDS getMyVDS) {

        statusApi.setVisibility(View.VISIBLE);
        statusApi.setText("Syncing Data..");
        iHomeViewController.getBattery("1");

        splashLayout.setVisibility(View.GONE);
        animateNameLayout("ALL VEHICLES");


        CommonUtils.consoleLog("Serialise> " + getMyVDS);
        for (int i = 0; i < getMyVDS.data().size(); i++) {
            // Rows missing devicetype, bindtag, vehicleno, deviceid or deviceno are dropped. Each
            // kept row is merged by String.valueOf(vehicleid): a TRACKER row adds the device
            // fields at top level, a LOCK_UNLOCK row adds its deviceno and deviceid under "kle",
            // and any other bindtag is ignored.
            if (getMyVDS.data().get(i).devicetype()!=null &&  getMyVDS.data().get(i).bindtag()!=null && getMyVDS.data().get(i).vehicleno()!=null  &&  getMyVDS.data().get(i).deviceid()!=null && getMyVDS.data().get(i).deviceno()!=null)     {
                if (getMyVDS.data().get(i).bindtag().equalsIgnoreCase("TRACKER")) {

                    // JSONObject.accumulate turns an existing key into an array, so a second
                    // TRACKER row for the same vehicle makes "vehicleno" ["A","B"] instead of
                    // replacing it. The record is edited in place, so the remove and put that
                    // follow leave the same object under the same key.
                    if (allCarMap.containsKey(String.valueOf(getMyVDS.data().get(i).vehicleid()))) {
                        JSONObject jsonObject = allCarMap.get(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                        try {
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
                    // When no TRACKER row has arrived yet, the record starts with only "kle"; a
                    // later TRACKER row adds the top-level fields to it. Until then the record has
                    // no vehicleno or devicetype, and handleGPSRT builds no marker for it.
                    if (allCarMap.containsKey(String.valueOf(getMyVDS.data().get(i).vehicleid()))) {

                        JSONObject jsonObject = allCarMap.get(String.valueOf(getMyVDS.data().get(i).vehicleid()));

                        JSONObject jsonObject_kle = new JSONObject();
                        try {
                            jsonObject_kle.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            jsonObject_kle.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            jsonObject.accumulate("kle", jsonObject_kle);

                            allCarMap.remove(String.valueOf(getMyVDS.data().get(i).vehicleid()));
                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        JSONObject jsonObject = new JSONObject();

                        JSONObject jsonObject_kle = new JSONObject();
                        try {
                            jsonObject_kle.accumulate("deviceno", getMyVDS.data().get(i).deviceno());
                            jsonObject_kle.accumulate("deviceid", getMyVDS.data().get(i).deviceid());
                            jsonObject.accumulate("kle", jsonObject_kle);

                            allCarMap.put(String.valueOf(getMyVDS.data().get(i).vehicleid()), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }


        CommonUtils.consoleLog(allCarMap.size() + " HashMap Size");
    }

    /**
     * Unlike a vehicle failure, retrying here goes through clickRefresh, which leaves for the
     * login screen.
     */
    @Override
    public void ongetBatteryFailed(String errorMessage) {
        CommonUtils.consoleLog("onVehicleFailed" + errorMessage);
        CommonUtils.showSingleConfirmAlertActivityDialog(HomeActivity.this, "WHOOPS", errorMessage, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        clickRefresh();


                    }

                    @Override
                    public void onNegativeButtonClick() {
                    }
                });
    }
    /**
     * Counts battery rows with cond1 == 1, including rows whose vehicle is not in allCarMap. Reset
     * by callOnResume.
     */
    int allBateryNum=0;

    @Override
    public void ongetBatterySuccess(AllBatteryVDS allBatteryVDS) {

        statusApi.setText("Done");

        // Each row is counted first and merged only when its vehicle is known. A second row for
        // the same vehicle turns "battery" into an array through accumulate, and filter's TAMP
        // case then finds no battery object for it, since optJSONObject returns null for an array.
        for(int i=0;i<allBatteryVDS.data().size();i++) {

            if(allBatteryVDS.data().get(i).cond1()==1)
                allBateryNum++;
           if(allCarMap.containsKey(String.valueOf(allBatteryVDS.data().get(i).vehicleid())))
           {

               JSONObject jsonObject= allCarMap.get(String.valueOf(allBatteryVDS.data().get(i).vehicleid()));

               try
               {

                   JSONObject jsonObject_tampered= new JSONObject();
                   jsonObject_tampered.accumulate("det",allBatteryVDS.data().get(i).det());
                   jsonObject_tampered.accumulate("pt",allBatteryVDS.data().get(i).pt());
                   jsonObject_tampered.accumulate("cond1",allBatteryVDS.data().get(i).cond1());
                   jsonObject_tampered.accumulate("deviceid",allBatteryVDS.data().get(i).deviceid());

                   jsonObject.accumulate("battery",jsonObject_tampered);

                   allCarMap.remove(String.valueOf(allBatteryVDS.data().get(i).vehicleid()));
                   allCarMap.put(String.valueOf(allBatteryVDS.data().get(i).vehicleid()), jsonObject);

               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

        }
        // The live feed starts only after battery data has arrived; on battery failure the socket
        // is not opened.
        connectSocket();
        batteryCount.setText(""+allBateryNum);
        CommonUtils.consoleLog(allCarMap.size() + " HashMap Size2");
    }


    /**
     * The local database and instance id were already cleared when logout was confirmed; here the
     * user only sees the message and stays signed in.
     */
    @Override
    public void onDeletePushIdFailed(String errorMessage) {
        CommonUtils.showToast(errorMessage);

    }

    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE))

            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))

                return true;



        return false;
    }

    /**
     * Preferences are cleared before login opens. From Jelly Bean on, finishAffinity closes this
     * task's activities; below it, this activity finishes and FLAG_ACTIVITY_CLEAR_TOP clears
     * activities above an existing login instance.
     */
    @Override
    public void onDeletePushIdSuccess(JSONObject jsonObject) {
        GlobalPreferManager.clearSharedPrefData(this);

        Intent intent= new Intent(HomeActivity.this,LoginActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            finishAffinity();

        else {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
        startActivity(intent);

    }




    @Override
    public void showProgressIndicator(boolean status)
    {

    }

    /**
     * Offers a retry that goes through clickRefresh. An IllegalStateException from showing the
     * dialog is printed and ignored.
     */
    @Override
    public void showServerErrorMessage(String error)
    {
        CommonUtils.consoleLog(error);
        try {
        CommonUtils.showSingleConfirmAlertActivityDialog(this, "WHOOPS", error, "TRY AGAIN", R.color.colorAccent,
                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        clickRefresh();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                    }
                });
    } catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Answer to the "authtoken" emit. socket.io delivers events on its own thread, so the work
     * moves to the UI thread, where the "subscribe" payload is built and sent.
     */
    private Emitter.Listener handleAuthSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CommonUtils.consoleLog(((JSONObject) args[0]).toString());

                    try {
                        JSONObject data_object = new JSONObject();


                        // The payload built here is
                        // {"data":[{"datarequested":["gps"],"vehicleid":["all"]}]}; accumulate on
                        // keys not yet present stores each array as a plain value.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put("gps");

                        data_object.accumulate("datarequested", jsonArray);

                        JSONArray vehicleidArray = new JSONArray();
                        vehicleidArray.put("all");

                        data_object.accumulate("vehicleid", vehicleidArray);


                        JSONArray jsonArray_final = new JSONArray();
                        jsonArray_final.put(data_object);
                        JSONObject sub = new JSONObject();
                        sub.accumulate("data", jsonArray_final);

                        CommonUtils.consoleLog(sub.toString());
                        // handleSubscribeSuccess reacts to the server's "subscribesuccess" reply
                        // to this emit.
                        socket.emit("subscribe", sub);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Starts the bucket chain: the server answers getnextbucket with a "gpsrt" event, and each
     * handled bucket ends with the next getnextbucket request.
     */
    private Emitter.Listener handleSubscribeSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject subscribe_success_object = (JSONObject) args[0];
                    socket.emit("getnextbucket", "");
                }
            });
        }
    };
    Socket socket;
    public boolean isMoving(int speed){
        if(speed>=5)
            return true;
        else
        return false;
    }


    /**
     * Bounds are inclusive: (90, 180) passes and (90.1, 10) fails. Exactly (0, 0) fails, while (0,
     * 10) passes, since both values must be zero to be rejected.
     */
    public boolean isValidLatLng(double lat,double lng) {
        if(lat < -90 || lat > 90)
        {

            return false;
        }
        else if(lng < -180 || lng > 180)
        {
            return false;
        }
        else if(lat == 0.0 && lng == 0.0)
        {
            return false;
        } else
            return true;
    }


    /**
     * The socket comes from SocketSingleton, so it outlives this activity. Handlers are registered
     * only when it is not connected, which is the case after disconnectSocket in onPause closed
     * it. A 30 s watchdog follows every call: if clusterArray is still empty then, a dialog offers
     * clickRefresh.
     */
    public void connectSocket() {

        socket = SocketSingleton.get(getApplicationContext()).getServerSocket();
        if (!socket.connected()) {

            CommonUtils.consoleLog("CONNECT");
            socket.connect();
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    CommonUtils.consoleLog("CONNECTED" + args.toString());
                    isSocketConnected = true;
                }
            });

            // Sent right after connect; socket.io buffers emits made while the connection is
            // opening and sends them once it is up, and "authsuccess" can only answer after that,
            // so registering its handler on the next line is in time.
            socket.emit("authtoken", GlobalPreferManager.getToken());

            socket.on("authsuccess", handleAuthSuccess);
            socket.on("gpsrt", handleGPSRT);
            is_socket_gpsrt_on = true;
            socket.on("subscribesuccess", handleSubscribeSuccess);

        }


        CommonUtils.consoleLog(clusterArray.size() + " HashMap Size3");


        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getApplicationContext() != null) {
                    // An empty clusterArray after 30 s means no bucket has produced a vehicle
                    // since the last reset, whatever the cause.
                    if (!(clusterArray.size() > 0)) {
                        CommonUtils.showSingleConfirmAlertActivityDialog(HomeActivity.this, "WHOOPS", "Detected a small internet connection", "TRY AGAIN", R.color.colorAccent,
                                R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
                                    @Override
                                    public void onPositiveButtonClick() {
                                        clickRefresh();
                                    }

                                    @Override
                                    public void onNegativeButtonClick() {
                                    }
                                });
                    } else
                        CommonUtils.consoleLog("Loaded");
                }
            }


        }, 30000);
    }
    boolean isSocketConnected= false;


    /**
     * Called from onPause. Removes the three handlers connectSocket added, then disconnects and
     * closes; afterwards connectSocket sees the socket as not connected and registers them again.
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


    /**
     * args[0] is a JSONArray [bucketId, [vehicle, ...]]. A bucket id not yet in buckets is merged
     * here: for [3, [{"vp":"12",...}, {"vp":"15",...}]] both records are updated, two items join
     * clusterArray, the counters and progress update, and getnextbucket asks for more. From the
     * first repeated id on, buckets go to NewHandleAllMarkers.
     */
    private Emitter.Listener handleGPSRT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {


                                     JSONArray data_array = (JSONArray) args[0];
                                     CommonUtils.consoleLog("BEFORE HASHMAP: "+allCarMap.size());
                                     CommonUtils.consoleLog("GPS: " + data_array);
                                     // Declared outside the loop so the catch blocks can log the
                                     // vehicle record being processed.
                                     JSONObject jsonObject= new JSONObject();
                                     try {


                                         // A bucket not seen yet is part of the initial load; a repeated one is a live update
                                         if (!buckets.contains(data_array.getInt(0))) {
                                             // An empty vehicle list adds nothing to buckets, so
                                             // the same id would again count as new the next time
                                             // it arrives.
                                             for (int i = 0; i < data_array.getJSONArray(1).length(); i++) {
                                                 buckets.add(data_array.getInt(0));
                                                 jsonObject = data_array.getJSONArray(1).getJSONObject(i);
                                                 // A vehicle that lacks a key is skipped; the rest
                                                 // of the bucket and the next request still follow.
                                                 try {

                                         // Records whose vp is not a vehicleid from the vehicle
                                         // list are skipped and never become markers.
                                         if (allCarMap.containsKey(jsonObject.getString("vp"))) {
                                             JSONObject parseJsonObject = allCarMap.get(jsonObject.getString("vp"));

                                             // The old gps keys are removed first because
                                             // accumulate would otherwise turn each existing key
                                             // into an array; the removal depends on "uts" alone
                                             // being present.
                                             if (parseJsonObject.has("uts")) {
                                                 parseJsonObject.remove("uts");
                                                 parseJsonObject.remove("gts");
                                                 parseJsonObject.remove("kts");
                                                 parseJsonObject.remove("lt");
                                                 parseJsonObject.remove("ln");
                                                 parseJsonObject.remove("sp");
                                                 parseJsonObject.remove("dr");
                                                 parseJsonObject.remove("cb");
                                                 parseJsonObject.remove("db");
                                                 parseJsonObject.remove("im");
                                                 parseJsonObject.remove("ta");
                                                 parseJsonObject.remove("od");
                                                 parseJsonObject.remove("ig");
                                                 parseJsonObject.remove("nc");
                                                 parseJsonObject.remove("mil");
                                                 parseJsonObject.remove("add");
                                                }
                                                 // getString returns numbers in text form, so every
                                                 // gps value is stored as a string; getInt in getIcon
                                                 // parses it back, truncating "7.9" to 7.
                                                 parseJsonObject.accumulate("uts", jsonObject.getString("uts"));
                                                 parseJsonObject.accumulate("gts", jsonObject.getString("gts"));
                                                 parseJsonObject.accumulate("kts", jsonObject.getString("kts"));
                                                 parseJsonObject.accumulate("lt", jsonObject.getString("lt"));
                                                 parseJsonObject.accumulate("ln", jsonObject.getString("ln"));
                                                 parseJsonObject.accumulate("sp", jsonObject.getString("sp"));
                                                 parseJsonObject.accumulate("dr", jsonObject.getString("dr"));
                                                 parseJsonObject.accumulate("cb", jsonObject.getString("cb"));
                                                 parseJsonObject.accumulate("db", jsonObject.getString("db"));
                                                 // Only "im", "mil" and "add" have defaults here. Any
                                                 // other key missing from the payload makes getString
                                                 // throw, which skips this vehicle.
                                                 parseJsonObject.accumulate("im", jsonObject.has("im") ? jsonObject.getString("im") : "0");
                                                 parseJsonObject.accumulate("ta", jsonObject.getString("ta"));
                                                 parseJsonObject.accumulate("od", jsonObject.getString("od"));
                                                 parseJsonObject.accumulate("ig", jsonObject.getString("ig"));
                                                 parseJsonObject.accumulate("nc", jsonObject.getString("nc"));
                                                 parseJsonObject.accumulate("mil", jsonObject.has("mil")? jsonObject.getString("mil") : "0");
                                                 parseJsonObject.accumulate("add", jsonObject.has("add") ? jsonObject.getString("add") : "");
                                                 allCarMap.remove(jsonObject.getString("vp"));
                                                 allCarMap.put(jsonObject.getString("vp"), parseJsonObject);

                                                    MapClusterItem zoneMarker = new MapClusterItem();
                                                    zoneMarker.setVp(jsonObject.getString("vp"));

                                                    // Markers are built only for records holding
                                                    // vehicleno and devicetype, meaning a TRACKER row
                                                    // was merged. The two asset-tracker device types use
                                                    // the ASSET_TRACKER rules in getIcon and
                                                    // getIconStatus, all other types the NORMAL ones.
                                                    if (parseJsonObject.has("vehicleno") && parseJsonObject.has("devicetype")) {

                                                        if(parseJsonObject.getString("devicetype").equalsIgnoreCase("concox_assettracker") ||
                                                                parseJsonObject.getString("devicetype").equalsIgnoreCase("concox_at4"))

                                                        {
                                                            // getIcon also bumps the tab counters, so each
                                                            // vehicle is counted once for every new bucket that
                                                            // contains it.
                                                            zoneMarker.setIcon(getIcon(parseJsonObject,"ASSET_TRACKER"));
                                                            zoneMarker.setStatus(getIconStatus(parseJsonObject,"ASSET_TRACKER"));
                                                        } else
                                                        {
                                                            zoneMarker.setIcon(getIcon(parseJsonObject,"NORMAL"));
                                                            zoneMarker.setStatus(getIconStatus(parseJsonObject,"NORMAL"));
                                                        }


                                                        zoneMarker.setModel("");
                                                        if(parseJsonObject.has("vehicleprefdata")){
                                                            // vehicleprefdata is parsed as a JSON string; the
                                                            // model stays blank when it has no "model" key, and
                                                            // a value that is not valid JSON throws and skips
                                                            // the vehicle.
                                                            JSONObject objectVehiclePref = new JSONObject(parseJsonObject.getString("vehicleprefdata"));
                                                            if(objectVehiclePref.has("model")){
                                                                zoneMarker.setModel(objectVehiclePref.getString("model"));
                                                            }
                                                        }
                                                        zoneMarker.setmPosition(new LatLng(Double.parseDouble(parseJsonObject.getString("lt")), Double.parseDouble(parseJsonObject.getString("ln"))));
                                                        // The heading stays text; the renderer parses it
                                                        // with Float.valueOf.
                                                        zoneMarker.setRotation(parseJsonObject.getString("dr"));
                                                        zoneMarker.setVehicleno(parseJsonObject.getString("vehicleno"));

                                                         // Vehicles with an invalid position, or arriving
                                                         // before the cluster manager exists, are still
                                                         // appended to clusterArray and counted, but stay off
                                                         // the map here.
                                                         if(isValidLatLng(Double.parseDouble(parseJsonObject.getString("lt")), Double.parseDouble(parseJsonObject.getString("ln"))) && mClusterManager!=null)
                                                         mClusterManager.addItem(zoneMarker);

                                                         clusterArray.add(zoneMarker);

                                                         allVehicleNum++;


                                                     }


                                         }
                                                 } catch (JSONException e) {
                                                     CommonUtils.consoleLog("ERROR: " + jsonObject);
                                                 }
                                             }

                                             // Computed in double, so an empty allCarMap raises no
                                             // ArithmeticException. With 40 vehicles received of
                                             // 160 records, 40 / 160 * 100 = 25.0 and the bar
                                             // shows 25.
                                             Double percentage= ((double)allVehicleNum/allCarMap.size())*100;
                                             materialProgressBar.setProgress(percentage.intValue());
                                            allVehicleCount.setText("" + allVehicleNum);
                                            // These counters hold the sum of getIcon's increments
                                            // over the whole initial load.
                                            runningCount.setText(""+allGreen);
                                            stoppedCount.setText(""+allBlue);
                                            immobilizedCount.setText(""+allRed);
                                            notCommunicatingCount.setText(""+noCommNUm);
                                            pullOutCount.setText(""+pullOutNum);
                                            milCount.setText(""+milNum);
                                             if(mClusterManager!=null)
                                                 mClusterManager.cluster();

                                         // Asking for the next bucket only after this one is
                                         // processed keeps buckets arriving one at a time.
                                         socket.emit("getnextbucket", "");
                                         CommonUtils.consoleLog("AFTER: "+allCarMap.size());
                                         } else {
                                             // The first repeated id means every bucket has
                                             // arrived once: search is enabled, and this bucket
                                             // itself is then processed as a live update.
                                             if (!is_all_cars_loaded)
                                             {
                                                 is_all_cars_loaded = true;

                                                 updateUIloadedAllCars();
                                             }

                                             // One task runs per repeated bucket. The task
                                             // detaches this listener until it finishes, so only
                                             // one live bucket is processed at a time. It runs
                                             // here on the UI thread, where allCarMap, clusterArray
                                             // and the cluster manager are also read.
                                             NewHandleAllMarkers task = new NewHandleAllMarkers();
                                             task.onPreExecute();
                                             task.onPostExecute(task.doInBackground(data_array));
                                         }
                                     }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                        CommonUtils.consoleLog("ERROR: "+jsonObject);                                     }

                                 }
                             }
            );
        }
    };

    /**
     * Ends the loading phase in the UI: hides the progress bar, enables search with a hint, and
     * fades out loading_anim, removing it from layout when the animation ends.
     */
    public void updateUIloadedAllCars() {

        materialProgressBar.setVisibility(View.INVISIBLE);
        vehicleSearchEdt.setHint("Search..");
        vehicleSearchEdt.setEnabled(true);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_fade_out);
        loadingAnim.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * The flags of clickedBottomButton and filter, one per status tab.
     */
    final int ALL_VEHICLES=1;
    final int GREEN_VEHICLES=2;
    final int BLUE_VEHICLES=3;
    final int RED_VEHICLES=4;
    final int NOT_COMM=5;
    final int PULL_OUT=6;
    final int MIL=7 ;
    final int TAMP=8;


    /**
     * Starts on all vehicles. Live updates re-add markers only while this is
     * ALL_VEHICLES.
     */
    int  selectedLayout=ALL_VEHICLES;

    /**
     * Current search matches; the result-click handler indexes into it by adapter position.
     */
    ArrayList<MapClusterItem> searchVehicles= new ArrayList<>();


    /**
     * Looks the drawable up by name at runtime. An unknown name gives identifier 0, decodeResource
     * then returns null and createScaledBitmap throws, so every name passed to getBitmapDescriptor
     * must exist as a drawable. Scaling uses no filtering.
     */
    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(iconName, "drawable", getPackageName()));
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }


    /**
     * Tab counters. getIcon increments them each time it classifies a vehicle, and callOnResume
     * zeroes them; during live updates NewHandleAllMarkers shows counts recomputed from
     * clusterArray instead of these.
     */
    int allGreen=0;
    int allBlue=0;
    int allRed=0;
    int noCommNUm=0;
    int pullOutNum=0;
    int milNum=0;
    /**
     * True while the map shows only a vehicle picked from the search results; live updates then
     * re-add just that vehicle.
     */
    boolean isSingleVehicleView=false;



    /**
     * Picks a dot icon from the record and bumps the matching counter. comm and ignition come from
     * the age of uts; the rule chain then runs in order and the first match wins. A record
     * matching no rule keeps the red icon with no counter, while getIconStatus reports "no" for
     * it; a JSONException gives the blue_dot_01 icon, while getIconStatus reports "red". Change
     * its rules together with getIconStatus.
     */
    public BitmapDescriptor getIcon(JSONObject jsonObject_zoneobject,String devicetype) {
        BitmapDescriptor bitmapDescriptor =getBitmapDescriptor("red_dot");
        try {

            // comm and ignition stay -1 when there is no "uts"; then comm == 0 and comm > 0 are
            // both false, so such a record can be neither running, stopped nor non-communicating
            // under the NORMAL rules.
            int comm=-1;
            int ignition=-1;
            int tampered=0;
            if(jsonObject_zoneobject.has("uts") )
            {
                // uts is epoch milliseconds. Now minus uts of 30 s gives comm 0 and ignition from
                // "ig"; 3 min gives ignition 0; 50 h gives comm 1 as well.
                long uts = Long.valueOf(jsonObject_zoneobject.getString("uts"));
                long timestamp = new Date().getTime();
                long diff = timestamp - uts;
                if (diff > noCommThreshold)
                    comm=1;
                else
                    comm=0;
            }

            if(jsonObject_zoneobject.has("uts") ){
                long uts = Long.valueOf(jsonObject_zoneobject.getString("uts"));
                long timestamp = new Date().getTime();
                long diff = timestamp - uts;
                if(diff > IgThreshold)
                    ignition =0;
                else
                    ignition=jsonObject_zoneobject.getInt("ig");
            }

            if(!devicetype.equalsIgnoreCase("ASSET_TRACKER")) {

                // A JSON null "im" reads back as the text "null" through getString, and such a
                // record skips classification, keeping the red default icon with no counter.
                if (!jsonObject_zoneobject.getString("im").equalsIgnoreCase("null")) {

                    // Running: not immobilized, ignition on, communicating, ta equal to 0, and
                    // when cb is below 7.5 also db of at least 4. Example: im "0", ig 1 with uts
                    // 30 s old, cb 12, ta 0 gives green; with cb 6 and db 3 it fails here and
                    // falls through to pull-out.
                    if (Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0 && (ignition > 0) && ((jsonObject_zoneobject.getInt("cb") < 7.5) ? (jsonObject_zoneobject.getInt("db") >= 4) : true) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                        allGreen++;

                        bitmapDescriptor =getBitmapDescriptor("green_dot");
                    } else if (((Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && (ignition == 0)) && ((jsonObject_zoneobject.getInt("cb") < 7.5 ? (jsonObject_zoneobject.getInt("db") >= 4) : true)) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                        allBlue++;

                        bitmapDescriptor =getBitmapDescriptor("blue_dot");
                    } else if (Integer.parseInt(jsonObject_zoneobject.getString("im")) != 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                        // Immobilized is any non-zero "im" with ta 0, whatever the ignition or
                        // communication state.
                        allRed++;

                        bitmapDescriptor =getBitmapDescriptor("red_dot");
                    } else if ((Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && comm > 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                        noCommNUm++;
                       bitmapDescriptor =getBitmapDescriptor("nocomm_dot");
                    } else if ((jsonObject_zoneobject.getInt("cb") < 7.5) && (jsonObject_zoneobject.getInt("ta") <= 0)) {
                        // Pull-out needs cb below 7.5 and ta of 0 or less; with getInt's
                        // truncation cb "7.9" reads as 7 and also qualifies.
                        pullOutNum++;
                        bitmapDescriptor =getBitmapDescriptor("pullout_dot");
                    }

                    // The MIL count is independent of the icon, so one vehicle can add to both a
                    // status counter and milNum.
                    if (jsonObject_zoneobject.has("mil") && jsonObject_zoneobject.getInt("mil") > 0) {
                        milNum++;
                    }
                }
            }

            else {


                // Asset trackers follow other rules: running is db above 20 with speed of 5 or
                // more. Example: db 45, sp "12.5", uts one minute old, ta 0 gives green; with sp
                // "3" and cb 0 it is blue instead.
                if ((jsonObject_zoneobject.getInt("db") > 20) && (Double.parseDouble(jsonObject_zoneobject.getString("sp")) >= 5) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    allGreen++;

                    bitmapDescriptor =getBitmapDescriptor("green_dot");
                } else if (((jsonObject_zoneobject.getInt("db") > 20) && (Double.parseDouble(jsonObject_zoneobject.getString("sp")) < 5)) && jsonObject_zoneobject.getInt("cb") == 0 && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    allBlue++;

                    bitmapDescriptor =getBitmapDescriptor("blue_dot");
                } else if ((Integer.parseInt(jsonObject_zoneobject.getString("im")) > 0 ) && ((jsonObject_zoneobject.getInt("cb") >= 2)) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                    allRed++;

                    bitmapDescriptor =getBitmapDescriptor("red_dot");
                } else if ((jsonObject_zoneobject.getInt("db") > 20) && (Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && comm == 1 && jsonObject_zoneobject.getInt("ta") == tampered) {
                    noCommNUm++;

                    bitmapDescriptor =getBitmapDescriptor("nocomm_dot");
                } else if ((jsonObject_zoneobject.getInt("db") <= 20)) {
                    // db of 20 or less counts as pull-out only after every earlier rule failed.
                    pullOutNum++;

                    bitmapDescriptor =getBitmapDescriptor("pullout_dot");
                }

                if (jsonObject_zoneobject.has("mil") && jsonObject_zoneobject.getInt("mil") > 0) {
                    milNum++;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            bitmapDescriptor =getBitmapDescriptor("blue_dot_01");
        }

        return bitmapDescriptor;
    }

    /**
     * Same conditions as getIcon, producing the status string that filter, the bottom card and the
     * recount compare against. Unlike getIcon, a positive "mil" replaces whatever status was
     * chosen, so such a vehicle appears only under the MIL tab, and a JSONException yields "red",
     * placing it under IMMOBILIZED.
     */
    public String getIconStatus(JSONObject jsonObject_zoneobject,String devicetype) {
        String status = "no";
        try {

            int comm=-1;
            int ignition=-1;
            int tampered=0;

            if(jsonObject_zoneobject.has("uts")  )
            {
                long uts = Long.valueOf(jsonObject_zoneobject.getString("uts"));
                long timestamp = new Date().getTime();
                long diff = timestamp - uts;
                if (diff > noCommThreshold)
                    comm=1;
                else
                    comm=0;
            }

            if(jsonObject_zoneobject.has("uts") ){
                long uts = Long.valueOf(jsonObject_zoneobject.getString("uts"));
                long timestamp = new Date().getTime();
                long diff = timestamp - uts;
                if(diff > IgThreshold)
                    ignition =0;
                else
                    ignition=jsonObject_zoneobject.getInt("ig");
            }


            if (!devicetype.equalsIgnoreCase("ASSET_TRACKER")) {
            if (!jsonObject_zoneobject.getString("im").equalsIgnoreCase("null")) {
                if (Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0 && (ignition > 0) && ((jsonObject_zoneobject.getInt("cb") < 7.5) ? (jsonObject_zoneobject.getInt("db") >= 4) : true) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                    status = "green";
                } else if (((Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && (ignition == 0)) && ((jsonObject_zoneobject.getInt("cb") < 7.5 ? (jsonObject_zoneobject.getInt("db") >= 4) : true)) && (comm == 0) && (jsonObject_zoneobject.getInt("ta") == tampered)) {

                    status = "blue";
                } else if (Integer.parseInt(jsonObject_zoneobject.getString("im")) != 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                    status = "red";
                } else if ((Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && comm > 0 && jsonObject_zoneobject.getInt("ta") == tampered) {
                    status = "nocomm";
                } else if ((jsonObject_zoneobject.getInt("cb") < 7.5) && (jsonObject_zoneobject.getInt("ta") <= 0)) {
                    status = "pullout";
                }

                if (jsonObject_zoneobject.has("mil") && jsonObject_zoneobject.getInt("mil") > 0) {
                    status = "mil";
                }
            }
        }
            else {

                if ((jsonObject_zoneobject.getInt("db") > 20) && (Double.parseDouble(jsonObject_zoneobject.getString("sp")) >= 5) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    status = "green";
                } else if (((jsonObject_zoneobject.getInt("db") > 20) && (Double.parseDouble(jsonObject_zoneobject.getString("sp")) < 5)) && jsonObject_zoneobject.getInt("cb") == 0 && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    status = "blue";
                } else if ((Integer.parseInt(jsonObject_zoneobject.getString("im")) > 0 ) && ((jsonObject_zoneobject.getInt("cb") >= 2)) && comm == 0 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    status = "red";
                } else if ((jsonObject_zoneobject.getInt("db") > 20) && (Integer.parseInt(jsonObject_zoneobject.getString("im")) == 0) && comm == 1 && jsonObject_zoneobject.getInt("ta") == tampered) {

                    status = "nocomm";
                } else if ((jsonObject_zoneobject.getInt("db") <= 20)) {

                    status = "pullout";
                }

                if (jsonObject_zoneobject.has("mil") && jsonObject_zoneobject.getInt("mil") > 0) {

                    status = "mil";
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            status = "red";

        }

        return status;
    }

    LruCache<String, BitmapDescriptor> cache;

    /**
     * Each drawable name is decoded and scaled to 60 x 60 px once, then served from the cache.
     */
    private BitmapDescriptor getBitmapDescriptor(String id) {
        BitmapDescriptor bitmap = cache.get(id);
        if (bitmap == null) {
            bitmap = BitmapDescriptorFactory.fromBitmap(resizeMapIcons(id, 60, 60));
            cache.put(id, bitmap);
        }
        return bitmap;
    }



    /**
     * An open drawer just closes and doesn't arm the exit. Otherwise the first press shows a toast
     * and arms backPress for 5000 ms; a second press inside that window leaves through
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {

        if(mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawer(Gravity.START);

        else {
            if(backPress == 0){
                CommonUtils.showToast("Press Again to exit");
                backPress++;
                if(App.getAppContext() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPress = 0;
                        }
                    }, 5000);
                }
            }else{
                super.onBackPressed();
            }
        }
    }


    /**
     * Acts only once the map has loaded. When all vehicles were loaded before, only the socket
     * closed in onPause is reopened and the kept data gets live updates, because every bucket id
     * is already in buckets. Otherwise everything is reset and the vehicle list requested again.
     * On the first resume after onCreate gmap is normally still null, so nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gmap != null) {
            //Get Vehicles
            if (is_all_cars_loaded) {
                connectSocket();
            } else {
                callOnResume();
                iHomeViewController.getmyvds("1");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void allClickHandles(){
        allVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(ALL_VEHICLES);
            }
        });

        running.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(GREEN_VEHICLES);
            }
        });


        stopped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(BLUE_VEHICLES);
            }
        });

        immobilized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(RED_VEHICLES);
            }
        });

        notCommunicating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(NOT_COMM);
            }
        });

        pullOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(PULL_OUT);
            }
        });

        mil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(MIL);
            }
        });

        tampered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickedBottomButton(TAMP);
            }
        });
    }

    /**
     * Ignored with a toast until is_all_cars_loaded. Each tab paints itself #c14933 and the others
     * #333333, shows its label and calls filter; every tab but ALL_VEHICLES first empties the
     * search text, which also fires the watcher's empty branch and hides the results list.
     */
    public void clickedBottomButton(int flag){
        if(is_all_cars_loaded == false){
            CommonUtils.showToast("Please wait while loading vehicles");
            return;
        }
        switch (flag){
            case ALL_VEHICLES:
                animateNameLayout("ALL VEHICLES");
                allVehicles.setBackgroundColor(Color.parseColor("#c14933"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null) {
                    filter(flag);
                }
                break;
            case GREEN_VEHICLES:
                vehicleSearchEdt.setText("");
                animateNameLayout("RUNNING");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#c14933"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case BLUE_VEHICLES:
                vehicleSearchEdt.setText("");
                animateNameLayout("STOPPED");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#c14933"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case RED_VEHICLES:
                vehicleSearchEdt.setText("");
                animateNameLayout("IMMOBILIZED");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#c14933"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case NOT_COMM:
                vehicleSearchEdt.setText("");
                animateNameLayout("NON COMMUNICATING");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#c14933"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case PULL_OUT:
                vehicleSearchEdt.setText("");
                animateNameLayout("DEVICE PULLOUT");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#c14933"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case MIL:
                vehicleSearchEdt.setText("");
                animateNameLayout("MIL");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#333333"));
                mil.setBackgroundColor(Color.parseColor("#c14933"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
            case TAMP:
                vehicleSearchEdt.setText("");
                animateNameLayout("BAD BATTERY HEALTH");
                allVehicles.setBackgroundColor(Color.parseColor("#333333"));
                running.setBackgroundColor(Color.parseColor("#333333"));
                stopped.setBackgroundColor(Color.parseColor("#333333"));
                immobilized.setBackgroundColor(Color.parseColor("#333333"));
                notCommunicating.setBackgroundColor(Color.parseColor("#333333"));
                pullOut.setBackgroundColor(Color.parseColor("#333333"));
                tampered.setBackgroundColor(Color.parseColor("#c14933"));
                mil.setBackgroundColor(Color.parseColor("#333333"));
                if (mClusterManager != null)
                {
                    filter(flag);
                }
                break;
        }
    }

    /**
     * Sets the label, slides the card in, and posts its own slide-out after 1500 ms; each call
     * schedules a separate hide counted from that call.
     */
    public void animateNameLayout(String on){
            layoutName.setText(on);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
            nameLayout.setAnimation(animation);
            nameLayout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out);
                    nameLayout.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            nameLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            },1500);
    }

    /**
     * Null until onMapLoaded; clusterArray fills without it until then.
     */
    private ClusterManager<MapClusterItem> mClusterManager;
    /**
     * Rebuilds the map contents for one tab: records selectedLayout, empties the manager, adds
     * matching items with valid positions from a copy of clusterArray while growing builder around
     * them, reclusters and fits the camera. Matching uses the status getIconStatus gave, except
     * TAMP, which reads the stored battery row.
     */
    private void filter(int layout) {

        ArrayList<MapClusterItem> clusterArrayNew= new ArrayList<>();
        clusterArrayNew.addAll(clusterArray);

        switch (layout) {
            case ALL_VEHICLES:
                selectedLayout = ALL_VEHICLES;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();
                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());
                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();
                break;
            case GREEN_VEHICLES:
                selectedLayout = GREEN_VEHICLES;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();
                for (MapClusterItem clusterItem : clusterArrayNew) {

                    if(clusterItem.getStatus().equalsIgnoreCase("green") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());
                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();
                break;

            case BLUE_VEHICLES:
                selectedLayout = BLUE_VEHICLES;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();
                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(clusterItem.getStatus().equalsIgnoreCase("blue") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());
                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;

            case RED_VEHICLES:
                selectedLayout = RED_VEHICLES;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();
                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(clusterItem.getStatus().equalsIgnoreCase("red") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());
                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;
            case NOT_COMM:
                selectedLayout = NOT_COMM;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();

                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(clusterItem.getStatus().equalsIgnoreCase("nocomm") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());

                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;
            case PULL_OUT:
                selectedLayout = PULL_OUT;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();

                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(clusterItem.getStatus().equalsIgnoreCase("pullout") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());

                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;

            case MIL:
                selectedLayout = MIL;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();

                for (MapClusterItem clusterItem : clusterArrayNew) {
                    if(clusterItem.getStatus().equalsIgnoreCase("mil") && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());

                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;
            case TAMP:
                selectedLayout = TAMP;
                builder= new LatLngBounds.Builder();
                mClusterManager.clearItems();

                // Bad battery health: the vehicles whose stored battery row has cond1 == 1, the
                // rows that tampered_count counts.
                for (MapClusterItem clusterItem : clusterArrayNew) {
                    JSONObject battery = allCarMap.get(clusterItem.getVp()).optJSONObject("battery");
                    // optInt gives 0 when cond1 is absent, which leaves the vehicle out.
                    if(battery != null && battery.optInt("cond1") == 1 && isValidLatLng(clusterItem.getmPosition().latitude,clusterItem.getmPosition().longitude)) {
                        mClusterManager.addItem(clusterItem);
                        builder.include(clusterItem.getmPosition());

                    }
                }

                mClusterManager.cluster();
                animateCameraFilter();

                break;
        }
    }

    /**
     * With no vehicle included, builder.build throws IllegalStateException, which is caught so an
     * empty tab leaves the camera where it was.
     */
    public void animateCameraFilter() {
        try {
            if(builder!=null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                if (gmap != null)
                    gmap.animateCamera(cu);
            }
        } catch (IllegalStateException e) {

        }
    }


    /**
     * Shared between filter and animateCameraFilter; filter replaces it before each rebuild.
     */
    LatLngBounds.Builder builder;

    private View animateView;

    /**
     * Draws single vehicles with the icon chosen when their item was built, rotated by heading,
     * and clusters with the custom_cluster view showing the member count.
     */
    class OwnIconRenderedInner extends DefaultClusterRenderer<MapClusterItem> {
        private final IconGenerator mIconGenerator = new IconGenerator(getApplicationContext());
        private final IconGenerator mClusterIconGenerator = new IconGenerator(getApplicationContext());
        private final ImageView mImageView;
        private final ImageView mClusterImageView;
        private final int mDimension;

        public OwnIconRenderedInner(Context context, GoogleMap map, ClusterManager<MapClusterItem> clusterManager) {
            super(context, map, clusterManager);

            // The cluster layout's image view gets the grey background in onBeforeClusterRendered
            // before each count icon is made.
            View multiProfile = getLayoutInflater().inflate(R.layout.custom_cluster, null);
            mClusterIconGenerator.setContentView(multiProfile);
            mClusterImageView = multiProfile.findViewById(R.id.image);

            mImageView = new ImageView(getApplicationContext());
            // The single-vehicle image view is 50 x 50 px with 2 px padding.
            mDimension = 50;
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
            int padding = 2;
            mImageView.setPadding(padding, padding, padding, padding);
            mIconGenerator.setContentView(mImageView);
        }

        @Override
        protected void onBeforeClusterItemRendered(MapClusterItem zoneMarker, MarkerOptions markerOptions) {


          // Draw a single zoneMarker.
            mImageView.setBackgroundColor(Color.parseColor("#5f5e5e"));

            mIconGenerator.makeIcon();
            markerOptions.icon(zoneMarker.getIcon());
            markerOptions.snippet(zoneMarker.getSnippet());
            markerOptions.title(zoneMarker.getTitle());

            // Only running, stopped and immobilized vehicles are turned to their heading; the "dr"
            // text must parse as a float, since Float.valueOf is applied for the info-window
            // anchor below whatever the status.
            if(zoneMarker.getStatus().equalsIgnoreCase("red") || zoneMarker.getStatus().equalsIgnoreCase("blue") || zoneMarker.getStatus().equalsIgnoreCase("green"))
                markerOptions.rotation(Float.valueOf(zoneMarker.getRotation()));

            // A centered anchor makes a rotated icon turn about its middle.
            markerOptions.anchor(0.5f, 0.5f);

            // Keep the info window on the marker's edge for its heading
            double rad = -Float.valueOf(zoneMarker.getRotation()) * Math.PI / 180;
            // Worked values: heading 0 gives rad 0 and anchor (0.5, 0), the top center; heading 90
            // gives rad -π/2 and anchor (0, 0.5), the left middle; heading 180 gives (0.5, 1), the
            // bottom center.
            float anchorX = (float) (Math.sin(rad) * 0.5 + 0.5);
            float anchorY = (float) -(Math.cos(rad) * 0.5 - 0.5);

            markerOptions.infoWindowAnchor(anchorX, anchorY);

            super.onBeforeClusterItemRendered(zoneMarker, markerOptions);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MapClusterItem> cluster, MarkerOptions markerOptions) {

            mClusterImageView.setBackgroundColor(Color.parseColor("#5f5e5e"));
            // The cluster icon is custom_cluster with the member count as its text, e.g. "12".
            BitmapDescriptor descriptor= BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize())));
            markerOptions.icon(descriptor);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition enterTransition() {
        ChangeBounds bounds = new ChangeBounds();
        bounds.setDuration(5000);
        return bounds;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition returnTransition() {
        ChangeBounds bounds = new ChangeBounds();
        bounds.setInterpolator(new DecelerateInterpolator());
        bounds.setDuration(5000);
        return bounds;
    }


    Runnable updateRunnable;
    /**
     * The reveal runs backwards, from 1.2 times the screen height down to 0, centered on
     * animate_view's bottom-right corner, so the cover shrinks away in 500 ms and is hidden when
     * done. On a 1920 px tall screen the start radius is 2304 px.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void toNextPage() {

            int[] revealSettingsLocation = new int[2];
            animateView.getLocationInWindow(revealSettingsLocation);
            int x = revealSettingsLocation[0] + animateView.getWidth();
            int y = revealSettingsLocation[1] + animateView.getHeight();
            float startRadius = 0;
            float endRadius = getResources().getDisplayMetrics().heightPixels * 1.2f;

            Animator reveal = ViewAnimationUtils.createCircularReveal(
                    animateView, x, y, endRadius, startRadius);
            reveal.setDuration(500);
            reveal.setInterpolator(new AccelerateInterpolator());

            animateView.setVisibility(View.VISIBLE);
            reveal.start();
            reveal.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

    }

    /**
     * Closing the socket here means no bucket is processed while the screen is away; onResume
     * reopens it.
     */
    @Override
    public void onPause() {
        super.onPause();
        disconnectSocket();
    }

    /**
     * Restores the pre-load state: zeroed counters and labels, hidden bottom card, empty and
     * disabled search, a progress bar at 0, and fresh clusterArray, buckets and allCarMap. With
     * buckets empty, the next socket session treats every bucket as initial load again.
     */
    public void callOnResume() {
        allRed = 0;
        allGreen = 0;
        allBlue = 0;
        noCommNUm = 0;
        pullOutNum = 0;
        milNum = 0;
        allVehicleNum = 0;
        allBateryNum = 0;
        allVehicleCount.setText("" + allVehicleNum);
        runningCount.setText("" + allGreen);
        stoppedCount.setText("" + allBlue);
        immobilizedCount.setText("" + allRed);
        notCommunicatingCount.setText("" + noCommNUm);
        pullOutCount.setText("" + pullOutNum);
        milCount.setText("" + milNum);
        batteryCount.setText("" + allBateryNum);
        bottomCardView.setVisibility(View.GONE);
        vehicleSearchEdt.setText("");
        vehicleSearchEdt.setEnabled(false);
        materialProgressBar.setVisibility(View.VISIBLE);
        materialProgressBar.setProgress(0);
        CommonUtils.consoleLog("ONRESUME");
        clusterArray = new ArrayList<>();
        buckets = new ArrayList<>();
        if (mClusterManager != null)
            mClusterManager.clearItems();
        is_all_cars_loaded = false;
        allCarMap = new HashMap<>();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void checkforupdate() {
        new CheckNewAppVersion(getApplicationContext()).setOnTaskCompleteListener(new CheckNewAppVersion.ITaskComplete() {
            @Override
            public void onTaskComplete(CheckNewAppVersion.Result result) {
                if (result.hasNewVersion()) {
                    CommonUtils.showConfirmAlertActivityDialogString(HomeActivity.this, "Update", "New version of App found. Update Now.", "UPDATE",
                            "CANCEL", R.mipmap.ic_launcher_round, new OnConfirmAlertDialogClickListner() {
                                @Override
                                public void onPositiveButtonClick() {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                }

                                @Override
                                public void onNegativeButtonClick() {

                                }
                            });
                }
                Log.e("getNewVerCode", "" + result.getNewVersionCode());
                Log.e("HASNEWVER", "" + result.getOldVersionCode());
            }
        }).execute();
    }

    public class HandleAllMarkers extends AsyncTask<String, Double, JSONObject> {

        LatLngBounds visibleBounds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (is_socket_gpsrt_on) {
                socket.off("gpsrt", handleGPSRT);
                is_socket_gpsrt_on = false;
            }

            CommonUtils.consoleLog("Cluster before: " + mClusterManager.getAlgorithm().getItems().size());

            visibleBounds = gmap.getProjection()
                    .getVisibleRegion().latLngBounds;
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            try {
                for (int i = 0; i < clusterArray.size(); i++) {
                    JSONObject jsonObject = allCarMap.get(clusterArray.get(i).getVp());

                    if (jsonObject.has("lt") && visibleBounds.contains(new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln"))))
                            && clusterArray.get(i).getVp().equalsIgnoreCase(jsonObject.getString("vehicleid"))) {
                        mClusterManager.removeItem(clusterArray.get(i));
                        allVehicleNum--;
                        if(clusterArray.get(i).getStatus().equalsIgnoreCase("red")){
                            allRed--;
                        }else if(clusterArray.get(i).getStatus().equalsIgnoreCase("blue")){
                            allBlue--;
                        }else if(clusterArray.get(i).getStatus().equalsIgnoreCase("green")){
                            allGreen--;
                        }else if(clusterArray.get(i).getStatus().equalsIgnoreCase("nocomm")){
                            noCommNUm--;
                        }else if(clusterArray.get(i).getStatus().equalsIgnoreCase("pullout")){
                            pullOutNum--;
                        }else if(clusterArray.get(i).getStatus().equalsIgnoreCase("mil")){
                            milNum--;
                        }

                        MapClusterItem zoneMarker = new MapClusterItem();
                        zoneMarker.setVp(clusterArray.get(i).getVp());

                        zoneMarker.setIcon(getIcon(jsonObject, "NORMAL"));
                        zoneMarker.setStatus(getIconStatus(jsonObject, "NORMAL"));
                        zoneMarker.setModel("");
                        if(jsonObject.has("vehicleprefdata")){
                            JSONObject objectVehiclePref = new JSONObject(jsonObject.getString("vehicleprefdata"));
                            if(objectVehiclePref.has("model")){
                                zoneMarker.setModel(objectVehiclePref.getString("model"));
                            }
                        }
                        if (jsonObject.has("lt")) {
                            zoneMarker.setmPosition(new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln"))));
                            zoneMarker.setRotation(jsonObject.getString("dr"));
                            zoneMarker.setVehicleno(jsonObject.getString("vehicleno"));

                            mClusterManager.addItem(zoneMarker);

                            allVehicleNum++;

                            clusterArray.set(i, zoneMarker);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return new JSONObject();
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            mClusterManager.cluster();

            allVehicleCount.setText("" + allVehicleNum);
            runningCount.setText(""+allGreen);
            stoppedCount.setText(""+allBlue);
            immobilizedCount.setText(""+allRed);
            notCommunicatingCount.setText(""+noCommNUm);
            pullOutCount.setText(""+pullOutNum);
            milCount.setText(""+milNum);
            if (!is_socket_gpsrt_on) {
                socket.on("gpsrt", handleGPSRT);
                is_socket_gpsrt_on = true;
            }

            ha.postDelayed(updateRunnable, 10000);
            CommonUtils.consoleLog("Cluster after: " + mClusterManager.getAlgorithm().getItems().size());
        }

    }

    /**
     * Applies one bucket of live updates. handleGPSRT calls the three methods itself on the UI
     * thread: onPreExecute detaches the gps handler and captures the visible region,
     * doInBackground merges each vehicle and replaces its clusterArray item, and onPostExecute
     * reclusters, recounts from clusterArray, reattaches the handler and requests the next bucket.
     */
    public class NewHandleAllMarkers extends AsyncTask<JSONArray, Double, JSONObject> {

        LatLngBounds visibleBounds;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

            if (is_socket_gpsrt_on) {
                socket.off("gpsrt", handleGPSRT);
                is_socket_gpsrt_on = false;
            }

            // Without a map the region stays null, and in the normal view no updated vehicle is
            // re-added.
            if(gmap!=null) {
                visibleBounds = gmap.getProjection()
                        .getVisibleRegion().latLngBounds;
            }

        }

        @Override
        protected JSONObject doInBackground(JSONArray... data_array) {


            try {

                    // A JSONException anywhere, such as a record without devicetype, ends the
                    // loop, so the rest of this bucket is not applied.
                    for (int i = 0; i < data_array[0].getJSONArray(1).length(); i++) {
                        JSONObject parseJsonObject = data_array[0].getJSONArray(1).getJSONObject(i);

                    if (allCarMap.containsKey(parseJsonObject.getString("vp"))) {
                        JSONObject jsonObject = allCarMap.get(parseJsonObject.getString("vp"));

                        // All gps keys are removed first so accumulate stores plain values. Absent
                        // keys default to "0", or "" for "add": a record without lt and ln gets
                        // position (0, 0), which isValidLatLng rejects, and a missing uts gives an
                        // age far beyond 48 hours, so comm is 1.
                        jsonObject.remove("uts");
                        jsonObject.remove("gts");
                        jsonObject.remove("kts");
                        jsonObject.remove("lt");
                        jsonObject.remove("ln");
                        jsonObject.remove("sp");
                        jsonObject.remove("dr");
                        jsonObject.remove("cb");
                        jsonObject.remove("db");
                        jsonObject.remove("im");
                        jsonObject.remove("ta");
                        jsonObject.remove("od");
                        jsonObject.remove("ig");
                        jsonObject.remove("nc");
                        jsonObject.remove("mil");
                        jsonObject.remove("add");
                        jsonObject.accumulate("uts", parseJsonObject.has("uts") ? parseJsonObject.getString("uts") : "0");
                        jsonObject.accumulate("gts", parseJsonObject.has("gts") ? parseJsonObject.getString("gts") : "0");
                        jsonObject.accumulate("kts", parseJsonObject.has("kts") ? parseJsonObject.getString("kts") : "0");
                        jsonObject.accumulate("lt", parseJsonObject.has("lt") ? parseJsonObject.getString("lt") : "0");
                        jsonObject.accumulate("ln", parseJsonObject.has("ln") ? parseJsonObject.getString("ln") : "0");
                        jsonObject.accumulate("sp", parseJsonObject.has("sp") ? parseJsonObject.getString("sp") : "0");
                        jsonObject.accumulate("dr", parseJsonObject.has("dr") ? parseJsonObject.getString("dr") : "0");
                        jsonObject.accumulate("cb", parseJsonObject.has("cb") ? parseJsonObject.getString("cb") : "0");
                        jsonObject.accumulate("db", parseJsonObject.has("db") ? parseJsonObject.getString("db") : "0");
                        jsonObject.accumulate("im", parseJsonObject.has("im") ?parseJsonObject.getString("im") : "0");
                        jsonObject.accumulate("ta", parseJsonObject.has("ta") ? parseJsonObject.getString("ta") : "0");
                        jsonObject.accumulate("od", parseJsonObject.has("od") ? parseJsonObject.getString("od") : "0");
                        jsonObject.accumulate("ig", parseJsonObject.has("ig") ? parseJsonObject.getString("ig") : "0");
                        jsonObject.accumulate("nc", parseJsonObject.has("nc") ? parseJsonObject.getString("nc") : "0");
                        jsonObject.accumulate("mil", parseJsonObject.has("mil") ? parseJsonObject.getString("mil") : "0");
                        jsonObject.accumulate("add", parseJsonObject.has("add") ? parseJsonObject.getString("add") : "");

                        allCarMap.remove(parseJsonObject.getString("vp"));
                        allCarMap.put(parseJsonObject.getString("vp"), jsonObject);

                        // The loop changes clusterArray by removing and appending, so it walks a
                        // copy to avoid ConcurrentModificationException.
                        ArrayList<MapClusterItem> clusterArrayNew= new ArrayList<>();
                        clusterArrayNew.addAll(clusterArray);
                        for (MapClusterItem clusterItem : clusterArrayNew) {
                                if (clusterItem.getVp().equalsIgnoreCase(parseJsonObject.getString("vp"))) {
                                    // Taken before the old item is removed: true only when this
                                    // vehicle is the one isolated on the map.
                                    boolean shownAlone = isSingleVehicleView && mClusterManager.getAlgorithm().getItems().contains(clusterItem);

                                    // In the normal view only the ALL_VEHICLES tab swaps markers;
                                    // on another tab the manager keeps what filter put there, and
                                    // the updated item reaches the map at the next filter call. In
                                    // single-vehicle view the old item is removed only while its
                                    // position is visible.
                                    if(!isSingleVehicleView){
                                        if(selectedLayout == ALL_VEHICLES && mClusterManager!=null ) {
                                            mClusterManager.removeItem(clusterItem);
                                        }
                                    }else{
                                        if (visibleBounds!= null && visibleBounds.contains(clusterItem.getmPosition())) {
                                            mClusterManager.removeItem(clusterItem);
                                        }
                                    }

                                MapClusterItem zoneMarker = new MapClusterItem();
                                zoneMarker.setVp(clusterItem.getVp());
                                    if(jsonObject.getString("devicetype").equalsIgnoreCase("concox_assettracker") ||
                                            jsonObject.getString("devicetype").equalsIgnoreCase("concox_at4"))

                                    {
                                        zoneMarker.setIcon(getIcon(jsonObject,"ASSET_TRACKER"));
                                        zoneMarker.setStatus(getIconStatus(jsonObject,"ASSET_TRACKER"));
                                    } else
                                    {
                                        zoneMarker.setIcon(getIcon(jsonObject,"NORMAL"));
                                        zoneMarker.setStatus(getIconStatus(jsonObject,"NORMAL"));
                                    }

                                zoneMarker.setModel("");
                                if(jsonObject.has("vehicleprefdata")){
                                    JSONObject objectVehiclePref = new JSONObject(jsonObject.getString("vehicleprefdata"));
                                    if(objectVehiclePref.has("model")){
                                        zoneMarker.setModel(objectVehiclePref.getString("model"));
                                    }
                                }
                                if (jsonObject.has("lt")) {
                                    zoneMarker.setmPosition(new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln"))));
                                    zoneMarker.setRotation(jsonObject.getString("dr"));
                                    zoneMarker.setVehicleno(jsonObject.getString("vehicleno"));

                                    if(!isSingleVehicleView){
                                        if(selectedLayout == ALL_VEHICLES) {
                                        // The updated vehicle is re-added only when its new
                                        // position is valid and inside the region captured in
                                        // onPreExecute. A vehicle that moved off screen stays out
                                        // of the manager until filter or clearEdtClick rebuilds
                                        // it.
                                        if(visibleBounds!=null && visibleBounds.contains(zoneMarker.getmPosition()))
                                            if(isValidLatLng(Double.parseDouble(jsonObject.getString("lt")),Double.parseDouble(jsonObject.getString("ln")))){
                                                mClusterManager.addItem(zoneMarker);
                                            }
                                        }
                                    }else{
                                        // In single-vehicle view the vehicle shown comes back at its
                                        // new position while that is in the visible region.
                                        if(shownAlone && visibleBounds!=null && visibleBounds.contains(zoneMarker.getmPosition())){
                                            mClusterManager.addItem(zoneMarker);
                                        }
                                    }


                                    // Replacing keeps one item per vehicle in clusterArray; the
                                    // new item moves to the end of the list.
                                    clusterArray.remove(clusterItem);
                                    clusterArray.add(zoneMarker);
                                }

                                }
                            }


                        }

                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onPostExecute ignores the result.
            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            if(mClusterManager!=null)
                mClusterManager.cluster();

            // Counts come from clusterArray, not from the fields getIcon increments, so each
            // vehicle is counted once by its latest status, including vehicles off the map. A
            // "mil" vehicle counts only toward MIL, and the battery count is left untouched.
            ArrayList<MapClusterItem> clusterArrayNew= new ArrayList<>();
            clusterArrayNew.addAll(clusterArray);

            int total=0;
            int green=0;
            int blue=0;
            int red=0;
            int noComm=0;
            int pullout=0;
            int milNum=0;

            for (final MapClusterItem clusterItem : clusterArrayNew) {
                total++;

                if(clusterItem.getStatus().equalsIgnoreCase("green"))
                    green++;

                if(clusterItem.getStatus().equalsIgnoreCase("red"))
                    red++;

                if(clusterItem.getStatus().equalsIgnoreCase("blue"))
                    blue++;

                if(clusterItem.getStatus().equalsIgnoreCase("nocomm"))
                    noComm++;

                if(clusterItem.getStatus().equalsIgnoreCase("pullout"))
                    pullout++;

                if(clusterItem.getStatus().equalsIgnoreCase("mil"))
                    milNum++;

            }

            allVehicleCount.setText("" + total);
            runningCount.setText(""+green);
            stoppedCount.setText(""+blue);
            immobilizedCount.setText(""+red);
            notCommunicatingCount.setText(""+noComm);
            pullOutCount.setText(""+pullout);
            milCount.setText(""+milNum);

            // Runs when onPreExecute detached the handler: it is attached again and the next
            // bucket requested, keeping the chain going.
            if (!is_socket_gpsrt_on) {
                socket.on("gpsrt", handleGPSRT);
                is_socket_gpsrt_on = true;
                socket.emit("getnextbucket", "");
            }

        }

    }

}
