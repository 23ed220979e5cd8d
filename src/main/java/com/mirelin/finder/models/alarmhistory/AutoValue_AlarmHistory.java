/*
 * Converts AlarmHistory to and from JSON with one sub-adapter per field, each looked up from the
 * given Gson when the adapter is built. read starts each field from its default, overwrites it as
 * matching keys arrive, and builds the result through the checking constructor. write emits the
 * four keys in a fixed order.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AlarmHistory extends $AutoValue_AlarmHistory {

  AutoValue_AlarmHistory(
      String msg,
      Data data,
      String err,
      String status) {
    super(msg, data, err, status);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AlarmHistory> {
    private final TypeAdapter<String> msgAdapter;
    private final TypeAdapter<Data> dataAdapter;
    private final TypeAdapter<String> errAdapter;
    private final TypeAdapter<String> statusAdapter;
    /**
     * Defaults start null, so unless a setter supplies one, a JSON object lacking msg, data or
     * status reaches the constructor with null and throws a NullPointerException.
     */
    private String defaultMsg = null;
    private Data defaultData = null;
    private String defaultErr = null;
    private String defaultStatus = null;

    public GsonTypeAdapter(Gson gson) {
      this.msgAdapter = gson.getAdapter(String.class);
      // Data is read by whatever adapter this Gson resolves for Data.class, so a deserializer
      // registered on this Gson for Data takes effect here.
      this.dataAdapter = gson.getAdapter(Data.class);
      this.errAdapter = gson.getAdapter(String.class);
      this.statusAdapter = gson.getAdapter(String.class);
    }

    /**
     * The setters return the adapter for chaining; they only affect reads made after the call,
     * since read copies the defaults when it starts.
     */
    public GsonTypeAdapter setDefaultMsg(String defaultMsg) {
      this.defaultMsg = defaultMsg;
      return this;
    }

    public GsonTypeAdapter setDefaultData(Data defaultData) {
      this.defaultData = defaultData;
      return this;
    }

    public GsonTypeAdapter setDefaultErr(String defaultErr) {
      this.defaultErr = defaultErr;
      return this;
    }

    public GsonTypeAdapter setDefaultStatus(String defaultStatus) {
      this.defaultStatus = defaultStatus;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, AlarmHistory object) throws IOException {
      // A null AlarmHistory becomes a JSON null rather than an empty object, mirroring how read
      // handles null.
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
    public AlarmHistory read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null result instead of an object; the null token is consumed first so
      // the reader stays positioned correctly.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String msg = defaultMsg;
      Data data = defaultData;
      String err = defaultErr;
      String status = defaultStatus;
      // Keys may come in any order, a repeated key overwrites the earlier value, and unknown keys
      // are skipped with their whole value; for example {"code":1,"msg":"a","msg":"b"} keeps msg
      // b.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "msg": {
            msg = msgAdapter.read(jsonReader);
            break;
          }
          case "data": {
            data = dataAdapter.read(jsonReader);
            break;
          }
          case "err": {
            err = errAdapter.read(jsonReader);
            break;
          }
          case "status": {
            status = statusAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_AlarmHistory(
          msg,
          data,
          err,
          status);
    }
  }

}
