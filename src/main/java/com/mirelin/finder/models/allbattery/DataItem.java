/*
 * Record of six fields, vehicleno, det, pt, cond1, vehicleid and deviceid, exposed as abstract
 * accessors whose annotations give the JSON keys.
 */
package com.mirelin.finder.models.allbattery;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class DataItem {
    /**
     * Returns AutoValue_DataItem.GsonTypeAdapter for Gson; when a key is absent, its read defaults
     * the numbers to 0 and the strings to null.
     */
    public static TypeAdapter<DataItem> typeAdapter(Gson gson) {
        return new AutoValue_DataItem.GsonTypeAdapter(gson);
    }

    @SerializedName("vehicleno")
    public abstract String vehicleno();

    @SerializedName("det")
    public abstract long det();

    @SerializedName("pt")
    public abstract long pt();

    @SerializedName("cond1")
    public abstract int cond1();

    @SerializedName("vehicleid")
    public abstract int vehicleid();

    @SerializedName("deviceid")
    public abstract String deviceid();
}
