/*
 * Binds a list of Alarms into RecyclerView rows that show the name, address, a 12-hour time and,
 * for speed alarms, the speed in kmph. The constructor walks the list once and records every index
 * whose calendar day differs from the previous item's day. onBindViewHolder then shows the day
 * header only at those indices. Items are compared only with their neighbour, so a day that
 * appears in two separate runs gets a header at the start of each run. Header positions are
 * computed only at construction, so they do not follow later changes to the list.
 */
package com.mirelin.finder.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirelin.finder.R;
import com.mirelin.finder.models.Alarms;
import com.mirelin.finder.utils.CommonUtils;

import java.util.ArrayList;

public class AlarmsAdapterNew extends RecyclerView.Adapter<AlarmsAdapterNew.MyViewHolder> {
    private ArrayList<Alarms> alarmItems;

    Activity activity;

    String oldDate = "00/00/0000";

    ArrayList<Integer> displayDateArray = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView alarmName,alarmAddress,alarmTime,speedLimit,displayDate;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
                alarmName=view.findViewById(R.id.alarm_title);
                alarmAddress=view.findViewById(R.id.alarm_address);
                alarmTime=view.findViewById(R.id.alarm_time);
                speedLimit=view.findViewById(R.id.speed_limit);
                displayDate=view.findViewById(R.id.display_date);



        }
    }

    public AlarmsAdapterNew(ArrayList<Alarms> alarmItems, Activity activity) {
        this.alarmItems = alarmItems;
        this.activity = activity;

        // positions where a new day starts, so the date header is shown there
        displayDateArray.add(0);
        // Each item is compared with the one before it, so index 0 is skipped here after being
        // added above; days A, A, B, B, C give [0, 2, 4].
        for (int i = 0; i <alarmItems.size(); i++) {
            if(i>0){
                // getTime must be epoch milliseconds as numeric text, or parseLong throws; both
                // dates use the same pattern and the default time zone, so equal strings mean the
                // same local day.
                String dateOld = DateFormat.format("dd/MM/yyyy", Long.parseLong(alarmItems.get(i - 1).getTime())).toString();
                String dateCurrent = DateFormat.format("dd/MM/yyyy", Long.parseLong(alarmItems.get(i).getTime())).toString();

                if(!dateOld.equals(dateCurrent))
                {
                    displayDateArray.add(i);
                }
            }
        }

        CommonUtils.consoleLog(displayDateArray.toString()+"");

    }
        @Override
    public AlarmsAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alarm_item, parent, false);

        return new AlarmsAdapterNew.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AlarmsAdapterNew.MyViewHolder holder, final int position) {

        final Alarms alarmItem = alarmItems.get(position);

        // The match is case-sensitive, so only names containing upper-case SPEED show the speed
        // field.
        if(alarmItem.getName().contains("SPEED")){
            holder.speedLimit.setText(alarmItem.getSpeed()+" kmph");
            holder.speedLimit.setVisibility(View.VISIBLE);
        }
        else{
            holder.speedLimit.setVisibility(View.GONE);
        }
        holder.alarmName.setText(""+alarmItem.getName());
        holder.alarmAddress.setText(alarmItem.getAddress());

        String formattedDate = DateFormat.format("dd MMM yyyy", Long.parseLong(alarmItem.getTime())).toString();

        // The date text is set on every bind, even where the header is hidden, so a reused holder
        // never keeps another row's date.
        holder.displayDate.setText(formattedDate);
        holder.displayDate.setAllCaps(true);

        // This is a linear search of the index list; visibility is set in both branches, so a
        // holder reused from a header row is reset here.
        if(displayDateArray.contains(position))
        {
            holder.displayDate.setVisibility(View.VISIBLE);
        }
        else {
            holder.displayDate.setVisibility(View.GONE);
        }

        String formattedTime = DateFormat.format("hh:mm a", Long.parseLong(alarmItem.getTime())).toString();

        holder.alarmTime.setText(formattedTime);

    }

    @Override
    public int getItemCount() {
        return alarmItems.size();
    }

}
