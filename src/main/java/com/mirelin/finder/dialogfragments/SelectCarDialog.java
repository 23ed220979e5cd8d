/*
 * Lets the user pick a vehicle from a sorted, searchable list and hands the choice to a
 * controller. onViewCreated copies HomeActivity.clusterArray, sorts it by vehicle number ignoring
 * case, and shows it in a RecyclerView. Each text change builds a new filtered list and swaps in a
 * new adapter. A tap reads the item from whichever list is on screen, passes it to the static
 * controller and closes the dialog. newInstance must set the controller before any tap happens.
 */
package com.mirelin.finder.dialogfragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirelin.finder.R;
import com.mirelin.finder.adapters.VehiclesDialogAdapter;
import com.mirelin.finder.models.MapClusterItem;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.utils.CommonUtils;
import com.mirelin.finder.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectCarDialog extends DialogFragment {

    @BindView(R.id.car_list_recycler)
    RecyclerView carListRecycler;
    @BindView(R.id.edt_car_name)
    AppCompatEditText edtCar;

    /**
     * vehicleLists holds the full sorted list; filteredCluster is rebuilt from it on each
     * non-empty search text.
     */
    ArrayList<MapClusterItem> vehicleLists = new ArrayList<>();
    ArrayList<MapClusterItem> filteredCluster = new ArrayList<>();
    VehiclesDialogAdapter mAdapter;
    /**
     * Tells the click handler which list the adapter positions refer to.
     */
    boolean isFiletered = false;
    /**
     * Static, so all instances share it and the most recent newInstance call decides who receives
     * the selection.
     */
    static SelectCarDialogController selectCarDialogController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.select_car_dialog, container);

        ButterKnife.bind(this, view);
        getDialog().setTitle("Choose Car");
        return view;

    }

    public static SelectCarDialog newInstance(SelectCarDialogController controller) {
        SelectCarDialog f = new SelectCarDialog();
        selectCarDialogController = controller;

        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The copy is sorted, so the order of HomeActivity.clusterArray itself does not change.
        vehicleLists.addAll(HomeActivity.clusterArray);
        Collections.sort(vehicleLists, new Comparator<MapClusterItem>() {
            @Override
            public int compare(MapClusterItem o1, MapClusterItem o2) {
                // Ignoring case, "ab12" sorts after "AB05"; compareToIgnoreCase would throw if a
                // vehicle number were null.
                return o1.getVehicleno().compareToIgnoreCase(o2.getVehicleno());
            }
        });

        mAdapter = new VehiclesDialogAdapter(vehicleLists);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        carListRecycler.setLayoutManager(mLayoutManager);
        carListRecycler.setItemAnimator(new DefaultItemAnimator());
        carListRecycler.setAdapter(mAdapter);

        carListRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter was built from the same list this reads, so position 2 on
                        // screen is index 2 of filteredCluster while a search is active.
                        if (isFiletered) {
                            CommonUtils.showToast(filteredCluster.get(position).getVehicleno());
                            selectCarDialogController.onSelectedVehicle(filteredCluster.get(position));
                        } else {
                            CommonUtils.showToast(vehicleLists.get(position).getVehicleno());
                            selectCarDialogController.onSelectedVehicle(vehicleLists.get(position));
                        }
                        // Dismissed after the controller has received the vehicle.
                        getDialog().dismiss();
                    }
                })
        );

        edtCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change filters the full list again, not the previous result, so deleting
                // letters widens the matches; "ka" keeps both "KA01" and "mka5".
                if (s.length() > 0) {
                    isFiletered = true;
                    filteredCluster = new ArrayList<>();
                    for (int i = 0; i < vehicleLists.size(); i++) {
                        String vnl = vehicleLists.get(i).getVehicleno().toLowerCase();
                        String vns = s.toString().toLowerCase();
                        if (vnl.contains(vns)) {
                            filteredCluster.add(vehicleLists.get(i));
                        }
                    }
                    // A fresh adapter replaces the old one on every keystroke, so positions always
                    // match filteredCluster.
                    mAdapter = new VehiclesDialogAdapter(filteredCluster);
                    carListRecycler.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the text goes back to the full sorted list and unfiltered
                    // positions.
                    isFiletered = false;
                    mAdapter = new VehiclesDialogAdapter(vehicleLists);
                    carListRecycler.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog to the screen width once its window exists; the height follows the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
