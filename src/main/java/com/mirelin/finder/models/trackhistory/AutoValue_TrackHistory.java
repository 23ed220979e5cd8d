/*
 * Builds `TrackHistory` values and converts them to and from JSON through Gson. The nested adapter
 * writes the four fields under fixed keys. It reads them back from any key order, falling back to
 * per-field defaults and skipping unknown keys. Decoding of the "data" array goes through a list
 * adapter resolved from the same Gson instance, so each element takes whatever `DataItem` adapter
 * that Gson instance provides.
 */
package com.mirelin.finder.models.trackhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class AutoValue_TrackHistory extends $AutoValue_TrackHistory {

  AutoValue_TrackHistory(
      String msg,
      List<DataItem> data,
      String err,
      String status) {
    super(msg, data, err, status);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TrackHistory> {
    private final TypeAdapter<String> msgAdapter;
    private final TypeAdapter<List<DataItem>> dataAdapter;
    private final TypeAdapter<String> errAdapter;
    private final TypeAdapter<String> statusAdapter;
    /**
     * With these defaults, a response missing "msg" or "status" fails in the constructor, while a
     * missing "data" becomes an empty list. `Collections.emptyList()` is immutable, so callers
     * cannot add to it.
     */
    private String defaultMsg = null;
    private List<DataItem> defaultData = Collections.emptyList();
    private String defaultErr = null;
    private String defaultStatus = null;

    public GsonTypeAdapter(Gson gson) {
      this.msgAdapter = gson.getAdapter(String.class);
      // The anonymous `TypeToken` subclass keeps the `List<DataItem>` element type at runtime,
      // which a plain class literal would lose to erasure.
      this.dataAdapter = gson.getAdapter(new TypeToken<List<DataItem>>() {});
      this.errAdapter = gson.getAdapter(String.class);
      this.statusAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultMsg(String defaultMsg) {
      this.defaultMsg = defaultMsg;
      return this;
    }

    public GsonTypeAdapter setDefaultData(List<DataItem> defaultData) {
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
    public void write(JsonWriter jsonWriter, TrackHistory object) throws IOException {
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
      // A null `err` is passed to the writer as a null value. Whether the key appears then depends
      // on the writer's null-serialization setting.
      errAdapter.write(jsonWriter, object.err());
      jsonWriter.name("status");
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.endObject();
    }

    @Override
    public TrackHistory read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start from the defaults, and a key that appears more than once keeps its last
      // value.
      String msg = this.defaultMsg;
      List<DataItem> data = this.defaultData;
      String err = this.defaultErr;
      String status = this.defaultStatus;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "msg": {
            msg = msgAdapter.read(jsonReader);
            continue;
          }
          case "data": {
            // An explicit JSON null for "data" reads as null and replaces the empty-list default,
            // so construction then throws "Null data".
            data = dataAdapter.read(jsonReader);
            continue;
          }
          case "err": {
            err = errAdapter.read(jsonReader);
            continue;
          }
          case "status": {
            status = statusAdapter.read(jsonReader);
            continue;
          }
          default: {
            jsonReader.skipValue();
            continue;
          }
        }
      }
      jsonReader.endObject();
      // The constructor's null checks run here. For example, `{"data":[]}` alone throws a
      // `NullPointerException` with the message "Null msg".
      return new AutoValue_TrackHistory(msg, data, err, status);
    }
  }
}
