/*
 * Declares the alarm record as a value type with type, position, time and speed, mapped to JSON by
 * key, and exposes its Gson adapter.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
abstract public class CsaItem {
    @SerializedName("alarmtype")
    public abstract String alarmtype();
    @SerializedName("lng")
    public abstract double lng();
    @SerializedName("time")
    public abstract long time();
    @SerializedName("lat")
    public abstract double lat();
    @SerializedName("speed")
    public abstract int speed();

    /**
     * Returns a new adapter on each call, so defaults set on one adapter do not affect another.
     */
    public static TypeAdapter<CsaItem> typeAdapter(Gson gson) {
        return new AutoValue_CsaItem.GsonTypeAdapter(gson);
    }
}
