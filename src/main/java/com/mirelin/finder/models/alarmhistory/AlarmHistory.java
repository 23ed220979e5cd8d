/*
 * Declares the msg, data, err and status response fields, with only err allowed to be null.
 * typeAdapter hands Gson the adapter in AutoValue_AlarmHistory, which reads JSON into the
 * immutable $AutoValue_AlarmHistory fields.
 */
package com.mirelin.finder.models.alarmhistory;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AlarmHistory {

    @SerializedName("msg")
    public abstract String msg();

    @SerializedName("data")
    public abstract Data data();

    @SerializedName("err")
    @Nullable
    public abstract String err();

    @SerializedName("status")
    public abstract String status();

    public static TypeAdapter<AlarmHistory> typeAdapter(Gson gson) {
        return new AutoValue_AlarmHistory.GsonTypeAdapter(gson);
    }
}
