/*
 * Immutable user record read from the JSON keys userid, userpath, type and username; Gson gets its
 * adapter through typeAdapter, which binds the AutoValue_Userinfo adapter to the Gson passed in.
 */
package com.mirelin.finder.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Userinfo {


    @SerializedName("userid")
    public abstract int userid();

    @SerializedName("userpath")
    public abstract String userpath();

    @SerializedName("type")
    public abstract String type();

    @SerializedName("username")
    public abstract String username();

    public static TypeAdapter<Userinfo> typeAdapter(Gson gson) {
        return new AutoValue_Userinfo.GsonTypeAdapter(gson);
    }



}
