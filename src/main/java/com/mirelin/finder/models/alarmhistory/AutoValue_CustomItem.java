/*
 * Converts CustomItem values to and from JSON objects keyed alarmtype, lng, time, lat and speed.
 * The outer class just passes its five values up to its superclass constructor, and the nested
 * adapter handles JSON. Reading begins from the adapter's stored defaults and replaces those whose
 * keys appear. It skips any other key and constructs a fresh item, so the setters called before a
 * read fix what missing keys turn into.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CustomItem extends $AutoValue_CustomItem {

  AutoValue_CustomItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    super(alarmtype, lng, time, lat, speed);
  }

  /**
   * Delegate adapters are looked up once from the supplied Gson and reused for every item this
   * adapter reads or writes.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<CustomItem> {
    private final TypeAdapter<String> alarmtypeAdapter;
    private final TypeAdapter<Double> lngAdapter;
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Double> latAdapter;
    private final TypeAdapter<Integer> speedAdapter;
    /**
     * Fallbacks for absent keys, kept on the adapter instance and read at the start of each read
     * call.
     */
    private String defaultAlarmtype = null;
    private double defaultLng = 0;
    private long defaultTime = 0;
    private double defaultLat = 0;
    private int defaultSpeed = 0;

    /**
     * lng and lat both use the Double adapter obtained from the same Gson.
     */
    public GsonTypeAdapter(Gson gson) {
      this.alarmtypeAdapter = gson.getAdapter(String.class);
      this.lngAdapter = gson.getAdapter(Double.class);
      this.timeAdapter = gson.getAdapter(Long.class);
      this.latAdapter = gson.getAdapter(Double.class);
      this.speedAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Setters return this for chaining; read snapshots the defaults into locals at its start, so
     * only reads begun after a change see it.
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
    public void write(JsonWriter jsonWriter, CustomItem object) throws IOException {
      // Writes JSON null for a null item instead of an empty object.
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
    public CustomItem read(JsonReader jsonReader) throws IOException {
      // JSON null is consumed and produces a null item so the surrounding parse can continue.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Starting from defaults means missing keys fall back to them: {"time":5,"speed":40} yields
      // alarmtype null, lng 0, time 5, lat 0, speed 40 when no setter has run.
      String alarmtype = defaultAlarmtype;
      double lng = defaultLng;
      long time = defaultTime;
      double lat = defaultLat;
      int speed = defaultSpeed;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Key order does not matter; a duplicated key keeps its last value.
        switch (_name) {
          case "alarmtype": {
            alarmtype = alarmtypeAdapter.read(jsonReader);
            break;
          }
          case "lng": {
            // Assigning the Double to a double unboxes it, so JSON null here, or under time, lat
            // or speed, throws NullPointerException.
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
          // Any unrecognised key has its entire value skipped, including nested structures.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // The closing brace must be consumed here so the reader ends just after this object.
      jsonReader.endObject();
      return new AutoValue_CustomItem(
          alarmtype,
          lng,
          time,
          lat,
          speed);
    }
  }
}
