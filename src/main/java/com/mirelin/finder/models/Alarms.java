/*
 * Plain mutable holder in which every field, numbers and coordinates included, is a String with
 * its own getter and setter that do no checks.
 */
package com.mirelin.finder.models;

/**
 * One alarm of the alarm report: its type (name), time, place, speed and address.
 */
public class Alarms {
    /**
     * Each field stays null until its setter is called.
     */
    private String name;
    private String time;
    private String lat;
    private String lng;
    private String speed;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
