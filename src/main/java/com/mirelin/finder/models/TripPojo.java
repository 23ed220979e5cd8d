/*
 * Mutable bean of thirteen String fields and two string lists, with plain getters and setters. It
 * does no parsing or checking. Every setter stores its argument as given and every getter returns
 * it, so any field that was never set reads as null. Numeric-looking values such as coordinates,
 * duration, distance, fuel and score are all kept as text.
 */
package com.mirelin.finder.models;

import java.util.ArrayList;

public class TripPojo {
    /**
     * Fields are package-private, so same-package code can read or write them without the
     * accessors.
     */
    String date;
    String startAddress;
    String endAddress;
    String start_time;
    String end_time;
    String trip_duration;
    String trip_distance;
    /**
     * Coordinates are strings, so code that builds a LatLng from them must parse them and handle
     * null or malformed text.
     */
    String latstart;
    String lngstart;
    String latend;
    String lngend;
    String fuel_used;
    String trip_score;
    /**
     * The lists are stored and returned by reference with no copy, so changes made through a
     * getter's result show up in this object; both are null until set.
     */
    ArrayList<String>startAddresses;
    ArrayList<String>endAddressses;

    public ArrayList<String> getStartAddresses() {
        return startAddresses;
    }

    public void setStartAddresses(ArrayList<String> startAddresses) {
        this.startAddresses = startAddresses;
    }

    /**
     * The getter and setter keep the endAddressses spelling, so callers must use that exact name.
     */
    public ArrayList<String> getEndAddressses() {
        return endAddressses;
    }

    public void setEndAddressses(ArrayList<String> endAddressses) {
        this.endAddressses = endAddressses;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * The underscored accessor names mirror the field names exactly.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTrip_duration() {
        return trip_duration;
    }

    public void setTrip_duration(String trip_duration) {
        this.trip_duration = trip_duration;
    }

    public String getTrip_distance() {
        return trip_distance;
    }

    public void setTrip_distance(String trip_distance) {
        this.trip_distance = trip_distance;
    }

    public String getLatstart() {
        return latstart;
    }

    public void setLatstart(String latstart) {
        this.latstart = latstart;
    }

    public String getLngstart() {
        return lngstart;
    }

    public void setLngstart(String lngstart) {
        this.lngstart = lngstart;
    }

    public String getLatend() {
        return latend;
    }

    public void setLatend(String latend) {
        this.latend = latend;
    }

    public String getLngend() {
        return lngend;
    }

    public void setLngend(String lngend) {
        this.lngend = lngend;
    }

    public String getFuel_used() {
        return fuel_used;
    }

    public void setFuel_used(String fuel_used) {
        this.fuel_used = fuel_used;
    }

    public String getTrip_score() {
        return trip_score;
    }

    public void setTrip_score(String trip_score) {
        this.trip_score = trip_score;
    }
}
