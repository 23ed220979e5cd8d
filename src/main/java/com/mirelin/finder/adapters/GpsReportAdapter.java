/*
 * Binds track history points into RecyclerView rows: a formatted timestamp, battery level,
 * ignition state, speed, raw latitude and longitude, and an odometer spread over six single-digit
 * TextViews. onBindViewHolder drops any fractional part of the odometer text and passes the
 * whole-number string to updateodometer. updateodometer pads or trims that string to six
 * characters and writes one character into each digit view.
 */
package com.mirelin.finder.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelin.finder.R;
import com.mirelin.finder.models.trackhistory.DataItem;
import com.mirelin.finder.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class GpsReportAdapter extends RecyclerView.Adapter<GpsReportAdapter.MyViewHolder> {

    private List<DataItem> trackHistoryList;



    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView datetext,devicebattery,igstatus,speedvalue,address,odofirst,odosecond,odothird,odoforth,odofifth,odosixth;
        /**
         * One TextView per odometer digit, looked up once for each inflated row.
         */
        public MyViewHolder(View view) {
            super(view);
            datetext=view.findViewById(R.id.date_text);
            odofirst=view.findViewById(R.id.odo_first);
            odosecond=view.findViewById(R.id.odo_second);
            odothird=view.findViewById(R.id.odo_third);
            odoforth=view.findViewById(R.id.odo_forth);
            odofifth=view.findViewById(R.id.odo_fifth);
            odosixth=view.findViewById(R.id.odo_sixth);
            speedvalue=view.findViewById(R.id.speed_value);
            devicebattery=view.findViewById(R.id.device_battery);
            igstatus=view.findViewById(R.id.ig_status);
            address=view.findViewById(R.id.address);

        }
    }


    public GpsReportAdapter(List<DataItem> trackHistoryList) {
        this.trackHistoryList = trackHistoryList;
    }

    @Override
    public GpsReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gps_report_item, parent, false);

        return new GpsReportAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GpsReportAdapter.MyViewHolder holder, final int position) {

        DataItem dataItem=trackHistoryList.get(position);
        Calendar c=Calendar.getInstance();
        // time() is treated as epoch milliseconds.
        c.setTimeInMillis(dataItem.time());
        holder.datetext.setText(CommonUtils.getFormattedDate(c.getTime(),"dd MMM, yyyy hh:mm a"));
        holder.devicebattery.setText(dataItem.devbattery()+"");
        // Zero shows OFF; any other value shows ON.
        holder.igstatus.setText((dataItem.ignstatus()==0?"OFF":"ON"));
        holder.speedvalue.setText(dataItem.speed()+"");
        // Shows the coordinates themselves, separated by a space, not a looked-up street address.
        holder.address.setText(dataItem.latitude()+" "+dataItem.longitude());

        // The odometer is truncated, not rounded: 1234.56 becomes "1234" and 99.9 becomes "99".
        if(String.valueOf(dataItem.odometer()).contains("."))
            updateodometer(holder,String.valueOf(dataItem.odometer()).substring(0,String.valueOf(dataItem.odometer()).indexOf(".")));
        else
            updateodometer(holder,String.valueOf(dataItem.odometer()));
    }

    @Override
    public int getItemCount() {
        return trackHistoryList.size();
    }

    // shows the first six digits, left-padding shorter readings with zeros
    private void updateodometer(GpsReportAdapter.MyViewHolder holder,String odometer){

        // Number of leading zeros needed; "1234" gives 6 - 4 = 2.
        int val=6-odometer.length();

        // With six or more characters the first six are used as they are, so "1234567" displays 1,
        // 2, 3, 4, 5, 6.
        if(val<=0){
            char first_char = odometer.charAt(0);
            char second_char = odometer.charAt(1);
            char third_char = odometer.charAt(2);
            char forth_char = odometer.charAt(3);
            char fifth_char = odometer.charAt(4);
            char sixth_char = odometer.charAt(5);


            holder.odofirst.setText(""+first_char);
            holder.odosecond.setText(""+second_char);
            holder.odothird.setText(""+third_char);
            holder.odoforth.setText(""+forth_char);
            holder.odofifth.setText(""+fifth_char);
            holder.odosixth.setText(""+sixth_char);
        }
        else {

            String num=odometer;


            // Prepends one zero per missing digit: "1234" becomes "001234" after two passes, and
            // an empty string becomes "000000".
            for(int i=0;i<val;i++){

                num="0"+num;
            }

            // After padding, num is exactly six characters long, so indices 0 to 5 are always
            // valid here.
            char first_char = num.charAt(0);
            char second_char = num.charAt(1);
            char third_char = num.charAt(2);
            char forth_char = num.charAt(3);
            char fifth_char = num.charAt(4);
            char sixth_char = num.charAt(5);


            holder.odofirst.setText(""+first_char);
            holder.odosecond.setText(""+second_char);
            holder.odothird.setText(""+third_char);
            holder.odoforth.setText(""+forth_char);
            holder.odofifth.setText(""+fifth_char);
            holder.odosixth.setText(""+sixth_char);


        }

    }
}
