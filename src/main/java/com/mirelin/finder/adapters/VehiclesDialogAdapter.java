/*
 * Lists MapClusterItem entries as rows showing each vehicle number and model. The constructor
 * keeps a reference to the caller's list, not a copy. getItemCount and onBindViewHolder both read
 * that same list, so changes to it show only after the adapter is notified.
 */
package com.mirelin.finder.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelin.finder.R;
import com.mirelin.finder.models.MapClusterItem;

import java.util.List;

public class VehiclesDialogAdapter extends RecyclerView.Adapter<VehiclesDialogAdapter.MyViewHolder> {

    private List<MapClusterItem> vehicleList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView carname,model;

        public MyViewHolder(View view) {
            super(view);
            carname = view.findViewById(R.id.carname);
            model = view.findViewById(R.id.model);
        }
    }


    public VehiclesDialogAdapter(List<MapClusterItem> vehicleList) {
        this.vehicleList = vehicleList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_list_item_dialog, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position stays in range because getItemCount returns this same list's size; a null
        // list would already make getItemCount throw.
        MapClusterItem vehicle = vehicleList.get(position);
        holder.carname.setText(vehicle.getVehicleno());
        holder.model.setText(vehicle.getModel());

    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

}
