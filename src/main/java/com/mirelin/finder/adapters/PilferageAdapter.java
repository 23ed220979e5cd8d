/*
 * Binds TripPojo records into cards showing a fuel quantity, a date header, the start time, the
 * start address and the end time. Fuel text of "null" shows 0, and any other fuel value goes
 * through roundTwoDecimals. Both timestamps must be epoch milliseconds as numeric text. Each
 * holder is marked non-recyclable, so rows are not reused across positions.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class PilferageAdapter extends RecyclerView.Adapter<PilferageAdapter.MyViewHolder> {

    private ArrayList<TripPojo> tripItems;


    protected GoogleMap mGoogleMap;

    Activity activity;

    String oldDate = "00/00/0000";
    ArrayList<Integer> displayDateArray = new ArrayList<>();


    ArrayList<String> addressArray = new ArrayList<>();
    ArrayList<String> addressArray2 = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView fuelUsed,displayDate;

        public TextView startTime,startAddress,endTime;

        CardView cardView;

        RecyclerView individualRecycler;
        public MyViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);

            // The fuel amount comes from the fuel_filled view, even though the field is named
            // fuelUsed.
            fuelUsed= view.findViewById(R.id.fuel_filled);
            displayDate=view.findViewById(R.id.display_date);

            startTime        =view.findViewById(R.id.start_time);
            startAddress     =view.findViewById(R.id.start_address);
            endTime          =view.findViewById(R.id.end_time);
            cardView         =view.findViewById(R.id.card_view);
        }
    }

    /**
     * Keeps the caller's list by reference, so getItemCount reads its current size.
     */
    public PilferageAdapter(ArrayList<TripPojo> tripItems, Activity activity) {
        this.tripItems = tripItems;

        this.activity = activity;

    }

    @Override
    public PilferageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pilferage_item, parent, false);

        return new PilferageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        final TripPojo trip = tripItems.get(position);




        // Checks for the text "null" before parsing, so that value shows 0 instead of making
        // Double.valueOf throw NumberFormatException.
        if(trip.getFuel_used().equals("null"))
            holder.fuelUsed.setText("0");
        else
        holder.fuelUsed.setText(""+roundTwoDecimals(Double.valueOf(trip.getFuel_used())));

        // The start time feeds both the day header and the start-time row, and is parsed as epoch
        // milliseconds.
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

        // The pattern gives the date and the 12-hour time with AM/PM, separated by a comma.
        String formattedStartTime = DateFormat.format("dd MMM yyyy, hh:mm a", Long.parseLong(trip.getStart_time())).toString();

        holder.startTime.setText(formattedStartTime);
        holder.startAddress.setText((trip.getStartAddress()));


        // The end time is parsed the same way; non-numeric text makes parseLong throw.
        String formattedEndtime = DateFormat.format("dd MMM yyyy, hh:mm a", Long.parseLong(trip.getEnd_time())).toString();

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
     * Returns at most two decimals. The pattern is formatted with English symbols so the dot
     * separator can be parsed back; 7.456 gives "7.46" and 7.5 stays 7.5.
     */
    double roundTwoDecimals(double d)
    {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }
}
