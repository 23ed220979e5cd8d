/*
 * Hosts six report tabs in a ViewPager and holds the vehicle and time range that the reports are
 * for. The vehicle id and the start and end times are static fields. They are set by the two-date
 * picker, by the car selection dialog and by onVehicleSuccess, and after each change
 * ResetAllViewFragments calls resetView on every tab. Results from ReportsViewController arrive
 * through the callback methods. Each callback casts the pager item at a fixed index (0 history, 1
 * alarm, 2 trips, 3 summary, 4 refuel, 5 pilferage) and passes the data to it. The order in which
 * tabs are added in onViewCreated must therefore match those indices.
 */
package com.mirelin.finder.ui.reports;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.R;
import com.mirelin.finder.adapters.ReportsPagerAdapter;
import com.mirelin.finder.dialogfragments.SelectCarDialog;
import com.mirelin.finder.dialogfragments.SelectCarDialogController;
import com.mirelin.finder.libs.singledateandtimepicker.dialog.DoubleDateAndTimePickerDialog;
import com.mirelin.finder.libs.smarttablayout.SmartTabLayout;
import com.mirelin.finder.models.DataItemAllCar;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.MapClusterItem;
import com.mirelin.finder.models.trackhistory.TrackHistory;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.ui.reports_subcats.alarm_report.AlarmReportFragment;
import com.mirelin.finder.ui.reports_subcats.history_report.HistoryReportFragment;
import com.mirelin.finder.ui.reports_subcats.pilferage_report.PilferageReportView;
import com.mirelin.finder.ui.reports_subcats.refuel_report.RefuelReportView;
import com.mirelin.finder.ui.reports_subcats.summary_report.SummaryTripsView;
import com.mirelin.finder.ui.reports_subcats.trips_report.TripsView;
import com.mirelin.finder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsFragment extends Fragment implements SelectCarDialogController, IReportsViewControllerCallback {
  /**
   * Holds Date.getTime() values in milliseconds. Because the field is static, its value is shared
   * by every instance and survives the fragment being recreated.
   */
  public static long starttime;
  public static long endtime;
  /**
   * Reset to "" in every onViewCreated, and stays empty until a vehicle is picked in the dialog or
   * matched in onVehicleSuccess.
   */
  public static String vehicleId = "";
  IReportsViewController iReportsViewController;
  SelectCarDialogController selectCarDialogController;
  @BindView(R.id.end_date)
  TextView enddate;
  @BindView(R.id.pager)
  ViewPager viewPager;
  @BindView(R.id.car_name)
  AppCompatTextView carName;
  @BindView(R.id.car_name_layout)
  LinearLayout carNameLayout;
  @BindView(R.id.start_date)
  TextView startdate;
  /**
   * Built once in onViewCreated and shown by both date fields, so tapping either one opens the
   * same two-tab start/end picker.
   */
  DoubleDateAndTimePickerDialog.Builder ddtBuilder;
  /**
   * Filled by appending HomeActivity.clusterArray in onViewCreated.
   */
  ArrayList<MapClusterItem> vehicleLists = new ArrayList<>();

  public ReportsFragment() {
  }

  /**
   * Stores vId under "vehicleid". onViewCreated requests the vehicle list only when arguments
   * exist, and onVehicleSuccess matches against this key. A fragment built with the no-argument
   * constructor therefore starts with no vehicle selected.
   */
  public static ReportsFragment newInstance(String vId) {
    ReportsFragment fragment = new ReportsFragment();
    Bundle args = new Bundle();
    args.putString("vehicleid", vId);
    fragment.setArguments(args);
    return fragment;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.reports_view, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({R.id.back_arrow})
  public void backArrowClick() {
    this.getActivity().onBackPressed();
  }

  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    CommonUtils.consoleLog("ONVIEWCREATED");
    this.iReportsViewController = new ReportsViewController(this);
    this.selectCarDialogController = this;
    vehicleId = "";
    this.vehicleLists.addAll(HomeActivity.clusterArray);
    // The vehicle list is fetched only so that onVehicleSuccess can find the vehicle passed to
    // newInstance; the "1" argument is passed as it stands.
    if (this.getArguments() != null) {
      this.iReportsViewController.getmyvds("1");
    }

    SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
    // The order of these six fragments fixes the indices that the callbacks, ResetAllViewFragments
    // and switchToTrips cast to, and titleList must follow the same order.
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(HistoryReportFragment.newInstance());
    fragmentList.add(new AlarmReportFragment());
    fragmentList.add(new TripsView());
    fragmentList.add(new SummaryTripsView());
    fragmentList.add(new RefuelReportView());
    fragmentList.add(new PilferageReportView());
    ArrayList<String> titleList = new ArrayList<>();
    titleList.add("History Report");
    titleList.add("Alarm report");
    titleList.add("Daily Trip Report");
    titleList.add("Summary Report");
    titleList.add("Refuel Report");
    titleList.add("Pilferage Report");
    ReportsPagerAdapter reportsPagerAdapter = new ReportsPagerAdapter(this.getChildFragmentManager(), fragmentList, titleList);
    this.ddtBuilder = (new DoubleDateAndTimePickerDialog.Builder(this.getActivity())).bottomSheet().curved().defaultDate(new Date()).title("Double").tab0Text("Start Date").tab1Text("End Date").maxDateRange(new Date()).mainColor(this.getResources().getColor(R.color.colorPrimaryDark)).listener(new DoubleDateAndTimePickerDialog.Listener() {
      public void onDateSelected(List<Date> dates) {

        // A range is accepted only when start is strictly before end. An equal or reversed pair
        // shows a toast and keeps the previous range and labels, so no tab is reset.
        if (dates.get(0).getTime() < dates.get(1).getTime()) {
          startdate.setText(CommonUtils.getFormattedDate(dates.get(0), "dd/MM/yyyy hh:mm a"));
          enddate.setText(CommonUtils.getFormattedDate(dates.get(1), "dd/MM/yyyy hh:mm a"));
          starttime = dates.get(0).getTime();
          endtime = dates.get(1).getTime();

          CommonUtils.consoleLog("APICALL LISTENER");
          // Runs after starttime and endtime are updated, so each tab resets with the new range
          // already stored.
          ResetAllViewFragments();

        } else {
          CommonUtils.showToast("Invalid Dates Selected");
        }
      }
    });
    this.viewPager.setAdapter(reportsPagerAdapter);
    viewPagerTab.setViewPager(this.viewPager);
    // A limit of 8 is more than the six tabs, so every tab fragment stays attached once created
    // and none is torn down while paging.
    this.viewPager.setOffscreenPageLimit(8);
    this.carNameLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        SelectCarDialog.newInstance(ReportsFragment.this.selectCarDialogController).show(ReportsFragment.this.getChildFragmentManager(), "SelectCarDialog");
      }
    });
    this.startdate.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        ReportsFragment.this.ddtBuilder.display();
      }
    });
    this.enddate.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        ReportsFragment.this.ddtBuilder.display();
      }
    });
    // Default range: end is now and start is exactly one calendar day earlier, with both labels in
    // a 12-hour format with an AM/PM marker. onVehicleSuccess sets the same default again when it
    // finds a match.
    this.enddate.setText(CommonUtils.getFormattedDate(new Date(), "dd/MM/yyyy hh:mm a"));
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    cal.add(Calendar.DATE, -1);
    starttime = cal.getTime().getTime();
    endtime = (new Date()).getTime();
    this.startdate.setText(CommonUtils.getFormattedDate(cal.getTime(), "dd/MM/yyyy hh:mm a"));
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Shared-element transitions exist only from Lollipop, which is why the check is here; the
    // KitKat-annotated helpers below are called only inside this branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setSharedElementEnterTransition(TransitionInflater.from(this.getContext()).inflateTransition(android.R.transition.move));
      this.getActivity().getWindow().setSharedElementEnterTransition(this.enterTransition());
      this.getActivity().getWindow().setSharedElementReturnTransition(this.returnTransition());
    }

  }

  public void callAllReportApis(String vehicleid, long sTime, long eTime) {
  }

  /**
   * Both helpers build a ChangeBounds lasting 5000 ms; the return transition differs only in using
   * DecelerateInterpolator.
   */
  @RequiresApi(
      api = Build.VERSION_CODES.KITKAT
  )
  private Transition enterTransition() {
    ChangeBounds bounds = new ChangeBounds();
    bounds.setDuration(5000L);
    return bounds;
  }

  @RequiresApi(
      api = Build.VERSION_CODES.KITKAT
  )
  private Transition returnTransition() {
    ChangeBounds bounds = new ChangeBounds();
    bounds.setInterpolator(new DecelerateInterpolator());
    bounds.setDuration(5000L);
    return bounds;
  }

  /**
   * Called back by SelectCarDialog through selectCarDialogController. The chosen car's getVp()
   * becomes the static vehicleId, the current date range is kept, and every tab is reset.
   */
  public void onSelectedVehicle(MapClusterItem car) {
    this.carName.setText(car.getVehicleno());
    vehicleId = car.getVp();
    CommonUtils.consoleLog("APICALL ON SELECTED VEHICLE");
    this.ResetAllViewFragments();
  }

  public void onTrackHistorySuccess(TrackHistory trackHistory) {
    // The cast relies on index 0 being the HistoryReportFragment added first in onViewCreated; any
    // other type there throws ClassCastException.
    HistoryReportFragment historyFragment = (HistoryReportFragment) ((ReportsPagerAdapter) this.viewPager.getAdapter()).getItem(0);
    if (historyFragment != null) {
      historyFragment.passData(trackHistory.data());
    }

  }

  public void onTrackHistoryFailed(String message) {
  }

  public void onTripSuccess(JSONArray obj, long start_time, long end_time) {
    // Index 2 is the TripsView; the start and end times come from the callback rather than the
    // static fields.
    TripsView tripsView = (TripsView) ((ReportsPagerAdapter) this.viewPager.getAdapter()).getItem(2);
    if (tripsView != null) {
      tripsView.passData(obj, start_time, end_time);
    }

  }

  public void onTripFailed(String message) {
    CommonUtils.consoleLog("Failed trip > " + message);
  }

  public void onAlarmHistorySuccess(JSONObject jsonObject) {
    // Index 1 is the AlarmReportFragment added second in onViewCreated.
    AlarmReportFragment alarmFragment = (AlarmReportFragment) ((ReportsPagerAdapter) this.viewPager.getAdapter()).getItem(1);
    if (alarmFragment != null) {
      alarmFragment.passData(jsonObject);
    }

  }

  public void onAlarmHistoryFailed(String message) {
  }

  public void onVehicleSuccess(GetMyVDS vehicles) {
    // Compares each vehicle's id, as text and ignoring case, with the "vehicleid" argument. The
    // loop does not stop at a match, so if several vehicles share the id, the last match sets the
    // name and resets the tabs again. With no match, nothing on screen changes.
    for (int i = 0; i < vehicles.data().size(); ++i) {
      DataItemAllCar car = vehicles.data().get(i);
      // getArguments is not null here, because getmyvds is requested only from the arguments check
      // in onViewCreated and from the retry in onVehicleFailed.
      if (String.valueOf(car.vehicleid()).equalsIgnoreCase(this.getArguments().getString("vehicleid"))) {
        this.carName.setText(car.vehicleno());
        vehicleId = String.valueOf(car.vehicleid());
        this.enddate.setText(CommonUtils.getFormattedDate(new Date(), "dd/MM/yyyy hh:mm a"));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -1);
        starttime = cal.getTime().getTime();
        endtime = (new Date()).getTime();
        this.startdate.setText(CommonUtils.getFormattedDate(cal.getTime(), "dd/MM/yyyy hh:mm a"));
        this.ResetAllViewFragments();
      }
    }

  }

  public void onVehicleFailed(String message) {
    CommonUtils.consoleLog("onVehicleFailed" + message);
    // TRY AGAIN repeats the same getmyvds("1") request, which on success returns to
    // onVehicleSuccess; the negative button does nothing.
    CommonUtils.showSingleConfirmAlertFragmentDialog(this.getActivity(), this, "WHOOPS", message, "TRY AGAIN", R.color.colorAccent, R.drawable.ic_launcher_background, new OnConfirmAlertDialogClickListner() {
      public void onPositiveButtonClick() {
        ReportsFragment.this.iReportsViewController.getmyvds("1");
      }

      public void onNegativeButtonClick() {
      }
    });
  }

  public void showServerErrorMessage(String message) {
    CommonUtils.consoleLog("Server error > " + message);
  }




  public void showProgressIndicator(boolean isProgressIndicatorVisible) {
  }

  public void onSummaryTripSuccess(JSONArray obj) {
    CommonUtils.consoleLog("Summary success > " + obj);
    // Index 3 is the SummaryTripsView; the raw array is logged before being passed on.
    SummaryTripsView summaryTripsView = (SummaryTripsView) ((ReportsPagerAdapter) this.viewPager.getAdapter()).getItem(3);
    if (summaryTripsView != null) {
      summaryTripsView.passData(obj);
    }

  }

  public void onSummaryTripFailed(String message) {
    CommonUtils.consoleLog("Failed summary > " + message);
  }

  public void onRefuelSuccess(JSONArray obj) {
    // Index 4 is the RefuelReportView added fifth in onViewCreated.
    RefuelReportView refuelReportView = (RefuelReportView) ((ReportsPagerAdapter) this.viewPager.getAdapter()).getItem(4);
    if (refuelReportView != null) {
      refuelReportView.passData(obj);
    }

  }

  public void onRefuelFailed(String message) {
    CommonUtils.consoleLog("Failed summary > " + message);
  }

  /**
   * Resets the tabs in pager order 0 to 5. The adapter check makes a call that arrives before
   * setAdapter runs in onViewCreated do nothing instead of throwing.
   */
  public void ResetAllViewFragments() {
    ReportsPagerAdapter pagerAdapter = (ReportsPagerAdapter) this.viewPager.getAdapter();
    if (pagerAdapter != null) {
      HistoryReportFragment historyReportFragment = (HistoryReportFragment) pagerAdapter.getItem(0);
      if (historyReportFragment != null) {
        historyReportFragment.resetView();
      }

      AlarmReportFragment alarmReportFragment = (AlarmReportFragment) pagerAdapter.getItem(1);
      if (alarmReportFragment != null) {
        alarmReportFragment.resetView();
      }

      TripsView tripsView = (TripsView) pagerAdapter.getItem(2);
      if (tripsView != null) {
        tripsView.resetView();
      }

      SummaryTripsView summaryTripsView = (SummaryTripsView) pagerAdapter.getItem(3);
      if (summaryTripsView != null) {
        summaryTripsView.resetView();
      }

      RefuelReportView refuelReportView = (RefuelReportView) pagerAdapter.getItem(4);
      if (refuelReportView != null) {
        refuelReportView.resetView();
      }
      PilferageReportView pilferageReportView = (PilferageReportView) pagerAdapter.getItem(5);
      if (pilferageReportView != null) {
        pilferageReportView.resetView();
      }
    }

  }

  /**
   * Moves the pager to index 2 before asking the TripsView to show its initial list; there is no
   * adapter null check here, unlike ResetAllViewFragments.
   */
  public void switchToTrips() {
    this.viewPager.setCurrentItem(2);
    ReportsPagerAdapter pagerAdapter = (ReportsPagerAdapter) this.viewPager.getAdapter();
    TripsView tripsView = (TripsView) pagerAdapter.getItem(2);
    if (tripsView != null) {
      tripsView.displayInitialRecycler();
    }

  }
}
