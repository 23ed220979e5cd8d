/*
 * Converts LoginData values to and from JSON objects with the keys msg, data, err and status,
 * holding a single Data object where GetMyVDS holds a list. Reading starts from per-adapter
 * defaults, overwrites them with matching keys in any order and skips other keys. Writing emits
 * all four keys in a fixed order, and a null object in either direction maps to JSON null.
 */
package com.mirelin.finder.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mirelin.finder.Data;

import java.io.IOException;
import java.util.Collections;

final class AutoValue_LoginData extends $AutoValue_LoginData {

  AutoValue_LoginData(
      String msg,
      Data data,
      Object err,
      String status) {
    super(msg, data, err, status);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<LoginData> {
    private final TypeAdapter<String> msgAdapter;
    private final TypeAdapter<Data> dataAdapter;
    private final TypeAdapter<Object> errAdapter;
    private final TypeAdapter<String> statusAdapter;
    private String defaultMsg = null;
    private Data defaultData = null;
    /**
     * Unlike the other defaults, err starts as an empty list, so JSON without an "err" key gives
     * an empty list instead of null. An explicit "err":null still gives null, because the key is
     * present and the Object delegate returns null for it. Every such value shares this one empty
     * list instance.
     */
    private Object defaultErr = Collections.emptyList();
    private String defaultStatus = null;

    public GsonTypeAdapter(Gson gson) {
      this.msgAdapter = gson.getAdapter(String.class);
      // Parsing of data depends entirely on the adapter Gson resolves for the Data class.
      this.dataAdapter = gson.getAdapter(Data.class);
      this.errAdapter = gson.getAdapter(Object.class);
      this.statusAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultMsg(String defaultMsg) {
      this.defaultMsg = defaultMsg;
      return this;
    }

    public GsonTypeAdapter setDefaultData(Data defaultData) {
      this.defaultData = defaultData;
      return this;
    }

    /**
     * Passing null here makes a missing err key give null, like the other properties.
     */
    public GsonTypeAdapter setDefaultErr(Object defaultErr) {
      this.defaultErr = defaultErr;
      return this;
    }

    public GsonTypeAdapter setDefaultStatus(String defaultStatus) {
      this.defaultStatus = defaultStatus;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, LoginData object) throws IOException {
      // A null object becomes JSON null, the counterpart of read returning null for a JSON null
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
    public LoginData read(JsonReader jsonReader) throws IOException {
      JsonToken _nextType = jsonReader.peek();
      if (_nextType == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String variableMsg = defaultMsg;
      Data variableData = defaultData;
      // The locals start from the defaults, so a missing "err" key keeps the empty-list default
      // and the other missing keys keep null.
      Object variableErr = defaultErr;
      String variableStatus = defaultStatus;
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
            // Unknown keys have their entire value consumed, including nested structures, so the
            // next nextName call lines up with the following key.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Arguments must stay in the constructor's order; msg and status are both Strings, so
      // swapping them would compile silently.
      return new AutoValue_LoginData(
          variableMsg,
          variableData,
          variableErr,
          variableStatus);
    }
  }

}
