/*
 * Converts GetMyVDS values to and from JSON objects with the keys msg, data, err and status. The
 * nested adapter gets its delegates from Gson once and writes the four keys in a fixed order. On
 * reading it starts from configurable defaults, overwrites them with matching keys and skips any
 * others. Each element of the data list goes through whatever adapter Gson resolves for
 * DataItemAllCar, so element parsing depends on that adapter.
 */
package com.mirelin.finder.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_GetMyVDS extends $AutoValue_GetMyVDS {

  AutoValue_GetMyVDS(
      String msg,
      List<DataItemAllCar> data,
      Object err,
      String status) {
    super(msg, data, err, status);
  }

  /**
   * Build it with a Gson instance and call the setters before reading, because each read copies
   * the defaults as they stand when it starts.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<GetMyVDS> {
    private final TypeAdapter<String> msgAdapter;
    private final TypeAdapter<List<DataItemAllCar>> dataAdapter;
    /**
     * err is typed Object, so Gson's general Object adapter reads whatever JSON shape arrives
     * (string, number, list or map) and, when writing, chooses an adapter by the value's runtime
     * type.
     */
    private final TypeAdapter<Object> errAdapter;
    private final TypeAdapter<String> statusAdapter;
    private String defaultMsg = null;
    private List<DataItemAllCar> defaultData = null;
    private Object defaultErr = null;
    private String defaultStatus = null;

    public GsonTypeAdapter(Gson gson) {
      this.msgAdapter = gson.getAdapter(String.class);
      // The TypeToken keeps the DataItemAllCar element type, which a class literal for List would
      // lose.
      this.dataAdapter = gson.getAdapter(new TypeToken<List<DataItemAllCar>>() {});
      this.errAdapter = gson.getAdapter(Object.class);
      this.statusAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultMsg(String defaultMsg) {
      this.defaultMsg = defaultMsg;
      return this;
    }

    public GsonTypeAdapter setDefaultData(List<DataItemAllCar> defaultData) {
      this.defaultData = defaultData;
      return this;
    }

    public GsonTypeAdapter setDefaultErr(Object defaultErr) {
      this.defaultErr = defaultErr;
      return this;
    }

    public GsonTypeAdapter setDefaultStatus(String defaultStatus) {
      this.defaultStatus = defaultStatus;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, GetMyVDS object) throws IOException {
      // A null object is written as JSON null, which matches read returning null for a JSON null
      // token.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("msg");
      msgAdapter.write(jsonWriter, object.msg());
      jsonWriter.name("data");
      dataAdapter.write(jsonWriter, object.data());
      jsonWriter.name("err");
      errAdapter.write(jsonWriter, object.err());
      jsonWriter.name("status");
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.endObject();
    }

    @Override
    public GetMyVDS read(JsonReader jsonReader) throws IOException {
      JsonToken _nextType = jsonReader.peek();
      if (_nextType == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String variableMsg = defaultMsg;
      List<DataItemAllCar> variableData = defaultData;
      Object variableErr = defaultErr;
      String variableStatus = defaultStatus;
      // Missing keys keep their defaults, a repeated key takes its last value, and skipValue drops
      // unknown keys whole.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "msg": {
            variableMsg = msgAdapter.read(jsonReader);
            continue;
          }
          case "data": {
            variableData = dataAdapter.read(jsonReader);
            continue;
          }
          case "err": {
            variableErr = errAdapter.read(jsonReader);
            continue;
          }
          case "status": {
            variableStatus = statusAdapter.read(jsonReader);
            continue;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the caller's reader is positioned after this object.
      jsonReader.endObject();
      return new AutoValue_GetMyVDS(
          variableMsg,
          variableData,
          variableErr,
          variableStatus);
    }
  }

}
