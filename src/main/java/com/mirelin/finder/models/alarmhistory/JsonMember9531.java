/*
 * Groups five lists, under the JSON keys userscore, csa, dtc, custom and standard, each holding a
 * different item type. A Gson adapter for each item type is needed so that these lists can be read
 * element by element.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class JsonMember9531 {
  @SerializedName("userscore")
  public abstract List<UserscoreItem> userscore();

  @SerializedName("csa")
  public abstract List<CsaItem> csa();

  @SerializedName("dtc")
  public abstract List<DtcItem> dtc();

  @SerializedName("custom")
  public abstract List<CustomItem> custom();

  @SerializedName("standard")
  public abstract List<StandardItem> standard();

  /**
   * Builds the AutoValue_JsonMember9531.GsonTypeAdapter for this type, handing it the same Gson
   * instance.
   */
  public static TypeAdapter<JsonMember9531> typeAdapter(Gson gson) {
    return new AutoValue_JsonMember9531.GsonTypeAdapter(gson);
  }
}
