/*
 * Shows one card per TripsData record with its date, fuel used, distance and a mileage figure
 * derived from them. The list constructor copies the records into tripsArr, and onBindViewHolder
 * reads the record at each position. It passes every number through roundTwoDecimals and writes
 * the resulting text into the views that MyViewHolder looked up by id.
 */
package com.mirelin.finder.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.mirelin.finder.R;
import com.mirelin.finder.models.TripsData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class TripsAdapter2 extends  RecyclerView.Adapter<TripsAdapter2.MyViewHolder> {

    String oldDate ="00/00/0000";
    ArrayList<Integer> displayDateArray = new ArrayList<>();
    ArrayList<TripsData> tripsArr = new ArrayList<>();
    Activity activity;
    protected GoogleMap mGoogleMap;

    /**
     * Copies the caller's records into the adapter's own list, so later additions or removals in
     * the caller's list do not show here; a null list throws from addAll.
     */
    public TripsAdapter2(ArrayList<TripsData> tripsArr) {
        this.tripsArr.addAll(tripsArr);
    }

    public TripsAdapter2(ArrayList<String> Fromaddress, ArrayList<Double> latArr, ArrayList<Double> lngArr, FragmentActivity activity) {

        this.activity = activity;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trips_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final TripsData tripObjects = tripsArr.get(position);
        holder.displayDate.setText(tripObjects.getDate());
        holder.displayDate.setAllCaps(true);

        holder.totalFuel.setText("Fuel Used: "+roundTwoDecimals(tripObjects.getFuelUsed())+"Ltr");

        holder.totalDistanceValue.setText("Total Distance: "+roundTwoDecimals(tripObjects.getTotalKms())+"km");

        // The zero test uses the rounded fuel, which is the same value the else branch divides by.
        // So any fuel that rounds to 0, such as 0.004, shows 0 instead of dividing by zero.
        if(roundTwoDecimals(tripObjects.getFuelUsed())== 0){
            holder.mileageValue.setText("Mileage: 0km/Ltr");
        }

       else{
            // Example: 123.456 km over 7.891 Ltr divides by the rounded 7.89, giving about 15.647,
            // shown as "Mileage: 15.65km/Ltr". The kilometres are divided unrounded and only the
            // quotient is rounded again.
            holder.mileageValue.setText("Mileage: "+roundTwoDecimals(tripObjects.getTotalKms()/roundTwoDecimals(tripObjects.getFuelUsed()))+"km/Ltr");
        }

        holder.setIsRecyclable(false);
    }

    /**
     * Formats with "#.##", which keeps at most two fraction digits and drops trailing zeros, then
     * parses the text back. For example, 3.14159 becomes "3.14" and then 3.14, and 2.0 becomes "2"
     * and then 2.0. If parsing throws, the trace is printed and 0.0 is returned.
     */
    double roundTwoDecimals(double value) {

        Double aDouble = 0.0;
        try {

            // Fixed '.' separator so the formatted text parses back regardless of device locale
            DecimalFormat twoDecimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            String decimal = twoDecimalFormat.format(value);

            aDouble = Double.valueOf(decimal);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return aDouble;
    }


    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  totalDistanceValue , mileageValue, displayDate, totalFuel;
       CardView cardView;

        ImageView downArrow;


        public MyViewHolder(View view) {
           super(view);
            ButterKnife.bind(this, view);
            totalDistanceValue = view.findViewById(R.id.total_distance_travelled);
           displayDate = view.findViewById(R.id.date_text);
            downArrow  = view.findViewById(R.id.down_arrow);
            mileageValue = view.findViewById(R.id.mileage_value);
            cardView = view.findViewById(R.id.trips_card);
            totalFuel = view.findViewById(R.id.total_fuel_used);
        }
    }


    @Override
    public int getItemCount() {
        return tripsArr.size();

    }

}
