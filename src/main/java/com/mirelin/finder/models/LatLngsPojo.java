package com.mirelin.finder.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * One point of a history track: position, time (epoch ms as text) and heading.
 */
public class LatLngsPojo {
    private LatLng latLng;
    private String time;
    private double rotation;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}
