package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Value type for one standard alarm entry: alarm type, position, time and speed.
 */
final class AutoValue_StandardItem extends $AutoValue_StandardItem {

  AutoValue_StandardItem(
      String alarmtype,
      double lng,
      long time,
      double lat,
      int speed) {
    super(alarmtype, lng, time, lat, speed);
  }

  /**
   * Maps a StandardItem to and from a flat JSON object. It always writes all five keys in this
   * fixed order.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<StandardItem> {
    private final TypeAdapter<String> alarmtypeAdapter;
    private final TypeAdapter<Double> lngAdapter;
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Double> latAdapter;
    private final TypeAdapter<Integer> speedAdapter;
    private String defaultAlarmtype = null;
    private double defaultLng = 0;
    private long defaultTime = 0;
    private double defaultLat = 0;
    private int defaultSpeed = 0;

    public GsonTypeAdapter(Gson gson) {
      this.alarmtypeAdapter = gson.getAdapter(String.class);
      this.lngAdapter = gson.getAdapter(Double.class);
      this.timeAdapter = gson.getAdapter(Long.class);
      this.latAdapter = gson.getAdapter(Double.class);
      this.speedAdapter = gson.getAdapter(Integer.class);
    }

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
    public void write(JsonWriter jsonWriter, StandardItem object) throws IOException {
      // A null item is written as JSON null, not as an empty object.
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
    public StandardItem read(JsonReader jsonReader) throws IOException {
      // Consumes the null token and returns null, so the surrounding array can continue.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Absent keys keep these defaults, 0 or null unless a setter changed them. When a key is
      // repeated, the later value replaces the earlier one.
      String alarmtype = defaultAlarmtype;
      double lng = defaultLng;
      long time = defaultTime;
      double lat = defaultLat;
      int speed = defaultSpeed;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "alarmtype": {
            alarmtype = alarmtypeAdapter.read(jsonReader);
            break;
          }
          case "lng": {
            // A JSON null here is returned as null and fails on unboxing to double.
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
            // Only integral values in int range are accepted, so 80.5 fails to parse.
            speed = speedAdapter.read(jsonReader);
            break;
          }
          default: {
            // Skips an unknown key together with its value, whatever its nesting.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_StandardItem(
          alarmtype,
          lng,
          time,
          lat,
          speed);
    }
  }
}
