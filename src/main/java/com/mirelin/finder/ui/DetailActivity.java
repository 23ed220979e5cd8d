/*
 * Shows one vehicle's live state: a map marker, a gauge cluster, status texts and cards that open
 * immobilise, lock and horn commands. onCreate fills the header and zeroed gauges from the
 * "jsondata" intent extra, then starts three things that finish later: the permission request that
 * styles the command cards, the async map load that creates the marker and applies that snapshot,
 * and the models request that sets the fuel tank capacity. onResume connects the shared socket and
 * onPause detaches it, so live updates arrive only while the screen is visible. On authsuccess the
 * screen subscribes to GPS for "all" vehicles and to CAN for the "vp" extra. gpsrt and canrt then
 * drive the gauges, marker and status texts, sharing carObj, marker, gmap, fueltankcapacity,
 * oldRotation and the isGpsSpeed flag that chooses whether CAN or GPS sets the speed needle. Most
 * steps read the marker or the map, so they assume onMapReady has already run.
 */
package com.mirelin.finder.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cardiomood.android.controls.gauge.Speedometer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.mirelin.finder.R;
import com.mirelin.finder.ReportsActivity;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.dialogfragments.ImmobilizeClickDialogFragment;
import com.mirelin.finder.dialogfragments.LockUnlockDialogFragment;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.SocketSingleton;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

/**
 * Every field is read and written on the main thread. Socket listeners hop over with
 * runOnUiThread, Retrofit's Android callbacks are delivered on the main thread, and the marker
 * animation Handler is created on the main thread. So no field here needs locking, as long as new
 * callbacks keep that rule.
 */
