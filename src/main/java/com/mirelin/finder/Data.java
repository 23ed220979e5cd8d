package com.mirelin.finder;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.mirelin.finder.models.Userinfo;

/**
 * The "data" of a login reply: the session token and the user it belongs to.
 */
@AutoValue
public abstract class Data {

    @SerializedName("token")
    public abstract String token();

    @SerializedName("userinfo")
    public abstract Userinfo userinfo();

    public static TypeAdapter<Data> typeAdapter(Gson gson) {
        return new AutoValue_Data.GsonTypeAdapter(gson);
    }
}
