/*
 * Value type for one custom alarm record, exposing alarmtype, time, lat, speed and lng as abstract
 * accessors whose JSON key names are set by their @SerializedName annotations.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class CustomItem {
  @SerializedName("alarmtype")
  public abstract String alarmtype();

  @SerializedName("time")
  public abstract long time();

  @SerializedName("lat")
  public abstract double lat();

  @SerializedName("speed")
  public abstract int speed();

  @SerializedName("lng")
  public abstract double lng();

  /**
   * Factory Gson can call for this type; it returns a new AutoValue_CustomItem.GsonTypeAdapter
   * built with the Gson instance passed in.
   */
  public static TypeAdapter<CustomItem> typeAdapter(Gson gson) {
    return new AutoValue_CustomItem.GsonTypeAdapter(gson);
  }
}
