/*
 * Converts DtcItem values to and from JSON objects carrying alarmtype, lng, time, lat and speed.
 * The concrete class forwards its five values to its superclass constructor, while the nested
 * adapter reads and writes JSON. A read copies the adapter's defaults, then overwrites each field
 * whose key is found. Unknown keys are skipped and a new item is built, so the setters applied
 * before a read decide the values of absent keys.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_DtcItem extends $AutoValue_DtcItem {

  AutoValue_DtcItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    super(alarmtype, lng, time, lat, speed);
  }

  /**
   * Field adapters are fetched from the given Gson once and shared by all reads and writes through
   * this adapter.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<DtcItem> {
    private final TypeAdapter<String> alarmtypeAdapter;
    private final TypeAdapter<Double> lngAdapter;
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Double> latAdapter;
    private final TypeAdapter<Integer> speedAdapter;
    /**
     * Per-adapter fallback values for keys the input lacks; mutating them changes later reads on
     * this instance.
     */
    private String defaultAlarmtype = null;
    private double defaultLng = 0;
    private long defaultTime = 0;
    private double defaultLat = 0;
    private int defaultSpeed = 0;

    /**
     * One Double adapter type serves both coordinate fields.
     */
    public GsonTypeAdapter(Gson gson) {
      this.alarmtypeAdapter = gson.getAdapter(String.class);
      this.lngAdapter = gson.getAdapter(Double.class);
      this.timeAdapter = gson.getAdapter(Long.class);
      this.latAdapter = gson.getAdapter(Double.class);
      this.speedAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Chainable setters; since read copies defaults when it begins, changes apply only to reads
     * that start afterwards.
     */
    public GsonTypeAdapter setDefaultAlarmtype(String defaultAlarmtype) {
      this.defaultAlarmtype = defaultAlarmtype;
      return this;
    }

    public GsonTypeAdapter setDefaultLng(double defaultLng) {
      this.defaultLng = defaultLng;
      return this;
    }

    public GsonTypeAdapter setDefaultTime(long defaultTime) {
      this.defaultTime = defaultTime;
      return this;
    }

    public GsonTypeAdapter setDefaultLat(double defaultLat) {
      this.defaultLat = defaultLat;
      return this;
    }

    public GsonTypeAdapter setDefaultSpeed(int defaultSpeed) {
      this.defaultSpeed = defaultSpeed;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, DtcItem object) throws IOException {
      // A null item produces JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("alarmtype");
      alarmtypeAdapter.write(jsonWriter, object.alarmtype());
      jsonWriter.name("lng");
      lngAdapter.write(jsonWriter, object.lng());
      jsonWriter.name("time");
      timeAdapter.write(jsonWriter, object.time());
      jsonWriter.name("lat");
      latAdapter.write(jsonWriter, object.lat());
      jsonWriter.name("speed");
      speedAdapter.write(jsonWriter, object.speed());
      jsonWriter.endObject();
    }

    @Override
    public DtcItem read(JsonReader jsonReader) throws IOException {
      // JSON null is consumed and mapped to a null item, keeping the reader in step for the next
      // token.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Absent keys keep these defaults; for example {"alarmtype":"x"} reads as alarmtype "x" with
      // lng, time, lat and speed all 0 under the initial defaults.
      String alarmtype = defaultAlarmtype;
      double lng = defaultLng;
      long time = defaultTime;
      double lat = defaultLat;
      int speed = defaultSpeed;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Keys are matched in whatever order they appear; a repeated key overwrites its earlier
        // value.
        switch (_name) {
          case "alarmtype": {
            alarmtype = alarmtypeAdapter.read(jsonReader);
            break;
          }
          case "lng": {
            // Unboxing into a primitive means a JSON null under lng, time, lat or speed throws
            // NullPointerException.
            lng = lngAdapter.read(jsonReader);
            break;
          }
          case "time": {
            time = timeAdapter.read(jsonReader);
            break;
          }
          case "lat": {
            lat = latAdapter.read(jsonReader);
            break;
          }
          case "speed": {
            speed = speedAdapter.read(jsonReader);
            break;
          }
          // Values under unknown keys are skipped whole, even if they are objects or arrays.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Closes the object so the reader is positioned after it when the item is returned.
      jsonReader.endObject();
      return new AutoValue_DtcItem(
          alarmtype,
          lng,
          time,
          lat,
          speed);
    }
  }
}
