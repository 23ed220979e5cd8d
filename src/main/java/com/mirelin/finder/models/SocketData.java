/*
 * Immutable AutoValue value with one String and sixteen numeric fields, each bound to a short JSON
 * key. typeAdapter returns AutoValue_SocketData.GsonTypeAdapter, which writes every key and, on
 * read, fills absent keys with that adapter's defaults, which are zero or null unless changed.
 */
package com.mirelin.finder.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class SocketData {

    public static TypeAdapter<SocketData> typeAdapter(Gson gson) {
        return new AutoValue_SocketData.GsonTypeAdapter(gson);
    }

    /**
     * add is the only reference-typed field; when its key is missing, the adapter supplies its add
     * default, which is null unless setDefaultAdd was called.
     */
    @SerializedName("add")
    public abstract String add();

    @SerializedName("ln")
    public abstract double ln();

    @SerializedName("im")
    public abstract int im();

    @SerializedName("gts")
    public abstract long gts();

    @SerializedName("lt")
    public abstract double lt();

    @SerializedName("kts")
    public abstract long kts();

    @SerializedName("ta")
    public abstract int ta();

    @SerializedName("dr")
    public abstract int dr();


    @SerializedName("mil")
    public abstract int mil();

    @SerializedName("uts")
    public abstract long uts();

    @SerializedName("od")
    public abstract double od();

    @SerializedName("nc")
    public abstract int nc();
    @SerializedName("vp")
    public abstract int vp();
    @SerializedName("sp")
    public abstract int sp();

    /**
     * The keys must stay identical to the string literals in the adapter's read and write, which
     * match by those literals rather than by these annotations.
     */
    @SerializedName("db")
    public abstract double db();



    @SerializedName("ig")
    public abstract int ig();

    @SerializedName("cb")
    public abstract double cb();
}
