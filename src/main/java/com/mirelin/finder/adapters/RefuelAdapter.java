/*
 * Binds TripPojo records into refuel cards with a fuel quantity, start time, start address and end
 * time, plus a viewinmap link. Tapping that link builds a maps query from the record's start
 * latitude and longitude. It then starts an ACTION_VIEW activity through the Activity passed to
 * the constructor. Fuel and time handling match the other trip adapters: "null" fuel shows 0, and
 * timestamps are epoch milliseconds as text.
 */
package com.mirelin.finder.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

public class RefuelAdapter extends RecyclerView.Adapter<RefuelAdapter.MyViewHolder> {

    private ArrayList<TripPojo> tripItems;


    protected GoogleMap mGoogleMap;

    Activity activity;

    String oldDate = "00/00/0000";
    ArrayList<Integer> displayDateArray = new ArrayList<>();


    ArrayList<String> addressArray = new ArrayList<>();
    ArrayList<String> addressArray2 = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView fuelUsed,displayDate,viewinmap;

        public TextView startTime,startAddress,endTime;

        CardView cardView;

        RecyclerView individualRecycler;
        public MyViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);

            fuelUsed= view.findViewById(R.id.fuel_filled);
            viewinmap= view.findViewById(R.id.viewinmap);

            displayDate=view.findViewById(R.id.display_date);

            startTime        =view.findViewById(R.id.start_time);
            startAddress     =view.findViewById(R.id.start_address);
            endTime          =view.findViewById(R.id.end_time);
            cardView         =view.findViewById(R.id.card_view);
        }
    }

    /**
     * The activity is needed for the map link, because the click handler starts the intent through
     * it.
     */
    public RefuelAdapter(ArrayList<TripPojo> tripItems, Activity activity) {
        this.tripItems = tripItems;

        this.activity = activity;

    }

    @Override
    public RefuelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refuel_item, parent, false);

        return new RefuelAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        final TripPojo trip = tripItems.get(position);




        // The text "null" shows 0; any other text must parse as a number.
        if(trip.getFuel_used().equals("null"))
            holder.fuelUsed.setText("0");
        else
        holder.fuelUsed.setText(""+roundTwoDecimals(Double.valueOf(trip.getFuel_used())));

        // The start time is parsed as epoch milliseconds and used for both the header and the
        // start row.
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

        String formattedStartTime = DateFormat.format("dd MMM yyyy, hh:mm a", Long.parseLong(trip.getStart_time())).toString();

        holder.startTime.setText(formattedStartTime);
        holder.startAddress.setText((trip.getStartAddress()));


        // opens the refuel location in a maps app
        holder.viewinmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Latitude and longitude are joined with a comma into the loc query. The trip is
                // captured as final, so each click opens the location of the row it was bound for.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?q=loc:" + trip.getLatstart()+","+trip.getLngstart()));
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // this intent.
                activity.startActivity(intent);
            }
        });

        // The end time needs the same numeric epoch-millisecond text as the start time.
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
     * Formats with English symbols so the dot separator survives Double.valueOf. "#.##" keeps up
     * to two decimals, so 12.349 gives "12.35"; ties round half-even, so 0.125 gives "0.12".
     */
    double roundTwoDecimals(double d)
    {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }
}
