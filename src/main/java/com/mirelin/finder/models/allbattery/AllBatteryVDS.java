/*
 * Envelope made of a msg, a status, an optional err and a list of DataItem records. Each value is
 * read from and written to the JSON name on its accessor.
 */
package com.mirelin.finder.models.allbattery;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class AllBatteryVDS {
    /**
     * Supplies Gson with AutoValue_AllBatteryVDS.GsonTypeAdapter. When a key is absent, its read
     * falls back to an empty data list, but to null for msg and status unless defaults are set.
     */
    public static TypeAdapter<AllBatteryVDS> typeAdapter(Gson gson) {
        return new AutoValue_AllBatteryVDS.GsonTypeAdapter(gson);
    }

    @SerializedName("msg")
    public abstract String msg();

    @SerializedName("data")
    public abstract List<DataItem> data();

    @SerializedName("err")
    @Nullable
    public abstract String err();

    @SerializedName("status")
    public abstract String status();
}
