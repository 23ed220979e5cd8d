/*
 * Value type for one standard alarm record, reading alarmtype, time, lat, speed and lng from the
 * JSON keys named in its annotations.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class StandardItem {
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
   * Gives Gson a new AutoValue_StandardItem.GsonTypeAdapter constructed with the supplied Gson
   * instance.
   */
  public static TypeAdapter<StandardItem> typeAdapter(Gson gson) {
    return new AutoValue_StandardItem.GsonTypeAdapter(gson);
  }
}
