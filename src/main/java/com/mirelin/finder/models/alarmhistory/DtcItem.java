/*
 * Value type for one DTC alarm record with the same five JSON keys as CustomItem and StandardItem:
 * alarmtype, time, lat, speed and lng.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class DtcItem {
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
   * Returns a fresh AutoValue_DtcItem.GsonTypeAdapter bound to the given Gson, so Gson can obtain
   * the adapter for DtcItem through this method.
   */
  public static TypeAdapter<DtcItem> typeAdapter(Gson gson) {
    return new AutoValue_DtcItem.GsonTypeAdapter(gson);
  }
}
