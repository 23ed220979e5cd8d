/*
 * Shows a vehicle's alarm history as a list that can be filtered by alarm type. Pressing the
 * button runs ApiCall, which asks the controller for alarms using the vehicle id and time range
 * held in ReportsFragment's static fields. The controller answers through the callback methods:
 * passData parses the alarms and fills the type spinner, then asks for the addresses of all alarm
 * coordinates. onApiAddressFromTraceSuccess attaches those addresses, sorts the list and finally
 * sets the adapter. The alarm lists are shared fields that the spinner listener reads whenever a
 * type is picked.
 */
package com.mirelin.finder.ui.reports_subcats.alarm_report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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
import com.mirelin.finder.adapters.AlarmsAdapterNew;
import com.mirelin.finder.models.AddressPojo;
import com.mirelin.finder.models.Alarms;
import com.mirelin.finder.ui.reports.ReportsFragment;
import com.mirelin.finder.utils.CommonUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReportFragment extends Fragment implements IAlarmReportControllerCallback {

    /**
     * Created in onViewCreated with this fragment as its callback, so every request result comes
     * back through the IAlarmReportControllerCallback methods below.
     */
    IAlarmReportController iAlarmReportController;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_text)
    TextView emptytext;
    @BindView(R.id.progress_loader)
    ProgressBar progressBar;
    @BindView(R.id.button_show_alarms)
    Button showAlarms;
    AlarmsAdapterNew mAdapter;
    /**
     * alarmsArray keeps parse order, standard alarms before custom ones, and its objects get their
     * addresses set in place; alarmsArraySecond is the list the spinner filters.
     */
    ArrayList<Alarms> alarmsArray, alarmsArraySecond;
    /**
     * Holds "ALL" followed by every alarm's type, duplicates included; passData removes duplicates
     * before handing it to the spinner.
     */
    ArrayList<String> filterArray = new ArrayList<>();
    MaterialSpinner spinner;

    public AlarmReportFragment() {
        // Required empty public constructor
    }

    public static AlarmReportFragment newInstance() {
        AlarmReportFragment fragment = new AlarmReportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alarm_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iAlarmReportController = new AlarmReportController(this);
        // This runs before the spinner lookup below, so spinner is still null here and the null
        // check in resetView skips clearing it.
        resetView();
        showAlarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static fields are read at click time, so the vehicle selected in the parent
                // screen at that moment is the one used.
                String selectedViecle = ReportsFragment.vehicleId;
                if (!selectedViecle.equalsIgnoreCase("")) {
                    // A load starts only when the vehicle id is non-empty; otherwise the toast
                    // asks the user to pick a vehicle.
                    ApiCall();
                } else {
                    CommonUtils.showToast("Select a Vehicle");
                }

            }
        });

        // The spinner is not among the ButterKnife-bound fields, so it is looked up directly from
        // the inflated view.
        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                Snackbar.make(spinner, "Filtered " + item, Snackbar.LENGTH_LONG).show();
                // Picking "ALL" in any letter case shows the whole current list again rather than
                // filtering it.
                if (item.equalsIgnoreCase("ALL")) {
                    mAdapter = new AlarmsAdapterNew(alarmsArraySecond, getActivity());
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ArrayList<Alarms> filteredAlarms = new ArrayList<>();
                    // alarmsArraySecond holds this load's alarms, sorted once addresses have
                    // arrived. Names must match the selected type exactly, case included.
                    for (int i = 0; i < alarmsArraySecond.size(); i++) {
                        if (alarmsArraySecond.get(i).getName().equals(item)) {
                            filteredAlarms.add(alarmsArraySecond.get(i));
                        }
                    }
                    mAdapter = new AlarmsAdapterNew(filteredAlarms, getActivity());
                    recyclerView.setAdapter(mAdapter);

                    mAdapter.notifyDataSetChanged();

                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Returns to the idle state, where only the button is visible, and empties the spinner so no
     * stale alarm types from an earlier load remain.
     */
    public void resetView() {


        showAlarms.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptytext.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ArrayList<String> noItems = new ArrayList<>();
        if (spinner != null) {
            spinner.setItems(noItems);
        }
    }

    public void ApiCall() {

        // The button stays hidden and the progress bar stays visible until an address result, an
        // empty result or a failure changes them.
        showAlarms.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        iAlarmReportController.alarmHistory(ReportsFragment.vehicleId, ReportsFragment.starttime, ReportsFragment.endtime);
    }

    /**
     * "standard" is required; without it a JSONException stops parsing and fails the load.
     * "custom" is optional.
     */
    public void passData(JSONObject jsonObject) {
        // The list becomes visible here, but no adapter is attached until the address lookup
        // succeeds, so it shows nothing while addresses load.
        recyclerView.setVisibility(View.VISIBLE);

        // Fresh lists on each load keep results from an earlier vehicle or time range from piling
        // up.
        alarmsArray = new ArrayList<>();
        // The spinner filters these alarms until their addresses have come.
        alarmsArraySecond = alarmsArray;
        filterArray = new ArrayList<>();
        // Coordinates are added in the same order as the alarms, so entry i here belongs to alarm
        // i in alarmsArray.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        try {
            // Added before any alarm type so that, after de-duplication, it is the spinner's first
            // item.
            filterArray.add("ALL");
            if (jsonObject.getJSONArray("standard").length() > 0) {
                // The first pass only collects coordinates as doubles for the lookup; the second
                // keeps lat and lng as the original strings, which are what the address matching
                // later compares.
                for (int i = 0; i < jsonObject.getJSONArray("standard").length(); i++) {
                    JSONObject c = jsonObject.getJSONArray("standard").getJSONObject(i);
                    latLngs.add(new LatLng(Double.parseDouble(c.getString("lat")), Double.parseDouble(c.getString("lng"))));
                }

                for (int i = 0; i < jsonObject.getJSONArray("standard").length(); i++) {
                    JSONObject c = jsonObject.getJSONArray("standard").getJSONObject(i);
                    Alarms alarm = new Alarms();
                    alarm.setTime(c.getString("time"));
                    alarm.setLat(c.getString("lat"));
                    alarm.setLng(c.getString("lng"));
                    alarm.setName(c.getString("alarmtype"));
                    alarm.setSpeed(c.getString("speed"));
                    // Starts empty and stays empty for any alarm the address response does not
                    // match.
                    alarm.setAddress("");
                    filterArray.add(c.getString("alarmtype"));
                    alarmsArray.add(alarm);
                }
            }

            // A missing "custom" key is skipped, while a missing "standard" key throws and goes to
            // the catch below.
            if (jsonObject.has("custom")) {
                if (jsonObject.getJSONArray("custom").length() > 0) {
                    for (int i = 0; i < jsonObject.getJSONArray("custom").length(); i++) {
                        JSONObject c = jsonObject.getJSONArray("custom").getJSONObject(i);
                        latLngs.add(new LatLng(Double.parseDouble(c.getString("lat")), Double.parseDouble(c.getString("lng"))));
                    }

                    for (int i = 0; i < jsonObject.getJSONArray("custom").length(); i++) {
                        JSONObject c = jsonObject.getJSONArray("custom").getJSONObject(i);
                        Alarms alarm = new Alarms();
                        alarm.setTime(c.getString("time"));
                        alarm.setLat(c.getString("lat"));
                        alarm.setLng(c.getString("lng"));
                        alarm.setName(c.getString("alarmtype"));
                        alarm.setSpeed(c.getString("speed"));
                        alarm.setAddress("");
                        alarmsArray.add(alarm);
                        filterArray.add(c.getString("alarmtype"));
                    }
                }
            }
            // In this branch the progress bar is left visible, and onApiAddressFromTraceSuccess
            // hides it when the addresses arrive.
            if (alarmsArray.size() > 0) {
                iAlarmReportController.ApiAddressFromTrace(latLngs, alarmsArray);
                // LinkedHashSet keeps the first occurrence of each value in order, so
                // ["ALL","A","B","A"] becomes ["ALL","A","B"].
                Set<String> uniqueValues = new LinkedHashSet<String>(filterArray);
                ArrayList<String> uniqueList = new ArrayList<String>(uniqueValues);
                spinner.setItems(uniqueList);
                emptytext.setVisibility(View.GONE);
            } else {
                // With no alarms, no address lookup is made, so the progress bar and the list are
                // hidden and the empty message is shown.
                recyclerView.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                emptytext.setText("No Alarms Found");
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            // A malformed response is reported through the same retry dialog as a failed request.
            onAlarmHistoryFailed(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    @Override
    public void showProgressIndicator(boolean hideProgressIndicator) {

    }

    @Override
    public void showServerErrorMessage(String errorMsg) {

    }

    @Override
    public void onApiAddressFromTraceSuccess(JSONObject jsonObject) {
        // The progress bar is hidden before parsing, so it is gone even if the parsing below
        // throws.
        progressBar.setVisibility(View.GONE);
        try {
            ArrayList<Alarms> sortedAlarms = new ArrayList<>();
            ArrayList<AddressPojo> addressPojos = new ArrayList<>();
            // Each "data" entry is read as an array whose first element is a [lat, lng] pair and
            // whose second element is the address text.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = jsonArray.getJSONArray(i).getJSONArray(0);
                AddressPojo addressPojo = new AddressPojo();
                addressPojo.setLat(jsonArray1.getString(0));
                addressPojo.setLng(jsonArray1.getString(1));
                addressPojo.setAddress(jsonArray.getJSONArray(i).getString(1));
                addressPojos.add(addressPojo);
            }

            // Coordinates must match as exact strings; if several entries match, the last one's
            // address wins, and alarms with no match keep their empty address.
            for (int i = 0; i < alarmsArray.size(); i++) {
                Alarms alarms = alarmsArray.get(i);
                for (AddressPojo pojo : addressPojos) {
                    if (pojo.getLat().equals(alarms.getLat()) &&
                            pojo.getLng().equals(alarms.getLng())) {
                        alarms.setAddress(pojo.getAddress());
                    }
                }
                // The sorted list holds the same Alarms objects, so alarmsArray also sees the new
                // addresses.
                sortedAlarms.add(alarms);
            }

            // Sorts by plain string comparison of the time values with the larger one first; if
            // either time is null the pair counts as equal.
            Collections.sort(sortedAlarms, new Comparator<Alarms>() {
                @Override
                public int compare(Alarms lhs, Alarms rhs) {
                    if (lhs.getTime() != null && rhs.getTime() != null) {
                        return rhs.getTime().compareTo(lhs.getTime());
                    } else {
                        return 0;
                    }
                }
            });
            // From here on the spinner filters the sorted list with addresses instead of the
            // parse-order list.
            alarmsArraySecond = sortedAlarms;
            progressBar.setVisibility(View.GONE);
            mAdapter = new AlarmsAdapterNew(sortedAlarms, getActivity());
            recyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            // Any parse error is only printed, so the list stays without a new adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onApiAddressFromTraceFailed(String errorMessage) {
        // "TRY AGAIN" repeats the whole load from the alarm history request, using whatever
        // ReportsFragment holds at that moment; the other button does nothing.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(),
                getParentFragment(),
                "WHOOPS",
                errorMessage,
                "TRY AGAIN",
                R.color.colorAccent,
                R.drawable.ic_launcher_background,
                new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        ApiCall();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
    }

    @Override
    public void onAlarmHistorySuccess(JSONObject jsonObject) {
        // A successful history response is parsed at once, and the address request is started from
        // inside passData.
        passData(jsonObject);
    }

    @Override
    public void onAlarmHistoryFailed(String errorMessage) {
        // Reached both from the controller and from passData when the response cannot be parsed;
        // "TRY AGAIN" calls ApiCall again.
        CommonUtils.showSingleConfirmAlertFragmentDialog(getActivity(),
                getParentFragment(),
                "WHOOPS",
                errorMessage,
                "TRY AGAIN",
                R.color.colorAccent,
                R.drawable.ic_launcher_background,
                new OnConfirmAlertDialogClickListner() {
                    @Override
                    public void onPositiveButtonClick() {
                        ApiCall();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
    }
}
