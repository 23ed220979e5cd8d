/*
 * Immutable AutoValue envelope for a JSON response that holds a data list of DataItemAllCar
 * records plus err, msg and status, any of which may be null.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class GetMyVDS {

    public static TypeAdapter<GetMyVDS> typeAdapter(Gson gson) {
        return new AutoValue_GetMyVDS.GsonTypeAdapter(gson);
    }


    @SerializedName("data")
    @Nullable
    public abstract List<DataItemAllCar> data();

    /**
     * err is typed Object, so callers must check its runtime type before using it.
     */
    @SerializedName("err")
    @Nullable
    public abstract Object err();

    @SerializedName("msg")
    @Nullable
    public abstract String msg();

    @SerializedName("status")
    @Nullable
    public abstract String status();



}