public class DetailActivity extends AppCompatActivity {
    Bundle extras;
    /**
     * Vehicle snapshot parsed from the "jsondata" extra in onCreate and again in onResume. Its
     * "devicetype" picks the icon rules, battery units and time labels, and its "vehicleprefdata"
     * string is parsed again by each live handler.
     */
    JSONObject carObj;
    GoogleMap gmap, gmap_below;
    /**
     * Only marker is assigned in the shown code. It is created in onMapReady and stays null until
     * then, so anything that moves or restyles it depends on the map being ready.
     */
    Marker endMarker, startMarker, marker;
    JSONObject vehPref;
    MenuItem itemTimeRange;
    Calendar now;
    Bitmap start, end, exclamation, red, blue, exclamation_custom, smallMarker;
    /**
     * Heading in degrees last given to the marker. setMarker starts its rotation animation from
     * this value and then stores the new heading here, and updateInitialGPSRT seeds it from the
     * snapshot's "dr".
     */
    float oldRotation = 0;
    /**
     * latLng holds the most recently parsed position, which is also where the marker and camera
     * start. oldLatLng holds the last target position handed to the marker.
     */
    LatLng latLng, oldLatLng;
    /**
     * Zero until the first live move. setMarker then gives that first move 4 s instead of 20 s and
     * bumps the counter, so every later move takes the longer time.
     */
    int firstTimeMapMove = 0;
    Socket socket;
    /**
     * CANODO keeps the last CAN odometer string, with "NA" stored as "0". It is written by the CAN
     * handler only.
     */
    String socketString, CANODO = "0";
    /**
     * Offset added to "odc" when the odometer source is can_odc. It is read from index 1 of the
     * first "odocalibration" row and keeps its last value when a later vehicleprefdata lacks the
     * key.
     */
    double ODO_CALIB_4_ODC = 0;
    /**
     * Latest "im" value from a snapshot or GPS record, passed unchanged to
     * ImmobilizeClickDialogFragment by both immobilise cards.
     */
    String IMMOBILISE_VALUE="0";
    /**
     * Starts true. The CAN handler sets it false while CAN reports real motion, and while it is
     * false the GPS paths leave the speed needle to CAN.
     */
    boolean isGpsSpeed = true;
    /**
     * Set from the permission response's "immobilize" flag. Both the immobilise and the mobilise
     * card check it before opening a dialog.
     */
    boolean isImmob=true;
    boolean isMob=true;

    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.kle_time)
    TextView kleTime;
    @BindView(R.id.kle_device_id)
    TextView kleDeviceName;
    @BindView(R.id.gps_device_id)
    TextView gpsDeviceName;
    @BindView(R.id.can_time)
    TextView canTime;
    @BindView(R.id.gps_time)
    TextView gpsTime;
    @BindView(R.id.car_battery)
    TextView carBattery;
    @BindView(R.id.device_battery)
    TextView deviceBattery;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottom_layout_live)
    LinearLayout bottomLayoutLive;
    @BindView(R.id.speedometer_image)
    ImageView speedImage;
    @BindView(R.id.custom_speedometer)
    Speedometer speedometerCustom;
    @BindView(R.id.sliding_text_marquee)
    TextView slidingTextMarquee;
    @BindView(R.id.honk)
    CardView hornCard;
    @BindView(R.id.immobilize_text)
    TextView immobilizeText;
    @BindView(R.id.mobilize_text)
    TextView mobilizeText;
    @BindView(R.id.immobilize_card)
    CardView immobCard;
    @BindView(R.id.mobilize_card)
    CardView mobCard;
    @BindView(R.id.lock)
    CardView lockCard;
    @BindView(R.id.unlock)
    CardView unlockCard;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgress;


    /**
     * Indicator codes passed as the first argument of speedometerCustom.updateAllIcons to say
     * which icon a value is for. They are instance ints, so each call site must use these same
     * fields.
     */
    int AC = 1, PARKINGBRAKE = 2, ENGINE = 3, INDICATOR = 4, SEATBELT = 5, HEADLIGHT = 6, MOBILIZE = 7, LOCK = 8, DOOR_OPEN = 9;

    /**
     * Opens the reports screen for this vehicle, passing the "vp" extra under the key "vehicleid".
     */
    @OnClick(R.id.report)
    public void viewReport() {
        Intent i = new Intent(DetailActivity.this, ReportsActivity.class);
        i.putExtra("vehicleid", extras.getString("vp"));
        startActivity(i);
    }

    /**
     * Opens the immobilise dialog with the title and model as its heading. The false argument is
     * what separates this card from mobilise_card, which passes true; both pass the latest "im"
     * value and the vehicle id.
     */
    @OnClick(R.id.immobilize_card)
    public void imm_card() {

        if(isImmob) {
            FragmentManager fm = getSupportFragmentManager();
            ImmobilizeClickDialogFragment alertDialog = ImmobilizeClickDialogFragment.newInstance(title.getText().toString() + "\n" + subtitle.getText().toString(), false,IMMOBILISE_VALUE,extras.getString("vp"));
            alertDialog.show(fm, "GeoVehiclesDialogFragment");
        }
    }

    @OnClick(R.id.mobilize_card)
    public void mobilise_card() {
        // Uses the same isImmob gate as the immobilise card, so one permission flag controls both
        // cards.
        if(isImmob) {
            FragmentManager fm = getSupportFragmentManager();
            ImmobilizeClickDialogFragment alertDialog = ImmobilizeClickDialogFragment.newInstance(title.getText().toString() + "\n" + subtitle.getText().toString(), true,IMMOBILISE_VALUE,extras.getString("vp"));
            alertDialog.show(fm, "GeoVehiclesDialogFragment");
        }
    }

    /**
     * Sends the horn request at once, with no confirmation dialog; the request succeeds only when
     * the card is enabled, which the permission response decides.
     */
    @OnClick(R.id.honk)
    public void hornCardClick() {
        ApiCallHorn(extras.getString("vp"));
    }

    /**
     * Lock and unlock share one dialog class: true asks for lock here and false asks for unlock
     * below. Both cards are disabled when the permission lacks "lockunlock", and a disabled view
     * does not fire its click.
     */
    @OnClick(R.id.lock)
    public void lockClick() {
        FragmentManager fm = getSupportFragmentManager();
        LockUnlockDialogFragment alertDialog = LockUnlockDialogFragment.newInstance(title.getText().toString() + "\n" + subtitle.getText().toString(), true,extras.getString("vp"));
        alertDialog.show(fm, "LockUnlockDialogFragment");
    }

    @OnClick(R.id.unlock)
    public void unlockClick() {
        FragmentManager fm = getSupportFragmentManager();
        LockUnlockDialogFragment alertDialog = LockUnlockDialogFragment.newInstance(title.getText().toString() + "\n" + subtitle.getText().toString(), false,extras.getString("vp"));
        alertDialog.show(fm, "LockUnlockDialogFragment");
    }


    /**
     * Runs after onCreate and on every return to the screen. It resets carObj to the intent
     * snapshot and reconnects the socket that onPause closed, which keeps the socket alive only
     * while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        extras = getIntent().getExtras();
        try {
            // Re-parsing resets carObj to the intent's snapshot, so any later vehicleprefdata the
            // handlers read always comes from the intent, never from live data.
            carObj = new JSONObject(extras.getString("jsondata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // connectSocket attaches listeners only when the socket is not connected; because onPause
        // closes it, each resume attaches one fresh set.
        connectSocket();
    }

    /**
     * Marker icons keyed by drawable name. LruCache's default sizeOf counts each entry as 1, so
     * the budget set in onCreate is an entry count far above the five dot names used here.
     */
    LruCache<String, BitmapDescriptor> cache;

    /**
     * The intent must carry "jsondata", a JSON string with vehicleno, deviceno, devicetype, lt,
     * ln, dr and a vehicleprefdata string, and "vp", the vehicle id used for requests, socket
     * filtering and dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout2);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();
        try {
            // Any JSONException from a missing key jumps to the catch below, which leaves the
            // remaining header views as laid out.
            carObj = new JSONObject(extras.getString("jsondata"));
            title.setText(carObj.getString("vehicleno"));
            // vehicleprefdata is itself a JSON string inside the snapshot, so it has to be parsed
            // a second time; the field kept here is the one the models callback reads for
            // "modelid".
            vehPref = new JSONObject(carObj.getString("vehicleprefdata"));
            if (vehPref.has("model")) {
                subtitle.setText(vehPref.getString("model"));
            }
            else
            {
                subtitle.setText("-");
            }

            gpsDeviceName.setText(carObj.getString("deviceno"));
            // A "kle" object adds a second device line. Its time row stays hidden until
            // updateInitialGPSRT or a klert message fills it.
            if (carObj.has("kle")) {
                kleTime.setVisibility(View.GONE);
                kleDeviceName.setText(carObj.getJSONObject("kle").getString("deviceno"));
                kleDeviceName.setVisibility(View.VISIBLE);
            } else {
                kleDeviceName.setVisibility(View.INVISIBLE);
                kleTime.setVisibility(View.GONE);
            }
            // lt and ln arrive as strings and are parsed as doubles; this becomes the marker's
            // first position and the first camera target.
            latLng = new LatLng(Double.parseDouble(carObj.getString("lt")), Double.parseDouble(carObj.getString("ln")));
            boolean canFlag;

            CommonUtils.consoleLog("devicetype: " + carObj.getString("devicetype"));
            // The device type is compared case-insensitively against four values; a match shows
            // the CAN time row, which the canrt handler fills later.
            canFlag = carObj.getString("devicetype").equalsIgnoreCase("caniq") || carObj.getString("devicetype").equalsIgnoreCase("erm_trackersf_edata")
                    || carObj.getString("devicetype").equalsIgnoreCase("sino") || carObj.getString("devicetype").equalsIgnoreCase("ermtrackersf_edata");

            if (canFlag) {
                canTime.setVisibility(View.VISIBLE);
            } else {
                canTime.setVisibility(View.GONE);
                // The text is set on a hidden view, so it appears only if something makes the row
                // visible later.
                canTime.setText("CAN: NA");
            }

            if (carObj.has("add")) {
                slidingTextMarquee.setText(carObj.getString("add"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonUtils.consoleLog(carObj.toString());

        // A TextView's marquee only scrolls while the view is selected or focused, so this line is
        // what lets a long address scroll.
        slidingTextMarquee.setSelected(true);
        // Puts the gauge in a known zero state before any snapshot or live data arrives.
        initialSpeedometerSetup();

        // Sent once per creation; the response styles the immobilise, lock and horn cards from the
        // vehicle's permissions.
        ApiCallIsPermission(extras.getString("vp"));


        setSupportActionBar(toolbar);
        // Shows the back arrow; the listener below finishes the activity, which lets onPause close
        // the socket.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.this.finish();
            }
        });


        // maxMemory is in bytes; dividing by 1024 gives kilobytes and then an eighth of that, for
        // example 256 MB becomes 262144 KB and 32768 entries.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;

        cache = new LruCache<String, BitmapDescriptor>(cacheSize);

        // The map arrives asynchronously. The vehicle marker, the first camera position and the
        // snapshot display happen inside this callback, after onCreate has returned.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gmap) {
                DetailActivity.this.gmap = gmap;
                DetailActivity.this.gmap.getUiSettings().setZoomControlsEnabled(true);
                now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;
                int date = now.get((Calendar.DATE));
                // Calendar.MONTH counts from 0, hence the + 1; TODAY ends up as day, month and
                // year joined by single spaces.
                TODAY = date + " " + month + " " + year;

                try {
                    // Asset tracker types get the ASSET_TRACKER icon rules. The centre anchor
                    // makes the marker rotate about its middle by the snapshot's "dr" heading.
                    if (carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4")) {
                        marker = gmap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(title.getText().toString())
                                .snippet(subtitle.getText().toString())
                                .rotation((float) carObj.getDouble("dr"))
                                .anchor(0.5f, 0.5f)
                                .icon(getIcon(carObj, "ASSET_TRACKER")));
                    } else {
                        // Only this branch guards latLng, which onCreate sets from the snapshot's
                        // lt and ln when parsing succeeded.
                        if (latLng != null) {
                            marker = gmap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(title.getText().toString())
                                    .snippet(subtitle.getText().toString())
                                    .rotation((float) carObj.getDouble("dr"))
                                    .anchor(0.5f, 0.5f)
                                    .icon(getIcon(carObj, "NORMAL")));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starts at zoom 15, the same value oldZoomValue begins with, so the first camera
                // moves keep this zoom.
                gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                CommonUtils.consoleLog("update cam> " + latLng.latitude + " " + latLng.longitude);
                // Called here because it moves the marker and reads the camera, and both exist
                // only from this point on.
                updateInitialGPSRT(carObj);
                loadingProgress.setVisibility(View.GONE);

                // Returning null from getInfoWindow keeps the map's default frame, and the map
                // puts the view from getInfoContents inside it.
                gmap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // Builds a vertical layout on each call: the marker title centred in bold
                        // black above the snippet centred in gray.
                        LinearLayout info = new LinearLayout(DetailActivity.this);
                        info.setOrientation(LinearLayout.VERTICAL);

                        TextView title = new TextView(DetailActivity.this);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());

                        TextView snippet = new TextView(DetailActivity.this);
                        snippet.setGravity(Gravity.CENTER);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());

                        info.addView(title);
                        info.addView(snippet);

                        return info;
                    }
                });

            }
        });


        Retrofit retrofit = App.getApiClient();
        WebRequests webRequests = retrofit.create(WebRequests.class);

        // Asks for the list of vehicle models. A model whose id matches this vehicle's "modelid"
        // sets fueltankcapacity, the base for the litres shown by the fuel gauge.
        Call<JsonObject> getModels = webRequests.getModels(Parse.getonlyTokenData(GlobalPreferManager.getToken()));
        getModels.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any code other than 200 is ignored, which leaves fueltankcapacity at its current
                // value, 0 until set.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // Without a "modelid" preference nothing is matched, and capacity comes
                        // only from a "fueltankcapacity" preference read in the live handlers.
                        if (vehPref.has("modelid")) {
                            if (json.has("data")) {
                                JSONArray data = json.getJSONArray("data");
                                // The loop does not stop at a match, so if several models share
                                // the id the last one wins.
                                for (int i = 0; i < data.length(); i++) {
                                    if (data.getJSONObject(i).getString("modelid").equals(vehPref.getString("modelid"))) {
                                        // org.json turns a JSON null into the string "null"
                                        // through getString, so this check maps a missing capacity
                                        // to 0 litres.
                                        if (data.getJSONObject(i).getString("fueltankcapacity").equals("null")) {
                                            CommonUtils.consoleLog("NULL so ZERO");
                                            fueltankcapacity = 0f;
                                        } else {
                                            CommonUtils.consoleLog(data.getJSONObject(i).getString("fueltankcapacity") + " fueltankcapa");
                                            // Read with getInt, so the capacity is kept as a whole
                                            // number. A "fueltankcapacity" in vehicleprefdata
                                            // still overrides it each time a fuel value arrives.
                                            fueltankcapacity = data.getJSONObject(i).getInt("fueltankcapacity");
                                        }
                                    }

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Resets now and TODAY to the current day, in the same form onMapReady writes.
     */
    public void initialApiCall() {
        int month, year, date;
        now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        date = now.get((Calendar.DATE));
        TODAY = date + " " + month + " " + year;

        try {
            new SimpleDateFormat("MM dd yyyy HH:mm:ss", Locale.ENGLISH).parse(month + " " + date + " " + year + " " + "00:00:00");
            new SimpleDateFormat("MM dd yyyy HH:mm:ss", Locale.ENGLISH).parse(month + " " + date + " " + year + " " + "23:59:59");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true when the SELF VEHICLE_INFO preference has no alert_info or no speeding speed;
     * nothing in the shown code sets it back to false.
     */
    boolean isOverspeedAlarmEmpty = false;

    private void ApiCallgetVehicleInfo(String vid, String alider, String token) {
        Retrofit retrofit = App.getApiClient();
        WebRequests webRequests = retrofit.create(WebRequests.class);
        // The request carries the vehicle id, a fixed asset type string and the stored token.
        Call<JsonObject> getVehicleInfo = webRequests.getVehicleInfo(Parse.getVehicleInfo(vid, "in.mirelin.assets.vehicle", GlobalPreferManager.getToken()));
        getVehicleInfo.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject temp = data.getJSONObject(i);
                            // Only entries bound to SELF with preftag VEHICLE_INFO are checked; an
                            // entry without "preftag" throws and ends the loop through the catch.
                            if (temp.has("bindtag") && temp.getString("bindtag").equals("SELF")) {
                                if (temp.getString("preftag").equals("VEHICLE_INFO")) {
                                    if (temp.has("prefdata")) {
                                        if (temp.getJSONObject("prefdata").has("alert_info")) {
                                            // alert_info with no "speeding" object throws here, so
                                            // that case ends in the catch and leaves the flag
                                            // unchanged.
                                            if (!temp.getJSONObject("prefdata").getJSONObject("alert_info").getJSONObject("speeding").has("speed")) {
                                                isOverspeedAlarmEmpty = true;
                                            }
                                        } else {
                                            isOverspeedAlarmEmpty = true;
                                        }
                                    }
                                }

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Asks which commands this vehicle allows. Each of the "immobilize", "lockunlock" and "honk"
     * keys is optional, and a missing key leaves its cards in their current state.
     */
    private void ApiCallIsPermission(String vid) {
        Retrofit retrofit = App.getApiClient();
        WebRequests webRequests = retrofit.create(WebRequests.class);
        Call<JsonObject> getVehPermission = webRequests.getVehiclePermission(Parse.getVehiclePermission(vid, "vehicle", GlobalPreferManager.getToken()));
        getVehPermission.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        JSONObject dataJson = json.getJSONObject("data");

                        // true gives both immobilise texts the active backgrounds and sets
                        // isImmob; false gives them the inactive look and clears isImmob, which
                        // makes both card clicks do nothing.
                        if (dataJson.has("immobilize")) {
                            if (dataJson.getBoolean("immobilize")) {
                                mobilizeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mobilize_rounded_bg));
                                immobilizeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.immob_rounded_bg));
                                mobilizeText.setTextColor(Color.parseColor("#FFFFFF"));
                                immobilizeText.setTextColor(Color.parseColor("#FFFFFF"));
                                isImmob=true;
                            } else {
                                mobilizeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_rounded_bg));
                                immobilizeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_rounded_bg));
                                mobilizeText.setTextColor(Color.parseColor("#808080"));
                                immobilizeText.setTextColor(Color.parseColor("#808080"));
                                isImmob=false;
                            }
                        }

                        // The lock cards are switched with setEnabled, unlike the immobilise
                        // cards, which stay clickable and rely on isImmob in their click methods.
                        if (dataJson.has("lockunlock")) {
                            if (dataJson.getBoolean("lockunlock")) {
                                lockCard.setCardBackgroundColor(Color.parseColor("#2ecc71"));
                                unlockCard.setCardBackgroundColor(Color.parseColor("#81f16a"));
                                lockCard.setEnabled(true);
                                unlockCard.setEnabled(true);
                            } else {
                                lockCard.setCardBackgroundColor(Color.parseColor("#ededed"));
                                unlockCard.setCardBackgroundColor(Color.parseColor("#ededed"));
                                lockCard.setEnabled(false);
                                unlockCard.setEnabled(false);
                            }
                        }

                        // Enabling or disabling the horn card decides whether hornCardClick can
                        // fire at all.
                        if (dataJson.has("honk")) {
                            if (dataJson.getBoolean("honk")) {
                                hornCard.setCardBackgroundColor(Color.parseColor("#2ecc71"));
                                hornCard.setEnabled(true);
                            } else {
                                hornCard.setCardBackgroundColor(Color.parseColor("#ededed"));
                                hornCard.setEnabled(false);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * The horn request carries the vehicle id and token; a 200 reply shows the "Honk" toast and
     * other codes show nothing.
     */
    private void ApiCallHorn(String vid) {
        Retrofit retrofit = App.getApiClient();
        WebRequests webRequests = retrofit.create(WebRequests.class);
        Call<JsonObject> getHorn = webRequests.horn(Parse.hornData(vid, GlobalPreferManager.getToken()));
        getHorn.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    CommonUtils.showToast("Honk");
                    try {
                        new JSONObject(response.body().toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Zeroes RPM, fuel, temperature and speed. The odometer gets six zeros rather than "0",
     * matching the gauge's digit display.
     */
    public void initialSpeedometerSetup() {
        speedometerCustom.setRPM(0);
        speedometerCustom.setFuelLevel(0, 0f);
        speedometerCustom.setTemperature(0);
        speedometerCustom.updateodometer("000000");
        speedometerCustom.updateSpeed("0");
    }

    /**
     * now moves one day ahead. gmap.clear() removes every marker from the map, the vehicle marker
     * included, while the marker field keeps pointing at it.
     */
    public void liveTrackClick() {
        now = Calendar.getInstance();
        now.add(Calendar.DATE, +1);
        if (gmap != null)
            gmap.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The socket comes from a shared singleton. When it is not connected this connects, sends the
     * token under "authtoken" and attaches six listeners. authsuccess then leads to the
     * subscriptions, and the data events feed the gauges and marker. When the socket is already
     * connected nothing is attached.
     */
    public void connectSocket() {
        socket = SocketSingleton.get(getApplicationContext()).getServerSocket();
        if (!socket.connected()) {
            CommonUtils.consoleLog("CONNECT");
            socket.connect();
            socket.emit("authtoken", GlobalPreferManager.getToken());
            socket.on("authsuccess", handleAuthSuccess);
            socket.on("gpsrt", handleGPSRT);
            socket.on("canrt", handleCANRT);
            socket.on("dtcrt", handleDTCRT);
            socket.on("klert", handleKLERT);
            socket.on("subscribesuccess", handleSubscribeSuccess);
        }
    }

    /**
     * Detaches exactly the six listeners connectSocket added, then disconnects and closes the
     * shared socket, which also ends it for anything else holding the singleton.
     */
    public void disconnectSocket() {
        if (socket != null) {
            socket.off("authsuccess", handleAuthSuccess);
            socket.off("gpsrt", handleGPSRT);
            socket.off("subscribesuccess", handleSubscribeSuccess);
            socket.off("canrt", handleCANRT);
            socket.off("dtcrt", handleDTCRT);
            socket.off("klert", handleKLERT);
            socket.disconnect();
            socket.close();
            CommonUtils.consoleLog("DISCONNECT");
        }

    }

    /**
     * Milliseconds: 172800000 is 48 hours. getIcon treats a record whose "uts" is older than this
     * as inactive.
     */
    int noCommThreshold = 172800000;
    /**
     * Milliseconds: 120000 is 2 minutes. A "uts" newer than this counts as live for speed,
     * ignition and CAN values; anything older shows zeros.
     */
    int IgThreshold = 120000;
    /**
     * Refreshed from the camera before each follow move, so a zoom the user picks is kept rather
     * than snapped back to 15.
     */
    float oldZoomValue = 15f;

    /**
     * Litres are capacity times percent over 100; for example, a 40 capacity and an "fl" of 62.5
     * give 25.0 litres next to a needle rounded to 63.
     */
    float fueltankcapacity = 0.0f;

    /**
     * Bounds are inclusive: 90 and -180 pass, 90.0001 fails.
     */
    public boolean isValidLatLng(double lat, double lng) {
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return false;
        }
        return true;
    }

    /**
     * Formats with the device's default locale and time zone; the Long parameter is unboxed by
     * setTimeInMillis.
     */
    public String returnDateFormatted(Long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy, HH:mm:ss");
        return formatter.format(calendar.getTime());
    }


    ArrayList<Integer> dataArrayIndex = new ArrayList<>();
    /** Runs the frames of the marker's one move at a time. */
    private final Handler markerAnimationHandler = new Handler();

    /**
     * lat, lng and heading arrive as strings and are parsed here, so bad input throws to the gpsrt
     * handler's catch. The position move starts first, then one of three rotation cases runs, and
     * finally the target and heading are stored for the next call.
     */
    private void setMarker(String lat, String lng, String heading, boolean isAnimationRequired) {
        int time = 20000;
        if (firstTimeMapMove == 0) {
            time = 4000;
            firstTimeMapMove++;
        }
        // Spherical interpolation follows the great-circle path between the marker's current spot
        // and the new fix.
        animateMarkerToGB(marker, new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), new LatLngInterpolator.Spherical(), time);

        // For a turn from below 90 to above 270, such as 10 to 350, two 5 s animators start
        // together: one runs oldRotation down to 0 and the other runs 360 down to heading, and
        // both set the marker's rotation on every frame.
        if (oldRotation < 90 && Float.valueOf(heading) > 270) {
            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(oldRotation, 0f);
            rotationAnimator.setDuration(5000);
            rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });

            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();

            ValueAnimator rotationAnimator1 = ValueAnimator.ofFloat(360f, Float.valueOf(heading));
            rotationAnimator1.setDuration(5000);
            rotationAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });

            rotationAnimator1.setInterpolator(new AccelerateInterpolator());
            rotationAnimator1.start();
        } else if (oldRotation > 270 && Float.valueOf(heading) < 90) {
            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(oldRotation, 360f);
            rotationAnimator.setDuration(5000);
            rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });

            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();

            ValueAnimator rotationAnimator1 = ValueAnimator.ofFloat(0f, Float.valueOf(heading));
            rotationAnimator1.setDuration(5000);
            rotationAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });

            rotationAnimator1.setInterpolator(new AccelerateInterpolator());
            rotationAnimator1.start();
        } else {
            // Any other pair, such as 90 to 180, turns directly over 10 s; the null check covers
            // frames that run before a marker exists.
            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(oldRotation, Float.valueOf(heading));
            rotationAnimator.setDuration(10000);
            rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });

            rotationAnimator.setInterpolator(new AccelerateInterpolator());
            rotationAnimator.start();
        }

        // Stored only after the animators are built, so all three cases above read the previous
        // heading.
        oldLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        oldRotation = Float.valueOf(heading);
    }

    /**
     * Runs on the main thread through markerAnimationHandler, one frame per 16 ms. It moves the
     * marker along latLngInterpolator and moves the camera so the map follows. Each frame reads
     * gmap, so the map must be ready.
     */
    public void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator, final int durationMs) {
        // Captured once, so the whole move starts from where the marker was when this call began,
        // even mid-way through an earlier move.
        final LatLng startPosition = marker.getPosition();
        // A move still running gives way to this one, which starts from where the marker is.
        markerAnimationHandler.removeCallbacksAndMessages(null);
        // uptimeMillis is the device's monotonic clock, so wall-clock changes cannot stretch or
        // shorten the move.
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        final float durationInMs = durationMs;

        markerAnimationHandler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // For example, 5000 ms into a 20000 ms move gives t = 0.25, which the
                // accelerate-decelerate curve turns into about 0.146 of the path. t is not clamped
                // and may pass 1 on the last frame.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                oldZoomValue = gmap.getCameraPosition().zoom;
                // The marker's screen point is pushed down by CommonUtils.getPixelValue(55) before
                // becoming the camera target. Screen y grows downward, so the target sits below
                // the marker and the marker shows above the map's centre.
                Point mapPoint = gmap.getProjection().toScreenLocation(marker.getPosition());
                mapPoint.set(mapPoint.x, mapPoint.y + CommonUtils.getPixelValue(55));
                LatLng newCenterCoordinate = gmap.getProjection().fromScreenLocation(mapPoint);
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(newCenterCoordinate);
                builder.zoom(oldZoomValue);
                gmap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));

                // Frames keep coming until the first one with t >= 1, so a 20000 ms move runs
                // about 1250 frames.
                if (t < 1) {
                    // Post again 16ms later.
                    markerAnimationHandler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Applies one GPS record at once, with no animation. onMapReady calls it with the intent
     * snapshot. It sets the battery, time, speed, fuel and odometer views, places and rotates the
     * marker, and stores oldLatLng and oldRotation, which the first live setMarker starts from.
     */
    public void updateInitialGPSRT(JSONObject jsonObject) {
        try {


            latLng = new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln")));

            if (jsonObject.has("cb")) {
                carBattery.setText(jsonObject.getString("cb") + "V");
            }
            if (jsonObject.has("db")) {
                // Asset tracker batteries show "db" as a percent; every other device type shows it
                // in volts.
                if (carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4")) {
                    deviceBattery.setText(jsonObject.getString("db") + "%");
                } else {
                    deviceBattery.setText(jsonObject.getString("db") + "V");
                }
            }

            // With a KLE device the row first shows "NA" and is replaced only when "kts" is
            // present and not "NA"; "kts" is read as epoch milliseconds.
            if (carObj.has("kle")) {
                kleTime.setVisibility(View.VISIBLE);
                kleTime.setText("KLE: " + "NA");
                if (jsonObject.has("kts") && !jsonObject.getString("kts").equals("NA")) {
                    kleTime.setVisibility(View.VISIBLE);
                    kleTime.setText("KLE: " + returnDateFormatted(Long.parseLong(jsonObject.getString("kts"))));
                }
            }

            // Speed counts only when "uts" is under 2 minutes old. For example, 90000 ms old is
            // live and an "sp" of 60 is shown, while 130000 ms old forces 0. Live values of 5 or
            // below, or 250 and above, also show 0, and when isGpsSpeed is false a live value
            // leaves the needle untouched.
            if (!jsonObject.getString("sp").equals("NA")) {
                if ((jsonObject.has("uts") && (System.currentTimeMillis() - jsonObject.getLong("uts") < IgThreshold))) {
                    isOldTime = true;
                    CommonUtils.consoleLog(isGpsSpeed + " GPS SPEED " + jsonObject.getString("sp"));
                    if (isGpsSpeed)
                        if (jsonObject.getInt("sp") > 5 && jsonObject.getInt("sp") < 250) {
                            speedometerCustom.updateSpeed(jsonObject.getString("sp"));
                        } else {
                            speedometerCustom.updateSpeed("0");
                        }
                } else {
                    isOldTime = false;
                    speedometerCustom.updateSpeed("0");
                }
            }
            // A local copy parsed from carObj; it shadows the field filled in onCreate.
            JSONObject vehPref = new JSONObject(carObj.getString("vehicleprefdata"));

            if (jsonObject.has("rp")) {
                // "NA" shows 0 RPM; any other value is parsed as a double and truncated, so 812.9
                // shows 812.
                speedometerCustom.setRPM(jsonObject.getString("rp").equals("NA") ? 0 : (int) (Double.parseDouble(jsonObject.getString("rp"))));
            }

            if (jsonObject.has("fl")) {
                // A "fueltankcapacity" preference overrides the value from the models call each
                // time a fuel value arrives.
                if (vehPref.has("fueltankcapacity")) {
                    fueltankcapacity = (float) vehPref.getDouble("fueltankcapacity");
                    CommonUtils.consoleLog("FROM VEHPREF " + fueltankcapacity + " " + jsonObject.getString("fl"));
                }
                float ltr = (fueltankcapacity * (float) ((jsonObject.getString("fl").equals("NA") ? 0 : Double.parseDouble(jsonObject.getString("fl")))) / 100f);
                speedometerCustom.setFuelLevel(jsonObject.getString("fl").equals("NA") ? 0 : (int) Math.round(Double.parseDouble(jsonObject.getString("fl"))), ltr);
            }

            if (jsonObject.has("et")) {
                speedometerCustom.setTemperature(jsonObject.getString("et").equals("NA") ? 0 : (int) (Double.parseDouble(jsonObject.getString("et"))));
            }

            // Asset trackers and concoxgt06n show "uts" as an HBT time in the KLE row and take the
            // GPS time from "gts"; every other type shows "uts" as the GPS time.
            if (jsonObject.has("uts")) {
                if ((carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4") || carObj.getString("devicetype").equalsIgnoreCase("concoxgt06n"))) {
                    kleTime.setText("HBT: " + returnDateFormatted(Long.parseLong(jsonObject.getString("uts"))));
                    kleTime.setVisibility(View.VISIBLE);
                    gpsTime.setText("GPS: " + returnDateFormatted(Long.parseLong(jsonObject.getString("gts"))));
                } else {
                    gpsTime.setText("GPS: " + returnDateFormatted(Long.parseLong(jsonObject.getString("uts"))));
                }

            }
            // With odofrom set to gps_odometer, or with no odofrom at all, the odometer is "od"
            // plus index 2 of the first odocalibration row when that key is an array. Other
            // odofrom values leave the odometer to the CAN handler.
            if (vehPref.has("odofrom")) {

                if (vehPref.getString("odofrom").equals("gps_odometer")) {
                    String odoString = "";
                    if (vehPref.has("odocalibration") && (vehPref.get("odocalibration") instanceof JSONArray)) {
                        odoString = (vehPref.getJSONArray("odocalibration").getJSONArray(0).getDouble(2) + jsonObject.getDouble("od"))
                                + "";
                    } else {
                        odoString = jsonObject.getDouble("od") + "";
                    }


                    // The integer part is cut off at the decimal point, with no rounding: an
                    // offset of 1200.0 plus an "od" of 345.67 gives 1545.67, shown as "1545".
                    if (odoString.contains(".")) {
                        speedometerCustom.updateodometer(odoString.substring(0, odoString.indexOf(".")));
                    } else
                        speedometerCustom.updateodometer(odoString);
                }
            } else {
                String odoString = "";
                if (vehPref.has("odocalibration") && (vehPref.get("odocalibration") instanceof JSONArray)) {
                    odoString = (vehPref.getJSONArray("odocalibration").getJSONArray(0).getDouble(2) + jsonObject.getDouble("od"))
                            + "";
                } else {
                    odoString = jsonObject.getDouble("od") + "";
                }


                if (odoString.contains(".")) {
                    speedometerCustom.updateodometer(odoString.substring(0, odoString.indexOf(".")));
                } else
                    speedometerCustom.updateodometer(odoString);
            }

            // The marker jumps straight to the snapshot position and heading. Storing both below
            // makes the first live update animate from here.
            marker.setPosition(new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln"))));
            marker.setRotation(Float.valueOf(jsonObject.getString("dr")));

            oldLatLng = new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln")));
            oldRotation = Float.valueOf(jsonObject.getString("dr"));
            if (jsonObject.has("add"))
                slidingTextMarquee.setText(jsonObject.getString("add"));
            // Keeps "im" for the immobilise dialogs and shows it on the MOBILIZE icon.
            if (jsonObject.has("im")) {
                IMMOBILISE_VALUE = jsonObject.getString("im");
                speedometerCustom.updateAllIcons(MOBILIZE, jsonObject.getString("im"));
            }
            // The icon is picked again from this record, so its state colour matches the values
            // just shown.
            if (carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4")) {
                marker.setIcon(getIcon(jsonObject, "ASSET_TRACKER"));
            } else {
                marker.setIcon(getIcon(jsonObject, "NORMAL"));
            }

            // Same centring as the animation frames, but with a 35 offset instead of 55, so the
            // resting camera sits a little closer to the marker than while it follows a move.
            oldZoomValue = gmap.getCameraPosition().zoom;
            Point mapPoint = gmap.getProjection().toScreenLocation(new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln"))));
            mapPoint.set(mapPoint.x, mapPoint.y + CommonUtils.getPixelValue(35));
            LatLng newCenterCoordinate = gmap.getProjection().fromScreenLocation(mapPoint);
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(newCenterCoordinate);
            builder.zoom(oldZoomValue);
            gmap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the marker dot from the record's state. The first matching branch wins and red_dot is
     * the default. Any missing or non-numeric key throws, which also falls back to red_dot.
     */
    public BitmapDescriptor getIcon(JSONObject jsonObject, String type) {
        BitmapDescriptor bitmapDescriptor = getBitmapDescriptor("red_dot");
        // -1 means the record has no "uts". Branches that need 0 or 1 here then cannot match, and
        // the result falls through to the later cases or stays red_dot.
        int isInactive = -1;
        try {
            if (jsonObject.has("uts"))
                isInactive = (System.currentTimeMillis() - Long.valueOf(jsonObject.getString("uts")) > noCommThreshold) ? 1 : 0;
            int isIgnition = 0;
            // Ignition counts only for records under 2 minutes old. An older record keeps
            // isIgnition at 0 whatever its "ig" says, which steers it to blue_dot rather than
            // green_dot.
            if (jsonObject.has("uts"))
                if ((System.currentTimeMillis() - Long.valueOf(jsonObject.getString("uts"))) <= IgThreshold)
                    isIgnition = jsonObject.getInt("ig");
            if (!type.equalsIgnoreCase("ASSET_TRACKER")) {
                // Green needs "im" of 0, ignition on, a "cb" of at least 7.5 or a "db" of at least
                // 4, an active record and a "ta" of 0. For example, im "0", ig 1, cb 12.4, 30 s
                // old and ta 0 give green.
                if (Integer.parseInt(jsonObject.getString("im")) == 0 && isIgnition > 0 && (!(jsonObject.getDouble("cb") < 7.5) || jsonObject.getInt("db") >= 4) && isInactive == 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("green_dot");
                } else if (Integer.parseInt(jsonObject.getString("im")) == 0 && isIgnition == 0 && (!(jsonObject.getDouble("cb") < 7.5) || jsonObject.getInt("db") >= 4) && isInactive == 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("blue_dot");
                } else if (!(Integer.parseInt(jsonObject.getString("im")) == 0) && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("red_dot");
                } else if (Integer.parseInt(jsonObject.getString("im")) == 0 && isInactive > 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("nocomm_dot");
                } else if (jsonObject.getDouble("cb") < 7.5 && jsonObject.getInt("ta") <= 0) {
                    bitmapDescriptor = getBitmapDescriptor("pullout_dot");
                } else if (jsonObject.has("mil") && jsonObject.getInt("mil") > 0) {
                    bitmapDescriptor = getBitmapDescriptor("red_dot");
                }
            } else {
                // Asset trackers: "db" above 20 with an "sp" of 5 or more, active and with a "ta"
                // of 0, gives green.
                if (jsonObject.getInt("db") > 20 && Double.parseDouble(jsonObject.getString("sp")) >= 5 && isInactive == 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("green_dot");
                } else if (jsonObject.getInt("db") > 20 && Double.parseDouble(jsonObject.getString("sp")) < 5 && jsonObject.getInt("cb") == 0 && isInactive == 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("blue_dot");
                } else if (Integer.parseInt(jsonObject.getString("im")) > 0 && jsonObject.getInt("cb") >= 2 && isInactive == 0 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("red_dot");
                } else if (jsonObject.getInt("db") > 20 && Integer.parseInt(jsonObject.getString("im")) == 0 && isInactive == 1 && jsonObject.getInt("ta") == 0) {
                    bitmapDescriptor = getBitmapDescriptor("nocomm_dot");
                } else if (jsonObject.getInt("db") <= 20) {
                    bitmapDescriptor = getBitmapDescriptor("pullout_dot");
                }
                // Applied after the chain, so a positive "mil" turns any tracker result red; in
                // the non-tracker chain "mil" is only the last case.
                if (jsonObject.has("mil") && jsonObject.getInt("mil") > 0) {
                    bitmapDescriptor = getBitmapDescriptor("red_dot");
                }
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            bitmapDescriptor = getBitmapDescriptor("red_dot");
        }

        return bitmapDescriptor;

    }

    /**
     * Each name is decoded and scaled once, then served from the cache on every later marker
     * update.
     */
    private BitmapDescriptor getBitmapDescriptor(String drawableName) {
        BitmapDescriptor ret = cache.get(drawableName);
        if (ret == null) {
            ret = BitmapDescriptorFactory.fromBitmap(resizeMapIcons(drawableName, 60, 60));
            cache.put(drawableName, ret);
        }
        return ret;
    }

    /**
     * The drawable is found by its resource name in this package, then scaled without filtering to
     * the requested size, which is 60 by 60 for every call here.
     */
    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(iconName, "drawable", getPackageName()));
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }

    /**
     * After a subscribe is accepted this asks for the first batch. gpsrt and canrt each emit the
     * same request for every message they handle.
     */
    private Emitter.Listener handleSubscribeSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket.IO client listeners run on the client's own thread, so the work is moved to
            // the main thread; all the other listeners do the same before touching views or
            // fields.
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socket.emit("getnextbucket", "");
                }
            });

        }
    };
    /**
     * Expects one JSONObject. Its "mil" goes to the ENGINE indicator; a message without "mil"
     * changes nothing.
     */
    private Emitter.Listener handleDTCRT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    CommonUtils.consoleLog("dtcrt " + data.toString());

                    if (data.has("mil")) {
                        try {
                            speedometerCustom.updateAllIcons(ENGINE, data.getString("mil"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    };
    String TODAY = "";
    boolean isTimeRange = false;
    /**
     * Handles CAN messages for the vehicle subscribed on authsuccess. A message whose "uts" is
     * under 2 minutes old updates every CAN gauge and indicator. An older message resets them to
     * zero or "NA" while still updating fuel, gas, odometer and the CAN time. Both paths end in
     * the speed-source step that sets isGpsSpeed for the GPS handler.
     */
    private Emitter.Listener handleCANRT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        JSONObject tempJson = (JSONObject) args[0];
                        CommonUtils.consoleLog("CANRT " + tempJson);
                        // The next batch is requested before this message is handled, so a failure
                        // below does not stop the stream.
                        socket.emit("getnextbucket", "");
                        if (tempJson.has("uts") && (System.currentTimeMillis() - tempJson.getLong("uts") < IgThreshold)) {

                            if (tempJson.has("rp")) {
                                speedometerCustom.setRPM(tempJson.getString("rp").equals("NA") ? 0 : (int) Double.parseDouble(tempJson.getString("rp")));
                            }

                            // vehicleprefdata is parsed again from carObj for each message, so its
                            // fuel capacity, fuel type and odometer source always come from the
                            // intent snapshot.
                            JSONObject vehPref = new JSONObject(carObj.getString("vehicleprefdata"));
                            CommonUtils.consoleLog(tempJson.optString("od") + "VEH_PREF " + vehPref);
                            if (tempJson.has("fl")) {
                                if (vehPref.has("fueltankcapacity")) {
                                    fueltankcapacity = (float) vehPref.getDouble("fueltankcapacity");
                                    CommonUtils.consoleLog("FROM VEHPREF " + fueltankcapacity + " " + tempJson.getString("fl"));
                                }
                                float ltr = (fueltankcapacity * (float) ((tempJson.getString("fl").equals("NA") ? 0 : Double.parseDouble(tempJson.getString("fl")))) / 100f);
                                int percent = tempJson.getString("fl").equals("NA") ? 0 : (int) Math.round(Double.parseDouble(tempJson.getString("fl")));
                                speedometerCustom.setFuelLevel(percent, ltr);
                            }

                            if (tempJson.has("et")) {
                                speedometerCustom.setTemperature(tempJson.getString("et").equals("NA") ? 0 : (int) Double.parseDouble(tempJson.getString("et")));
                            }

                            if (tempJson.has("gas")) {
                                speedometerCustom.setGas(tempJson.getString("gas").equals("NA") ? 0 : (int) Double.parseDouble(tempJson.getString("gas")));
                            }

                            isOldTime = true;
                            // The test passes for any value other than "NA". Values under 100 are
                            // shown as they are, larger ones show 0, and "NA" leaves the pedal at
                            // its last value.
                            if (tempJson.has("ap")) {
                                if (!tempJson.getString("ap").equals("NA") || tempJson.getString("ap").equals("0")) {
                                    if ((float) tempJson.getDouble("ap") < 100)
                                        speedometerCustom.setAcceleratorPedal((float) tempJson.getDouble("ap"));
                                    else
                                        speedometerCustom.setAcceleratorPedal(0f);
                                }
                            }
                            // The brake value is scaled by 100 and capped at 99. For example, 0.42
                            // shows 42 and 1.0 shows 99, while "NA" shows 0.
                            if (tempJson.has("bp")) {
                                if (!tempJson.getString("bp").equals("NA") || tempJson.getString("bp").equals("0")) {
                                    if (tempJson.getDouble("bp") * 100 < 100)
                                        speedometerCustom.setBrakePedal((float) (tempJson.getDouble("bp") * 100));
                                    else
                                        speedometerCustom.setBrakePedal(99f);
                                } else {
                                    speedometerCustom.setBrakePedal(0f);
                                }
                            }
                            // The clutch value uses the same scaling as the brake: 0.3 shows 30,
                            // 1.2 shows 99 and "NA" shows 0.
                            if (tempJson.has("cp")) {
                                if (!tempJson.getString("cp").equals("NA") || tempJson.getString("cp").equals("0")) {
                                    if (tempJson.getDouble("cp") * 100 < 100)
                                        speedometerCustom.setClutchPedal((float) (tempJson.getDouble("cp") * 100));
                                    else
                                        speedometerCustom.setClutchPedal(99f);
                                } else {
                                    speedometerCustom.setClutchPedal(0f);
                                }
                            }
                            // The gear string is passed as it is, with no "NA" mapping; the stale
                            // branch sets "NA" itself.
                            if (tempJson.has("gp")) {
                                speedometerCustom.setGearPos(tempJson.getString("gp"));
                            }
                            if (tempJson.has("hl")) {
                                speedometerCustom.updateAllIcons(HEADLIGHT, tempJson.getString("hl"));
                            }
                            if (tempJson.has("ac")) {
                                speedometerCustom.updateAllIcons(AC, tempJson.getString("ac"));
                            }
                            if (tempJson.has("sb")) {
                                speedometerCustom.updateAllIcons(SEATBELT, tempJson.getString("sb"));
                            }
                            if (tempJson.has("pb")) {
                                speedometerCustom.updateAllIcons(PARKINGBRAKE, tempJson.getString("pb"));
                            }
                            if (tempJson.has("dlks")) {
                                speedometerCustom.updateAllIcons(LOCK, tempJson.getString("dlks"));
                            }
                            if (tempJson.has("dops")) {
                                speedometerCustom.updateAllIcons(DOOR_OPEN, tempJson.getString("dops"));
                            }

                            // A CNG fuel type turns the gas display on. Nothing in the shown code
                            // turns it off again.
                            if (vehPref.has("fueltype")) {
                                if (vehPref.getString("fueltype").equalsIgnoreCase("CNG"))
                                    speedometerCustom.displayGAS(true);
                            }

                            // can_odometer shows "od" cut at its decimal point, so "54321.8" shows
                            // "54321". can_odc shows "odc" plus the calibration offset, so 1000.5
                            // plus 200.0 shows "1200". Any other value leaves the odometer to the
                            // GPS paths.
                            if (vehPref.has("odofrom")) {

                                if (vehPref.getString("odofrom").equals("can_odometer")) {
                                    CommonUtils.consoleLog("CAN_ODO " + tempJson.getString("od"));
                                    CANODO = tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od");
                                    if (tempJson.getString("od").contains(".")) {
                                        if (!tempJson.getString("od").equals("NA"))
                                            speedometerCustom.updateodometer(tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od").substring(0, tempJson.getString("od").indexOf(".")));
                                    } else {
                                        if (!tempJson.getString("od").equals("NA"))
                                            speedometerCustom.updateodometer(tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od"));
                                    }

                                } else if (vehPref.getString("odofrom").equals("can_odc")) {
                                    if (vehPref.has("odocalibration")) {
                                        JSONArray calibration = vehPref.getJSONArray("odocalibration").getJSONArray(0);
                                        ODO_CALIB_4_ODC = calibration.getDouble(1);
                                    }
                                    CommonUtils.consoleLog("CAN ODC" + (tempJson.getDouble("odc") + ODO_CALIB_4_ODC) + "");
                                    CANODO = tempJson.getString("odc").equals("NA") ? "0" : tempJson.getString("odc");
                                    if ((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").contains(".")) {
                                        if (!tempJson.getString("odc").equals("NA"))
                                            speedometerCustom.updateodometer((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").substring(0, (tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").indexOf(".")));
                                    } else {
                                        if (!tempJson.getString("odc").equals("NA"))
                                            speedometerCustom.updateodometer((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + ""));
                                    }

                                }
                            }


                            // "uts" is read as epoch milliseconds and shown with
                            // returnDateFormatted.
                            if (tempJson.has("uts")) {
                                canTime.setText("CAN: " + returnDateFormatted(Long.parseLong((tempJson.getString("uts")))));
                            }

                        } else {
                            // Stale data: RPM, temperature, speed, pedals, gear and every
                            // indicator drop to zero or "NA", but fuel, gas and the odometer still
                            // take this message's values.
                            CommonUtils.consoleLog("OLD DATAAAAAA");
                            isOldTime = false;
                            speedometerCustom.setRPM(0);

                            JSONObject vehPref = new JSONObject(carObj.getString("vehicleprefdata"));
                            CommonUtils.consoleLog("VEH_PREF OLD" + vehPref);
                            if (tempJson.has("fl")) {
                                if (vehPref.has("fueltankcapacity")) {
                                    fueltankcapacity = (float) vehPref.getDouble("fueltankcapacity");
                                    CommonUtils.consoleLog("FROM VEHPREF " + fueltankcapacity + " " + tempJson.getString("fl"));
                                }
                                float ltr = (fueltankcapacity * (float) ((tempJson.getString("fl").equals("NA") ? 0 : Double.parseDouble(tempJson.getString("fl")))) / 100f);
                                CommonUtils.consoleLog("CAPAOLD " + fueltankcapacity + " " + tempJson.getString("fl"));
                                speedometerCustom.setFuelLevel(tempJson.getString("fl").equals("NA") ? 0 : (int) Math.round(Double.parseDouble(tempJson.getString("fl"))), ltr);
                            }

                            speedometerCustom.setTemperature(0);
                            speedometerCustom.updateSpeed("0");
                            speedometerCustom.updateAllIcons(HEADLIGHT, "NA");
                            speedometerCustom.updateAllIcons(AC, "NA");
                            speedometerCustom.updateAllIcons(SEATBELT, "NA");
                            speedometerCustom.updateAllIcons(PARKINGBRAKE, "NA");
                            speedometerCustom.updateAllIcons(LOCK, "NA");
                            speedometerCustom.updateAllIcons(DOOR_OPEN, "NA");
                            speedometerCustom.setAcceleratorPedal(0f);
                            speedometerCustom.setBrakePedal(0f);
                            speedometerCustom.setClutchPedal(0f);
                            speedometerCustom.setGearPos("NA");

                            JSONArray calibration;
                            if (vehPref.has("fueltype")) {
                                if (vehPref.getString("fueltype").equalsIgnoreCase("CNG"))
                                    speedometerCustom.displayGAS(true);
                            }

                            if (tempJson.has("gas")) {
                                speedometerCustom.setGas(tempJson.getString("gas").equals("NA") ? 0 : (int) Double.parseDouble(tempJson.getString("gas")));
                            }
                            if (vehPref.has("odofrom")) {

                                if (vehPref.getString("odofrom").equals("can_odometer")) {
                                    CommonUtils.consoleLog("CAN_ODO " + tempJson.getString("od"));
                                    CANODO = tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od");
                                    if (tempJson.getString("od").contains(".")) {
                                        if (!tempJson.getString("od").equals("NA"))
                                            speedometerCustom.updateodometer(tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od").substring(0, tempJson.getString("od").indexOf(".")));
                                    } else {
                                        if (!tempJson.getString("od").equals("NA"))
                                            speedometerCustom.updateodometer(tempJson.getString("od").equals("NA") ? "0" : tempJson.getString("od"));
                                    }

                                } else if (vehPref.getString("odofrom").equals("can_odc")) {
                                    if (vehPref.has("odocalibration")) {
                                        calibration = vehPref.getJSONArray("odocalibration").getJSONArray(0);
                                        ODO_CALIB_4_ODC = calibration.getDouble(1);
                                    }
                                    CommonUtils.consoleLog("CAN ODC2" + tempJson.getString("odc") + " " + ODO_CALIB_4_ODC);
                                    CANODO = tempJson.getString("odc").equals("NA") ? "0" : tempJson.getString("odc");
                                    if ((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").contains(".")) {
                                        if (!tempJson.getString("odc").equals("NA"))
                                            speedometerCustom.updateodometer((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").substring(0, (tempJson.getDouble("odc") + ODO_CALIB_4_ODC + "").indexOf(".")));
                                    } else {
                                        if (!tempJson.getString("odc").equals("NA"))
                                            speedometerCustom.updateodometer((tempJson.getDouble("odc") + ODO_CALIB_4_ODC + ""));
                                    }

                                }
                            }


                            if (tempJson.has("uts")) {
                                canTime.setText("CAN: " + returnDateFormatted(Long.parseLong((tempJson.getString("uts")))));
                            }


                        }

                        // Runs for fresh and stale messages alike. A speed other than "NA" and
                        // "0", with "sp" above 0 and "rp" above 100, puts the CAN speed on the
                        // needle and clears isGpsSpeed. For example, sp 40 with rp 1500 shows 40,
                        // while sp 40 with rp 80 hands the needle back to GPS.
                        if (!tempJson.getString("sp").equals("NA")) {
                            if (!tempJson.getString("sp").equals("0")) {
                                if ((tempJson.getInt("sp") > 0 && tempJson.getInt("rp") > 100)) {
                                    speedometerCustom.updateSpeed(tempJson.getString("sp"));
                                    isGpsSpeed = false;
                                } else {
                                    isGpsSpeed = true;
                                }
                            } else {
                                isGpsSpeed = true;
                            }
                        } else {
                            isGpsSpeed = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    };
    boolean isOldTime = true;

    /**
     * Only updates the KLE time row, and only when "kts" is present and not "NA".
     */
    private Emitter.Listener handleKLERT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject tempJson = (JSONObject) args[0];
                        CommonUtils.consoleLog("KLERT " + tempJson.toString());
                        if (tempJson.has("kts") && !tempJson.getString("kts").equals("NA")) {
                            kleTime.setVisibility(View.VISIBLE);
                            kleTime.setText("KLE: " + returnDateFormatted(Long.parseLong(tempJson.getString("kts"))));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    };

    JSONArray allLatLngArray = new JSONArray();
    /**
     * Runs once the token is accepted and sends two subscribe messages. The first asks for "gps"
     * for "all" vehicles, which is why handleGPSRT has to filter records by "vp". The second asks
     * for "can" for this vehicle only.
     */
    private Emitter.Listener handleAuthSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.consoleLog(((JSONObject) args[0]).toString());

                    try {
                        // Read again from the intent because this runs on a later callback,
                        // independent of onResume's copy.
                        extras = getIntent().getExtras();

                        JSONObject gps_object = new JSONObject();
                        JSONArray gps_array = new JSONArray();
                        gps_array.put("gps");
                        // On an absent key accumulate acts like put, so each payload has the form
                        // {"data":[{"datarequested":["gps"],"vehicleid":["all"]}]}.
                        gps_object.accumulate("datarequested", gps_array);
                        JSONArray vehicleid_array = new JSONArray();
                        vehicleid_array.put("all");
                        gps_object.accumulate("vehicleid", vehicleid_array);
                        JSONArray data_array = new JSONArray();
                        data_array.put(gps_object);
                        JSONObject data_object = new JSONObject();
                        data_object.accumulate("data", data_array);
                        CommonUtils.consoleLog(data_object.toString());
                        socket.emit("subscribe", data_object);


                        JSONObject can_object = new JSONObject();
                        JSONArray can_array = new JSONArray();
                        can_array.put("can");
                        can_object.accumulate("datarequested", can_array);
                        JSONArray vehicleid_array2 = new JSONArray();
                        vehicleid_array2.put(extras.getString("vp"));
                        can_object.accumulate("vehicleid", vehicleid_array2);
                        JSONArray data_array2 = new JSONArray();
                        data_array2.put(can_object);
                        JSONObject data_object2 = new JSONObject();
                        data_object2.accumulate("data", data_array2);
                        CommonUtils.consoleLog(data_object2.toString());
                        socket.emit("subscribe", data_object2);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };
    /**
     * Each message is a JSONArray whose index 1 holds the GPS records. Only records whose "vp"
     * equals this screen's vehicle are used; each one updates the same views as
     * updateInitialGPSRT, then animates the marker to the new fix. The next batch is requested
     * only after the whole array has been handled.
     */
    private Emitter.Listener handleGPSRT = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        JSONArray jsonArray = (JSONArray) args[0];
                        CommonUtils.consoleLog("GPSRT" + jsonArray);
                        for (int i = 0; i < jsonArray.getJSONArray(1).length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONArray(1).getJSONObject(i);

                            // If one batch holds several records for this vehicle, each one starts
                            // a move, and each new move takes over from the one before it.
                            if (jsonObject.getString("vp").equals(extras.getString("vp"))) {
                                CommonUtils.consoleLog("GPS " + jsonObject.getString("lt") + " " + jsonObject.getString("ln"));
                                latLng = new LatLng(Double.parseDouble(jsonObject.getString("lt")), Double.parseDouble(jsonObject.getString("ln")));

                                if (jsonObject.has("cb")) {
                                    carBattery.setText(jsonObject.getString("cb") + "V");
                                }
                                if (jsonObject.has("db")) {
                                    if ((carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4"))) {
                                        deviceBattery.setText(jsonObject.getString("db") + "%");
                                    } else {
                                        deviceBattery.setText(jsonObject.getString("db") + "V");
                                    }
                                }
                                if (carObj.has("kle")) {
                                    kleTime.setVisibility(View.VISIBLE);
                                    kleTime.setText("KLE: " + "NA");
                                    if (jsonObject.has("kts") && !jsonObject.getString("kts").equals("NA")) {
                                        kleTime.setVisibility(View.VISIBLE);
                                        kleTime.setText("KLE: " + returnDateFormatted(Long.parseLong(jsonObject.getString("kts"))));
                                    }
                                }


                                // The same live and stale rule as updateInitialGPSRT: only records
                                // under 2 minutes old move the needle, and only while isGpsSpeed
                                // is true.
                                if (!jsonObject.getString("sp").equals("NA")) {
                                    if (jsonObject.has("uts") && (System.currentTimeMillis() - jsonObject.getLong("uts") < IgThreshold)) {
                                        isOldTime = true;
                                        CommonUtils.consoleLog(isGpsSpeed + " GPS SPEED " + jsonObject.getString("sp"));
                                        if (isGpsSpeed) {
                                            if (jsonObject.getInt("sp") > 5 && jsonObject.getInt("sp") < 250) {
                                                speedometerCustom.updateSpeed(jsonObject.getString("sp"));
                                            } else {
                                                speedometerCustom.updateSpeed("0");
                                            }
                                        }

                                    } else {
                                        isOldTime = false;
                                        speedometerCustom.updateSpeed("0");
                                    }
                                }

                                JSONObject vehPref = new JSONObject(carObj.getString("vehicleprefdata"));
                                // Unlike the initial and CAN paths, "rp" is parsed with no "NA"
                                // mapping here.
                                if (jsonObject.has("rp")) {
                                    speedometerCustom.setRPM((int) (Double.parseDouble(jsonObject.getString("rp"))));
                                }

                                if (jsonObject.has("fl")) {
                                    CommonUtils.consoleLog("CAPAGPSRT " + fueltankcapacity + " " + jsonObject.getString("fl"));
                                    if (vehPref.has("fueltankcapacity")) {
                                        fueltankcapacity = (float) vehPref.getDouble("fueltankcapacity");
                                        CommonUtils.consoleLog("FROM VEHPREF " + fueltankcapacity + " " + jsonObject.getString("fl"));
                                    }
                                    float ltr = (fueltankcapacity * (float) ((jsonObject.getString("fl").equals("NA") ? 0 : Double.parseDouble(jsonObject.getString("fl")))) / 100f);

                                    speedometerCustom.setFuelLevel(jsonObject.getString("fl").equals("NA") ? 0 : (int) Math.round(Double.parseDouble(jsonObject.getString("fl"))), ltr);
                                }

                                if (jsonObject.has("et")) {
                                    speedometerCustom.setTemperature((int) Double.parseDouble(jsonObject.getString("et")));
                                }

                                if (jsonObject.has("uts")) {
                                    if ((carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4") || carObj.getString("devicetype").equalsIgnoreCase("concoxgt06n")))
                                    {
                                        kleTime.setText("HBT: " + returnDateFormatted(Long.parseLong((jsonObject.getString("uts")))));
                                        kleTime.setVisibility(View.VISIBLE);
                                        gpsTime.setText("GPS: " + returnDateFormatted(Long.parseLong((jsonObject.getString("gts")))));
                                    } else {
                                        gpsTime.setText("GPS: " + returnDateFormatted(Long.parseLong((jsonObject.getString("uts")))));
                                    }

                                }

                                if (vehPref.has("odofrom")) {

                                    // Besides the nested row used elsewhere, this path also
                                    // accepts a flat "odocalibration" array and then reads the
                                    // offset from its index 2.
                                    if (vehPref.getString("odofrom").equals("gps_odometer")) {
                                        String odoString = "";
                                        if (vehPref.has("odocalibration") && (vehPref.get("odocalibration") instanceof JSONArray)) {
                                            if (vehPref.getJSONArray("odocalibration").get(0) instanceof JSONArray) {
                                                odoString = (vehPref.getJSONArray("odocalibration").getJSONArray(0).getDouble(2) + jsonObject.getDouble("od"))
                                                        + "";
                                            } else {

                                                odoString = (vehPref.getJSONArray("odocalibration").getDouble(2) + jsonObject.getDouble("od"))
                                                        + "";
                                            }
                                        } else {
                                            odoString = jsonObject.getDouble("od") + "";
                                        }


                                        if (odoString.contains(".")) {
                                            speedometerCustom.updateodometer(odoString.substring(0, odoString.indexOf(".")));
                                        } else
                                            speedometerCustom.updateodometer(odoString);
                                    }
                                } else {
                                    String odoString = "";
                                    if (vehPref.has("odocalibration") && (vehPref.get("odocalibration") instanceof JSONArray)) {
                                        odoString = (vehPref.getJSONArray("odocalibration").getJSONArray(0).getDouble(2) + jsonObject.getDouble("od"))
                                                + "";
                                    } else {
                                        odoString = jsonObject.getDouble("od") + "";
                                    }


                                    if (odoString.contains(".")) {
                                        speedometerCustom.updateodometer(odoString.substring(0, odoString.indexOf(".")));
                                    } else
                                        speedometerCustom.updateodometer(odoString);
                                }
                                // Animates instead of jumping: a 20 s move, or 4 s for the first
                                // one, with the rotation started from oldRotation.
                                setMarker(jsonObject.getString("lt"), jsonObject.getString("ln"), jsonObject.getString("dr"), true);

                                if (jsonObject.has("add"))
                                    slidingTextMarquee.setText(jsonObject.getString("add"));

                                if (jsonObject.has("im")) {
                                    IMMOBILISE_VALUE = jsonObject.getString("im");
                                    speedometerCustom.updateAllIcons(MOBILIZE, jsonObject.getString("im"));
                                }
                                if (carObj.getString("devicetype").equalsIgnoreCase("concox_assettracker") || carObj.getString("devicetype").equalsIgnoreCase("concox_at4")) {
                                    marker.setIcon(getIcon(jsonObject, "ASSET_TRACKER"));
                                } else {
                                    marker.setIcon(getIcon(jsonObject, "NORMAL"));
                                }


                            }
                        }
                        // Reached only when the whole array was handled without an exception.
                        socket.emit("getnextbucket", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Saves the first argument to preferences under "socketId" and sends it as "authtoken" on
     * SocketSingleton's getSocket(), not on the getServerSocket() instance used by connectSocket.
     */
    private Emitter.Listener getSocketId = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            DetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        socketString = args[0].toString();
                        GlobalPreferManager.setString("socketId", socketString);
                        Log.d("socketId", socketString);

                        SocketSingleton.get(DetailActivity.this).getSocket().emit("authtoken", socketString);


                    } catch (Exception e) {

                    }
                }
            });
        }
    };



    @Override
    protected void onPause() {
        super.onPause();
        // Closes the shared socket each time the screen leaves the foreground; onResume opens it
        // again.
        disconnectSocket();
        CommonUtils.consoleLog("DISCONNECT DETAIL");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Gives the point a given fraction of the way from a to b, where 0 means a and 1 means b;
     * animateMarkerToGB calls it once per frame with the eased fraction.
     */
    public interface LatLngInterpolator {

        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Interpolates along the great circle by weighting the two points as unit vectors on a
         * sphere, then turning the result back into degrees.
         */
        class Spherical implements LatLngInterpolator {

            @Override
            public LatLng interpolate(float fraction, LatLng from, LatLng to) {
                      double fromLat = toRadians(from.latitude);
                      double fromLng = toRadians(from.longitude);
                      double toLat = toRadians(to.latitude);
                      double toLng = toRadians(to.longitude);
                      double cosFromLat = cos(fromLat);
                      double cosToLat = cos(toLat);

                      double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
                      double sinAngle = sin(angle);
                      // sin of the angle is near zero both for identical points and for exact
                      // opposites, where angle is π and sin π is about 1e-16. In both cases the
                      // start point is returned, which avoids dividing by zero.
                      if (sinAngle < 1E-6) {
                          return from;
                      }
                      double a = sin((1 - fraction) * angle) / sinAngle;
                      double b = sin(fraction * angle) / sinAngle;

                double x = a * cosFromLat * cos(fromLng) + b * cosToLat * cos(toLng);
                double y = a * cosFromLat * sin(fromLng) + b * cosToLat * sin(toLng);
                double z = a * sin(fromLat) + b * sin(toLat);

                /* Convert back to latitude/longitude */
                double lat = atan2(z, sqrt(x * x + y * y));
                double lng = atan2(y, x);
                return new LatLng(toDegrees(lat), toDegrees(lng));
            }

            /**
             * Returns the central angle in radians. For (0, 0) to (0, 90°) the inner term is 0.5,
             * its square root 0.7071, asin gives π/4 and doubling gives π/2.
             */
            private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
                // Haversine's formula
                double dLat = fromLat - toLat;
                double dLng = fromLng - toLng;
                return 2 * asin(sqrt(pow(sin(dLat / 2), 2) +
                        cos(fromLat) * cos(toLat) * pow(sin(dLng / 2), 2)));
            }
        }
    }
}
