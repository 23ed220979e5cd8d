/*
 * Defines an immutable track-history response made of message, point list, optional error and
 * status. The static factory supplies the Gson adapter. Only `err` may be null.
 */
package com.mirelin.finder.models.trackhistory;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class TrackHistory {
    @SerializedName("msg")
    public abstract String msg();

    @SerializedName("data")
    public abstract List<DataItem> data();

    @SerializedName("err")
    @Nullable
    public abstract String err();

    @SerializedName("status")
    public abstract String status();

    /**
     * Each call returns a new adapter whose defaults are a null message and status and an empty
     * point list.
     */
    public static TypeAdapter<TrackHistory> typeAdapter(Gson gson) {
        return new AutoValue_TrackHistory.GsonTypeAdapter(gson);
    }


}
