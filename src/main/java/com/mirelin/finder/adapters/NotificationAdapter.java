/*
 * Binds a list of notifications to RecyclerView rows. onCreateViewHolder inflates
 * notification_item and caches its four text views in MyViewHolder, and onBindViewHolder fills
 * them from the notification at the bound position.
 */
package com.mirelin.finder.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelin.finder.R;
import com.mirelin.finder.models.Notification;

import java.util.ArrayList;

/**
 * Rows of the notifications screen: title, message, vehicle and the time it arrived.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes appear only after the adapter is
     * notified of them.
     */
    private final ArrayList<Notification> notifications;

    public NotificationAdapter(ArrayList<Notification> notifications) {
        this.notifications = notifications;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView vehicle;
        final TextView time;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            message = view.findViewById(R.id.notification_message);
            vehicle = view.findViewById(R.id.notification_vehicle);
            time = view.findViewById(R.id.notification_time);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the item's layout params apply.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        holder.message.setText(notification.getMessage());
        // Prefixes the raw id, e.g. id 7 shows "Vehicle 7", and a null id shows "Vehicle null".
        holder.vehicle.setText("Vehicle " + notification.getVehicleId());
        // The timestamp must be epoch milliseconds as text, or Long.parseLong throws
        // NumberFormatException, a null value included. hh with a gives a 12-hour clock, e.g.
        // 13:05 shows as 01:05 PM.
        holder.time.setText(DateFormat.format("dd MMM yyyy, hh:mm a", Long.parseLong(notification.getTimestamp())));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
