/*
 * Converts UserscoreItem values to and from JSON objects holding a time and a value. A read seeds
 * both fields from the adapter's defaults, lets keys that are present override them, skips any
 * other key, and builds a new instance.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_UserscoreItem extends $AutoValue_UserscoreItem {

  AutoValue_UserscoreItem(
      long time,
      int value) {
    super(time, value);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UserscoreItem> {
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Integer> valueAdapter;
    /**
     * Defaults apply only to missing keys: with these initial values, {"value":7} reads as time 0,
     * value 7.
     */
    private long defaultTime = 0;
    private int defaultValue = 0;

    public GsonTypeAdapter(Gson gson) {
      this.timeAdapter = gson.getAdapter(Long.class);
      this.valueAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Chainable setters; read copies the defaults at its start, so a change affects only later
     * reads.
     */
    public GsonTypeAdapter setDefaultTime(long defaultTime) {
      this.defaultTime = defaultTime;
      return this;
    }

    public GsonTypeAdapter setDefaultValue(int defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, UserscoreItem object) throws IOException {
      // A null item is written as JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("time");
      timeAdapter.write(jsonWriter, object.time());
      jsonWriter.name("value");
      valueAdapter.write(jsonWriter, object.value());
      jsonWriter.endObject();
    }

    @Override
    public UserscoreItem read(JsonReader jsonReader) throws IOException {
      // Consumes a JSON null and returns a null item.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      long time = defaultTime;
      int value = defaultValue;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "time": {
            // The read Long is unboxed, so JSON null here throws NullPointerException, and the
            // same holds for value.
            time = timeAdapter.read(jsonReader);
            break;
          }
          case "value": {
            value = valueAdapter.read(jsonReader);
            break;
          }
          // Other keys are skipped along with their whole value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_UserscoreItem(
          time,
          value);
    }
  }
}
