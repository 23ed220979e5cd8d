/*
 * Immutable AutoValue model that maps eight JSON keys to accessors through @SerializedName;
 * typeAdapter gives Gson the adapter that builds instances of it.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class DataItem {

    /**
     * Factory for the Gson adapter; the Gson passed in supplies the delegates used for the nested
     * values.
     */
    public static TypeAdapter<DataItem> typeAdapter(Gson gson) {
        return new AutoValue_DataItem.GsonTypeAdapter(gson);
    }

    @SerializedName("vehicleprefdata")
    @Nullable
    public abstract String vehicleprefdata();

    @SerializedName("deviceno")
    @Nullable
    public abstract String deviceno();

    @SerializedName("vehicleno")
    @Nullable
    public abstract String vehicleno();

    @SerializedName("deviceid")
    @Nullable
    public abstract String deviceid();

    @SerializedName("groupinfo")
    @Nullable
    public abstract List<List<String>> groupinfo();

    @SerializedName("vehicleid")
    public abstract int vehicleid();

    @SerializedName("devicetype")
    @Nullable
    public abstract String devicetype();

    @SerializedName("bindtag")
    @Nullable
    public abstract String bindtag();

}
