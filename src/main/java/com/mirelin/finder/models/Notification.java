/*
 * Plain holder for one stored notification row: each field is filled through its setter and read
 * back through its getter, except the id, which can be set but has no getter here.
 */
package com.mirelin.finder.models;

/**
 * A stored push notification, as one row of SimpleDatabaseHelper.
 */
public class Notification {
    private String id;
    private String title;
    private String message;
    private String vehicleId;
    /**
     * Kept as text, like the timestamp column of the notifications table.
     */
    private String timestamp;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
