/*
 * Immutable AutoValue envelope for a JSON object with data, err, msg and status keys, where data
 * maps to com.mirelin.finder.Data.
 */
package com.mirelin.finder.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.mirelin.finder.Data;

@AutoValue
public abstract class LoginData {

    public static TypeAdapter<LoginData> typeAdapter(Gson gson) {
        return new AutoValue_LoginData.GsonTypeAdapter(gson);
    }

    @SerializedName("data")
    public abstract Data data();

    @SerializedName("err")
    public abstract Object err();

    @SerializedName("msg")
    public abstract String msg();

    @SerializedName("status")
    public abstract String status();


}
