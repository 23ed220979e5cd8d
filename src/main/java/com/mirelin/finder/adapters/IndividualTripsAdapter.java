/*
 * Binds TripPojo records into trip cards that show fuel used, distance, duration with a MINS or
 * HRS unit, and start and end times with addresses. Numeric fields arrive as text. Fuel and
 * distance treat the literal text "null" as zero, while duration and both timestamps must parse.
 * Each bound holder is marked non-recyclable, so RecyclerView creates fresh rows rather than
 * reusing them.
 */
package com.mirelin.finder.adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.mirelin.finder.R;
import com.mirelin.finder.models.TripPojo;
import com.mirelin.finder.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class IndividualTripsAdapter extends RecyclerView.Adapter<IndividualTripsAdapter.MyViewHolder> {


    protected GoogleMap mGoogleMap;
    String oldDate = "00/00/0000";
    ArrayList<Integer> displayDateArray = new ArrayList<>();

    String vp = "";

    ArrayList<String> addressArray = new ArrayList<>();
    ArrayList<String> addressArray2 = new ArrayList<>();

    private ArrayList<TripPojo> tripItems = new ArrayList<>();

    Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView fuelUsed,totalDistanceValue,tripDurationValue,tripDurationUnit,displayDate;

        public TextView startTime,startAddress,endAddress,endTime;

        CardView cardView;

        RecyclerView individualRecycler;
        public MyViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);

            fuelUsed= view.findViewById(R.id.fuel_consumed);
            totalDistanceValue=view.findViewById(R.id.distance_travelled);
            tripDurationValue=view.findViewById(R.id.trip_duration);

            displayDate=view.findViewById(R.id.display_date);

            startTime        =view.findViewById(R.id.start_time);
            startAddress     =view.findViewById(R.id.start_address);
            endAddress       =view.findViewById(R.id.end_address);
            endTime          =view.findViewById(R.id.end_time);
            tripDurationUnit =view.findViewById(R.id.trip_unit);
            cardView         =view.findViewById(R.id.card_view);
        }
    }

    /**
     * The list is kept by reference, so the item count and binding follow the caller's list.
     */
    public IndividualTripsAdapter(ArrayList<TripPojo> tripItems, Activity activity,String vp) {

        CommonUtils.consoleLog(tripItems.size()+"");
        this.tripItems = tripItems;

        this.activity = activity;
        this.vp = vp;

    }

    @Override
    public IndividualTripsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.individual_trip_item2, parent, false);

        return new IndividualTripsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        final TripPojo trip = tripItems.get(position);

        // Compares with the text "null", not with a Java null reference.
        if(trip.getFuel_used().equals("null"))
            holder.fuelUsed.setText("0");
        else
            holder.fuelUsed.setText(""+roundTwoDecimals(Double.valueOf(trip.getFuel_used())));

        if(trip.getTrip_distance().equals("null")){
            holder.totalDistanceValue.setText("0");
        }
        else {
            // Multiplying by 100, rounding and dividing keeps two decimals: 12.3456 becomes
            // 1234.56, rounds to 1235 and shows 12.35.
            double distance = (Math.round(Double.parseDouble(trip.getTrip_distance()) * 100.0) / 100.0);
            holder.totalDistanceValue.setText("" + distance);
        }

        // durations above 60 minutes are shown in hours
        if(Double.valueOf(trip.getTrip_duration())>60)
            holder.tripDurationValue.setText(""+String.format("%.2f",Double.valueOf(trip.getTrip_duration())/60));
        else
            holder.tripDurationValue.setText(""+Double.valueOf(trip.getTrip_duration()));

        // Uses the same above-60 test as the value, so the unit always matches it: 90 gives HRS
        // and 60 gives MINS.
        holder.tripDurationUnit.setText(Double.valueOf(trip.getTrip_duration())>60?"HRS":"MINS");

        // The start time is parsed as epoch milliseconds, and the formatted day goes into the
        // header view.
        String formattedDate = DateFormat.format("dd MMM yyyy", Long.parseLong(trip.getStart_time())).toString();

        holder.displayDate.setText(formattedDate);
        holder.displayDate.setAllCaps(true);

       if(displayDateArray.contains(position))
        {
            holder.displayDate.setVisibility(View.GONE);
        }
        else {
            holder.displayDate.setVisibility(View.GONE);
        }

        // Start and end are formatted separately with their full dates, so a trip crossing
        // midnight shows two different days.
        String formattedStartTime = DateFormat.format("dd MMM yyyy hh:mm a", Long.parseLong(trip.getStart_time())).toString();

        holder.startTime.setText(formattedStartTime);
        holder.startAddress.setText((trip.getStartAddress()));
        holder.endAddress.setText(trip.getEndAddress());


        // The end time must also be numeric epoch-millisecond text, or parseLong throws.
        String formattedEndtime = DateFormat.format("dd MMM yyyy hh:mm a", Long.parseLong(trip.getEnd_time())).toString();

        holder.endTime.setText(formattedEndtime);

        holder.cardView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

    }

    @Override
    public int getItemCount() {
        return tripItems.size();
    }

    /**
     * Formats to at most two decimals with English symbols, so the separator is always a dot that
     * Double.valueOf can parse back. DecimalFormat rounds half-even by default, so 0.125 gives
     * "0.12", and the # pattern drops trailing zeros.
     */
    double roundTwoDecimals(double d)
    {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }
}
