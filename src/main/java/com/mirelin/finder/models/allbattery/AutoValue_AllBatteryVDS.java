/*
 * Final concrete AllBatteryVDS together with its Gson TypeAdapter. write emits the four fields as
 * one JSON object. read walks the names of one object, fills four locals and builds the instance
 * through the checking constructor inherited from $AutoValue_AllBatteryVDS. The fallback value for
 * each field lives in a mutable field on the adapter and can be changed with chained setters
 * before use; each read starts from whatever those fields hold at that moment.
 */
package com.mirelin.finder.models.allbattery;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class AutoValue_AllBatteryVDS extends $AutoValue_AllBatteryVDS {

  AutoValue_AllBatteryVDS(
      String msg,
      List<DataItem> data,
      String err,
      String status) {
    super(msg, data, err, status);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AllBatteryVDS> {
    private final TypeAdapter<String> msgAdapter;
    private final TypeAdapter<List<DataItem>> dataAdapter;
    private final TypeAdapter<String> errAdapter;
    private final TypeAdapter<String> statusAdapter;
    /**
     * Fallbacks for keys the JSON omits. msg and status start as null, so an object without them
     * makes construction throw NullPointerException unless a default is set. data starts as an
     * empty list, so a missing data key yields an empty list, while an explicit JSON null for data
     * still throws.
     */
    private String defaultMsg = null;
    private List<DataItem> defaultData = Collections.emptyList();
    private String defaultErr = null;
    private String defaultStatus = null;

    /**
     * Fetches one delegate adapter per field from the given Gson. data needs a TypeToken because
     * List<DataItem> is generic, and a Class literal would lose the element type.
     */
    public GsonTypeAdapter(Gson gson) {
      this.msgAdapter = gson.getAdapter(String.class);
      this.dataAdapter = gson.getAdapter(new TypeToken<List<DataItem>>() {});
      this.errAdapter = gson.getAdapter(String.class);
      this.statusAdapter = gson.getAdapter(String.class);
    }

    /**
     * Each setter returns this so that several defaults can be chained on one adapter; the change
     * affects every later read.
     */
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
    public void write(JsonWriter jsonWriter, AllBatteryVDS object) throws IOException {
      // A null object is written as a JSON null instead of an empty object.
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
    public AllBatteryVDS read(JsonReader jsonReader) throws IOException {
      // Consumes a JSON null token and returns null, which leaves the reader positioned after the
      // value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Copies the defaults into locals so that parsed values never overwrite the adapter's own
      // fields; a repeated key just overwrites the local, so its last occurrence wins.
      String defaultMsg = this.defaultMsg;
      List<DataItem> defaultData = this.defaultData;
      String defaultErr = this.defaultErr;
      String defaultStatus = this.defaultStatus;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "msg": {
            defaultMsg = msgAdapter.read(jsonReader);
            break;
          }
          case "data": {
            defaultData = dataAdapter.read(jsonReader);
            break;
          }
          case "err": {
            defaultErr = errAdapter.read(jsonReader);
            break;
          }
          case "status": {
            defaultStatus = statusAdapter.read(jsonReader);
            break;
          }
          // Unknown names have their whole value skipped, nested objects included, so extra fields
          // do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_AllBatteryVDS(
          defaultMsg,
          defaultData,
          defaultErr,
          defaultStatus);
    }
  }
}
