/*
 * Immutable AutoValue model that combines the eight keys of DataItem with the seventeen keys that
 * SocketData uses, so one JSON object can carry both sets. GetMyVDS holds a list of these records.
 * typeAdapter gives Gson the adapter that builds instances from those keys.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class DataItemAllCar {

    /**
     * Returns a new adapter, bound to the given Gson, on every call.
     */
    public static TypeAdapter<DataItemAllCar> typeAdapter(Gson gson) {
        return new AutoValue_DataItemAllCar.GsonTypeAdapter(gson);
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

    /**
     * As in DataItem, vehicleid is the only primitive, non-nullable field.
     */
    @SerializedName("vehicleid")
    public abstract int vehicleid();

    @SerializedName("devicetype")
    @Nullable
    public abstract String devicetype();

    @SerializedName("bindtag")
    @Nullable
    public abstract String bindtag();

    /**
     * These keys match SocketData, but here every value is a nullable String rather than a number,
     * so code that moves data between the two types has to parse or format each value and handle
     * null.
     */
    @SerializedName("add")
    @Nullable
    public abstract String add();

    @SerializedName("ln")
    @Nullable
    public abstract String ln();


    @SerializedName("im")
    @Nullable
    public abstract String im();


    @SerializedName("gts")
    @Nullable
    public abstract String gts();


    @SerializedName("lt")
    @Nullable
    public abstract String lt();


    @SerializedName("kts")
    @Nullable
    public abstract String kts();

    @SerializedName("ta")
    @Nullable
    public abstract String ta();

    @SerializedName("dr")
    @Nullable
    public abstract String dr();

    @SerializedName("mil")
    @Nullable
    public abstract String mil();

    @SerializedName("uts")
    @Nullable
    public abstract String uts();

    @SerializedName("od")
    @Nullable
    public abstract String od();

    @SerializedName("nc")
    @Nullable
    public abstract String nc();

    @SerializedName("vp")
    @Nullable
    public abstract String vp();
    @SerializedName("sp")
    @Nullable
    public abstract String sp();

    @SerializedName("db")
    @Nullable
    public abstract String db();

    @SerializedName("ig")
    @Nullable
    public abstract String ig();
    @SerializedName("cb")
    @Nullable
    public abstract String cb();

}
