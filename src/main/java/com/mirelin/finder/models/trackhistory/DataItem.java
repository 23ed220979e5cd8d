/*
 * Defines the immutable shape of one track point as twelve numeric accessors, each bound to its
 * JSON key. The static factory returns the Gson adapter that converts JSON to and from this shape.
 * The concrete value class is `AutoValue_DataItem`.
 */
package com.mirelin.finder.models.trackhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class DataItem {
    @SerializedName("altitude")
    public abstract double altitude();

    @SerializedName("devbattery")
    public abstract double devbattery();

    @SerializedName("odometer")
    public abstract double odometer();

    @SerializedName("carbattery")
    public abstract double carbattery();

    @SerializedName("heading")
    public abstract double heading();

    @SerializedName("latitude")
    public abstract double latitude();

    @SerializedName("ignstatus")
    public abstract int ignstatus();

    @SerializedName("numsat")
    public abstract int numsat();

    @SerializedName("time")
    public abstract long time();

    @SerializedName("mobili")
    public abstract int mobili();

    @SerializedName("speed")
    public abstract double speed();

    @SerializedName("longitude")
    public abstract double longitude();

    /**
     * Each call builds a new adapter with zero defaults. The `gson` argument supplies the number
     * adapters it uses.
     */
    public static TypeAdapter<DataItem> typeAdapter(Gson gson) {
        return new AutoValue_DataItem.GsonTypeAdapter(gson);
    }
}
