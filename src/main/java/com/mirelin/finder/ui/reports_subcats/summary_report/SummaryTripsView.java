/*
 * Shows one summary card for a vehicle's trips in the range chosen in ReportsFragment, using two
 * requests in a row. Pressing the button sends ReportsFragment's static vehicle id and start and
 * end times to the controller. The trip array it returns goes to passData, which collects each
 * trip's start and end coordinates, keeps the array in localTripArray and asks for their
 * addresses. The address result then fills the card with times, fuel, distance, duration, score,
 * mileage, odometer digits and addresses. The failure callbacks show a dialog whose retry repeats
 * the sequence from the first request.
 */
package com.mirelin.finder.ui.reports_subcats.summary_report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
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
import com.mirelin.finder.adapters.TripsAdapter2;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.TripPojo;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryTripsView extends Fragment implements ISummaryTripsReportControllerCallback {


    @BindView(R.id.button_show_summary)
    Button showSummary;
    @BindView(R.id.card_view)
    CardView summaryReportLayout;
    @BindView(R.id.progress_loader)
    ProgressBar progressBar;
    @BindView(R.id.empty_text)
    TextView emptytext;
    @BindView(R.id.start_address)
    TextView startAddress;
    @BindView(R.id.end_address)
    TextView endAddress;
    @BindView(R.id.fuel_consumed)
    TextView fuelConsumed;
    @BindView(R.id.distance_travelled)
    TextView distanceTravelled;
    @BindView(R.id.trip_score)
    TextView tripScore;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.trip_duration)
    TextView tripDuration;
    @BindView(R.id.trip_unit)
    TextView tripUnit;


    ArrayList<TripPojo> tripsArray;
    boolean isVehTripSummary = false;
    boolean isRefuelReport = false;
    boolean newDateSet = false;
    //refuel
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
    ArrayList<TripPojo> refuelArray;
    String selectedStartDate;
    TripsAdapter2 mAdapter;
    JSONArray localTripArray;
    ISummaryTripsReportController iSummaryTripsReportController;

    /**
     * Stores v in the arguments under key "vp". Nothing in this class reads it back.
     */
    public static SummaryTripsView newInstance(String v) {
        Bundle bundle = new Bundle();
        SummaryTripsView f = new SummaryTripsView();
        bundle.putString("vp", v);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container, and ButterKnife.bind then
        // fills every @BindView field. Both must happen before onViewCreated touches those
        // widgets.
        View v = inflater.inflate(R.layout.summary_trips_view, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The controller gets this fragment as its callback, so its results arrive in the on…
        // methods below, on this instance.
        iSummaryTripsReportController = new SummaryTripReportController(this);

        // Starts from the idle state: card, loader and empty text hidden, button visible.
        resetView();

        showSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty vehicle id means nothing is selected. It only shows a toast and sends
                // no request.
                if (!ReportsFragment.vehicleId.equalsIgnoreCase("")) {
                    CallApi();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }
            }
        });
    }

    private void CallApi() {
        // Hiding the button while the loader shows keeps it from being pressed again during a
        // request. The request reads ReportsFragment's static fields at call time, so it uses
        // whatever range is set then.
        showSummary.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        iSummaryTripsReportController.summaryTripHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);
    }

    public void resetView() {
        summaryReportLayout.setVisibility(View.GONE);
        showSummary.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptytext.setVisibility(View.GONE);
    }

    // Shows the reading as six digits, left-padded with zeros; 0 fills the start row, anything else the end row.
    private void updateodometer(String odo, int startOrEnd) {
        int odoLength = odo.length();
        // Worked example: "4521" has length 4, so count is 2 and odo becomes "004521", digits
        // 0,0,4,5,2,1. An empty string becomes "000000". Input longer than six characters gets no
        // padding, and only its first six characters are shown, e.g. "1234567" shows 123456.
        int count = 6 - odoLength;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                odo = "0" + odo;
            }
        }
        char c1 = odo.charAt(0);
        char c2 = odo.charAt(1);
        char c3 = odo.charAt(2);
        char c4 = odo.charAt(3);
        char c5 = odo.charAt(4);
        char c6 = odo.charAt(5);
        if (startOrEnd == 0) {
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

    /**
     * Formats with at most two decimals and US symbols, so the separator is always '.' and
     * Double.valueOf can parse it back. DecimalFormat rounds half-even by default and "#" drops
     * trailing zeros: 3.14159 gives 3.14, and 2.0 gives "2", then 2.0.
     */
    double roundTwoDecimals(double d) {
        String formattedToString;
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        formattedToString = decimalFormat.format(d);
        return Double.valueOf(formattedToString);
    }
    /**
     * Non-empty input starts the address step. Each trip adds two points in order, start (lat,
     * lng) then end (late, lnge), so n trips give 2n points.
     */
    public void passData(JSONArray homeArrayObj) {
        try {
            if (homeArrayObj.length() > 0) {
                tripsArray = new ArrayList<>();
                ArrayList<LatLng> latLngArrayList = new ArrayList<>();
                for (int i = 0; i < homeArrayObj.length(); i++) {
                    JSONObject jsonObject = homeArrayObj.getJSONObject(i);
                    LatLng latLng = new LatLng(Double.parseDouble(jsonObject.getString("lat")), Double.parseDouble(jsonObject.getString("lng")));
                    latLngArrayList.add(latLng);
                    latLng = new LatLng(Double.parseDouble(jsonObject.getString("late")), Double.parseDouble(jsonObject.getString("lnge")));
                    latLngArrayList.add(latLng);
                }
                // The array is stored before the address request is made, so it is already in
                // place when onApiAddressFromTraceSuccess matches coordinates back to trips.
                localTripArray = homeArrayObj;
                iSummaryTripsReportController.ApiAddressFromTrace(latLngArrayList, localTripArray);
                // The loader stays visible until the address result arrives.
                emptytext.setVisibility(View.GONE);
            } else {
                // An empty trip list ends the flow here: the empty text shows, the loader hides,
                // and the button stays hidden.
                summaryReportLayout.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiAddressFromTraceSuccess(JSONObject responseobj) {
        try {
            // The card is made visible before any parsing. Each entry of "data" is expected as
            // [[lat, lng], address], with lat and lng read as strings from entry[0][0] and
            // entry[0][1] and the address from entry[1].
            progressBar.setVisibility(View.GONE);
            summaryReportLayout.setVisibility(View.VISIBLE);
            String start_addres = "", end_address = "";
            ArrayList<AddressPojo> addressArrayList = new ArrayList<>();
            JSONArray tripArray = responseobj.getJSONArray("data");
            for (int i = 0; i < tripArray.length(); i++) {
                JSONArray jsonarray = tripArray.getJSONArray(i);
                jsonarray = jsonarray.getJSONArray(0);
                AddressPojo pojo = new AddressPojo();
                pojo.setLat(jsonarray.getString(0));
                pojo.setLng(jsonarray.getString(1));
                pojo.setAddress(tripArray.getJSONArray(i).getString(1));
                addressArrayList.add(pojo);
            }

            // Each iteration writes the same views, so the card ends with the last trip's values.
            // An address is replaced only when a matching coordinate is found, so an earlier
            // trip's address can remain.
            for (int i = 0; i < localTripArray.length(); i++) {
                JSONObject jsonObject = localTripArray.getJSONObject(i);
                // starttime and endtime are parsed as epoch milliseconds and shown in 12-hour form
                // with AM/PM, e.g. "Mar 05, 02:30 PM".
                String st = DateFormat.format("MMM dd, hh:mm a", Long.parseLong(jsonObject.getString("starttime"))).toString();
                startTime.setText(st);
                //end time
                String et = DateFormat.format("MMM dd, hh:mm a", Long.parseLong(jsonObject.getString("endtime"))).toString();
                endTime.setText(et);
                // The literal string "null" shows as "0". Otherwise the fuel value is rounded to
                // two decimals, e.g. "12.3456" gives 12.35.
                fuelConsumed.setText(jsonObject.getString("fuelused").equals("null") ? "0" : "" + roundTwoDecimals(Double.valueOf(jsonObject.getString("fuelused"))));
                // Distance is rounded by scaling: 45.678 × 100 = 4567.8, which rounds to 4568,
                // then ÷ 100 gives 45.68. Duration is treated as minutes: above 60 it is divided
                // by 60 and shown with two decimals in HRS (90 gives "1.50"). Exactly 60 stays
                // "60.0" MINS. String.format here uses the default locale, so the separator can
                // differ.
                distanceTravelled.setText(jsonObject.getString("tripdistance").equals("null") ? "0" : "" + Math.round(Double.parseDouble(jsonObject.getString("tripdistance")) * 100.0) / 100.0);
                //duration
                tripDuration.setText(Double.valueOf(jsonObject.getString("tripduration")) > 60 ? String.format("%.2f", (Double.valueOf(jsonObject.getString("tripduration")) / 60)) + "" : Double.valueOf(jsonObject.getString("tripduration")) + "");
                //duration unit
                tripUnit.setText(Double.valueOf(jsonObject.getString("tripduration")) > 60 ? "HRS" : "MINS");


                // "NA" leaves the start digits as they were. A fractional reading is cut at the
                // first '.', e.g. "12345.67" becomes "12345", which shows as 012345.
                if (!jsonObject.getString("startodo").equals("NA")) {

                    if (jsonObject.getString("startodo").contains(".")) {
                        String odo = jsonObject.getString("startodo").substring(0, jsonObject.getString("startodo").indexOf("."));
                        updateodometer(odo, 0);
                    } else {
                        String odo = jsonObject.getString("startodo").equals("NA") ? "0" : jsonObject.getString("startodo");
                        updateodometer(odo, 0);
                    }

                }

                // Same handling as startodo, but the digits go to the end row (second argument 1).
                if (!jsonObject.getString("endodo").equals("NA")) {

                    if (jsonObject.getString("endodo").contains(".")) {
                        String odo = jsonObject.getString("endodo").substring(0, jsonObject.getString("endodo").indexOf("."));
                        updateodometer(odo, 1);
                    } else {

                        String odo = jsonObject.getString("endodo").equals("NA") ? "0" : jsonObject.getString("endodo");
                        updateodometer(odo, 1);
                    }
                }
                //score
                tripScore.setText(jsonObject.getString("tripscore"));
                // Mileage is rounded distance ÷ rounded fuel, e.g. 120 ÷ 8 gives 15.0. If either
                // value is "null", or fuel rounds to 0 (0.004 gives "0"), it shows "0", so no
                // division by zero happens.
                if (!jsonObject.getString("fuelused").equals("null") && !jsonObject.getString("tripdistance").equals("null")) {
                    if (roundTwoDecimals(Double.valueOf(jsonObject.getString("fuelused"))) == 0) {
                        mileage.setText("0");
                    } else {
                        mileage.setText(roundTwoDecimals(Double.parseDouble(jsonObject.getString("tripdistance")) / roundTwoDecimals(Double.valueOf(jsonObject.getString("fuelused")))) + "");

                    }
                } else {
                    mileage.setText("0");
                }

                // Matching uses exact string equality with the trip's own coordinate text. A
                // returned coordinate written differently (e.g. extra trailing zeros) does not
                // match and leaves the previous address.
                for (AddressPojo pojo : addressArrayList) {
                    if (pojo.getLat().equals(jsonObject.getString("lat")) && pojo.getLng().equals(jsonObject.getString("lng"))) {
                        start_addres = pojo.getAddress();
                        startAddress.setText(start_addres);
                    }
                    if (pojo.getLat().equals(jsonObject.getString("late")) && pojo.getLng().equals(jsonObject.getString("lnge"))) {
                        end_address = pojo.getAddress();
                        endAddress.setText(end_address);
                    }
                }

            }


        } catch (Exception e) {
            // A parse failure fails the summary with its retry; the loader is already hidden.
            e.printStackTrace();
            onApiAddressFromTraceFailed(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    /**
     * Shows a one-button dialog. TRY AGAIN calls CallApi, which starts over from the summary
     * request rather than repeating only the address lookup. The negative action does nothing.
     */
    @Override
    public void onApiAddressFromTraceFailed(String errorMessage) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", errorMessage,
                "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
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
     * Same retry dialog as the address failure. Retrying hides the button again and resends the
     * summary request.
     */
    @Override
    public void onSummaryTripFailed(String errorMessage) {
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", errorMessage,
                "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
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
     * The summary result goes to passData, which decides between the empty state and the address
     * request.
     */
    @Override
    public void onSummaryTripSuccess(JSONArray jsonArray) {
        passData(jsonArray);
    }

    /**
     * Ignored. This fragment shows and hides progressBar itself in CallApi and the result
     * handlers.
     */
    @Override
    public void showProgressIndicator(boolean show) {

    }

    /**
     * Server errors get the same TRY AGAIN dialog, which reruns the whole request sequence.
     */
    @Override
    public void showServerErrorMessage(String message) {

        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(), getParentFragment(), "WHOOPS", message,
                "TRY AGAIN", R.color.colorAccent, R.drawable.dianosaur, new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        CallApi();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });

    }


}
