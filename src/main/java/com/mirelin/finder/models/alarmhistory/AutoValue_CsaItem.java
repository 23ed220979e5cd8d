/*
 * Converts CsaItem values to and from JSON objects with the keys alarmtype, lng, time, lat and
 * speed. The concrete class only forwards its five values to its superclass constructor, and the
 * nested adapter does all the JSON work. A read starts from the adapter's default values and
 * overwrites each one whose key is present. It skips unknown keys and builds a new instance from
 * the result, so defaults set through the chained setters before a read decide what absent keys
 * become.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CsaItem extends $AutoValue_CsaItem {

  AutoValue_CsaItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    super(alarmtype, lng, time, lat, speed);
  }

  /**
   * Holds one delegate adapter per field, taken once from the Gson instance passed in, so every
   * read and write on this adapter reuses them.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<CsaItem> {
    private final TypeAdapter<String> alarmtypeAdapter;
    private final TypeAdapter<Double> lngAdapter;
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Double> latAdapter;
    private final TypeAdapter<Integer> speedAdapter;
    /**
     * Values used for keys missing from the input; this is mutable state shared by every later
     * read on this adapter instance.
     */
    private String defaultAlarmtype = null;
    private double defaultLng = 0;
    private long defaultTime = 0;
    private double defaultLat = 0;
    private int defaultSpeed = 0;

    /**
     * The same Double adapter is fetched for both lng and lat.
     */
    public GsonTypeAdapter(Gson gson) {
      this.alarmtypeAdapter = gson.getAdapter(String.class);
      this.lngAdapter = gson.getAdapter(Double.class);
      this.timeAdapter = gson.getAdapter(Long.class);
      this.latAdapter = gson.getAdapter(Double.class);
      this.speedAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Each setter returns this so defaults can be chained; because read copies the defaults when
     * it starts, a change affects only reads begun afterwards.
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
    public void write(JsonWriter jsonWriter, CsaItem object) throws IOException {
      // A null item is written as a JSON null rather than an empty object.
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
    public CsaItem read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed and yields a null item, leaving the reader positioned at the next
      // value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start at the defaults, so an absent key keeps its default: with untouched defaults,
      // {"lng":12.5} gives alarmtype null, lng 12.5, and time, lat and speed 0.
      String alarmtype = defaultAlarmtype;
      double lng = defaultLng;
      long time = defaultTime;
      double lat = defaultLat;
      int speed = defaultSpeed;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Keys may arrive in any order; if a key repeats, its last value wins.
        switch (_name) {
          case "alarmtype": {
            alarmtype = alarmtypeAdapter.read(jsonReader);
            break;
          }
          case "lng": {
            // The boxed Double is unboxed on assignment, so a JSON null under lng throws
            // NullPointerException; the same holds for time, lat and speed.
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
          // The whole value of an unknown key is skipped, nested objects and arrays included, so
          // extra fields do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the reader is left after this object before the item is
      // built.
      jsonReader.endObject();
      return new AutoValue_CsaItem(
          alarmtype,
          lng,
          time,
          lat,
          speed);
    }
  }
}
