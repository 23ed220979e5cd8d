/*
 * Mutable map item for marker clustering. It implements ClusterItem by returning the stored
 * position as the position, vehicleno as the title and model as the snippet. It also carries icon,
 * rotation and status values, which it returns unchanged through plain setters and getters.
 */
package com.mirelin.finder.models;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapClusterItem implements ClusterItem {



   /**
    * Null until setmPosition is called; getmPosition and getPosition both return this same field.
    */
   private LatLng mPosition;

    private String vehicleno;
    private String vp;
    private String model;
    /**
     * icon, rotation and status are package-private, so same-package code can set them without
     * going through the setters.
     */
    BitmapDescriptor icon;
    String rotation,status;

    public LatLng getmPosition() {
        return mPosition;
    }

    public void setmPosition(LatLng mPosition) {
        this.mPosition = mPosition;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getVp() {
        return vp;
    }

    public void setVp(String vp) {
        this.vp = vp;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return vehicleno;
    }

    @Override
    public String getSnippet() {
        return model;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /**
     * rotation is kept as a String, so any numeric use must parse it first.
     */
    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
