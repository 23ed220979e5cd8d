/*
 * Pairs an int value with a long time, read from the JSON keys value and time.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class UserscoreItem {
  @SerializedName("value")
  public abstract int value();

  @SerializedName("time")
  public abstract long time();

  /**
   * Returns a new AutoValue_UserscoreItem.GsonTypeAdapter wrapping the supplied Gson.
   */
  public static TypeAdapter<UserscoreItem> typeAdapter(Gson gson) {
    return new AutoValue_UserscoreItem.GsonTypeAdapter(gson);
  }
}
