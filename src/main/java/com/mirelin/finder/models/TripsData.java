/*
 * Mutable holder for one trip's date, fuel used and distance, read and written only through plain
 * getters and setters; unset fields stay null or 0.0.
 */
package com.mirelin.finder.models;

public class TripsData {

    String date;
    double fuelUsed;
    double totalKms;

    public String getDate() {

        return date;

    }

    public void setDate(String date) {

        this.date = date;

    }

    public double getFuelUsed() {

        return fuelUsed;

    }

    public void setFuelUsed(double fuelUsed) {

        this.fuelUsed = fuelUsed;

    }

    public double getTotalKms() {

        return totalKms;

    }

    public void setTotalKms(double totalKms) {

        this.totalKms = totalKms;

    }

}
