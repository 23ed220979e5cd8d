/*
 * Final concrete DataItem together with its Gson TypeAdapter. write emits the six fields as one
 * JSON object. read fills six locals from the keys it finds, starting from per-adapter defaults,
 * and passes them to the inherited constructor. That constructor's null checks on vehicleno and
 * deviceid are the only validation applied to parsed input.
 */
package com.mirelin.finder.models.allbattery;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_DataItem extends $AutoValue_DataItem {

  AutoValue_DataItem(
      String vehicleno,
      long det,
      long pt,
      int cond1,
      int vehicleid,
      String deviceid) {
    super(vehicleno, det, pt, cond1, vehicleid, deviceid);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<DataItem> {
    private final TypeAdapter<String> vehiclenoAdapter;
    private final TypeAdapter<Long> detAdapter;
    private final TypeAdapter<Long> ptAdapter;
    private final TypeAdapter<Integer> cond1Adapter;
    private final TypeAdapter<Integer> vehicleidAdapter;
    private final TypeAdapter<String> deviceidAdapter;
    /**
     * vehicleno and deviceid default to null, so an object lacking either one fails construction
     * unless a default is set; the four numeric fields default to 0.
     */
    private String defaultVehicleno = null;
    private long defaultDet = 0L;
    private long defaultPt = 0L;
    private int defaultCond1 = 0;
    private int defaultVehicleid = 0;
    private String defaultDeviceid = null;

    /**
     * The numeric fields use the boxed Long and Integer adapters; values returned by read are
     * unboxed into the primitive locals below.
     */
    public GsonTypeAdapter(Gson gson) {
      this.vehiclenoAdapter = gson.getAdapter(String.class);
      this.detAdapter = gson.getAdapter(Long.class);
      this.ptAdapter = gson.getAdapter(Long.class);
      this.cond1Adapter = gson.getAdapter(Integer.class);
      this.vehicleidAdapter = gson.getAdapter(Integer.class);
      this.deviceidAdapter = gson.getAdapter(String.class);
    }

    /**
     * Setters return this for chaining, and each one changes the fallback used by every later read
     * on this adapter.
     */
    public GsonTypeAdapter setDefaultVehicleno(String defaultVehicleno) {
      this.defaultVehicleno = defaultVehicleno;
      return this;
    }

    public GsonTypeAdapter setDefaultDet(long defaultDet) {
      this.defaultDet = defaultDet;
      return this;
    }

    public GsonTypeAdapter setDefaultPt(long defaultPt) {
      this.defaultPt = defaultPt;
      return this;
    }

    public GsonTypeAdapter setDefaultCond1(int defaultCond1) {
      this.defaultCond1 = defaultCond1;
      return this;
    }

    public GsonTypeAdapter setDefaultVehicleid(int defaultVehicleid) {
      this.defaultVehicleid = defaultVehicleid;
      return this;
    }

    public GsonTypeAdapter setDefaultDeviceid(String defaultDeviceid) {
      this.defaultDeviceid = defaultDeviceid;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, DataItem object) throws IOException {
      // A null item becomes a JSON null; otherwise all six keys are written in the same order as
      // the constructor parameters.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("vehicleno");
      vehiclenoAdapter.write(jsonWriter, object.vehicleno());
      jsonWriter.name("det");
      detAdapter.write(jsonWriter, object.det());
      jsonWriter.name("pt");
      ptAdapter.write(jsonWriter, object.pt());
      jsonWriter.name("cond1");
      cond1Adapter.write(jsonWriter, object.cond1());
      jsonWriter.name("vehicleid");
      vehicleidAdapter.write(jsonWriter, object.vehicleid());
      jsonWriter.name("deviceid");
      deviceidAdapter.write(jsonWriter, object.deviceid());
      jsonWriter.endObject();
    }

    @Override
    public DataItem read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null DataItem, and nextNull consumes the token so the enclosing
      // reader can continue.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Starts each read from the adapter's current defaults held in locals, so the parsed values
      // never leak into later reads; duplicate keys keep the last value.
      String defaultVehicleno = this.defaultVehicleno;
      long defaultDet = this.defaultDet;
      long defaultPt = this.defaultPt;
      int defaultCond1 = this.defaultCond1;
      int defaultVehicleid = this.defaultVehicleid;
      String defaultDeviceid = this.defaultDeviceid;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "vehicleno": {
            defaultVehicleno = vehiclenoAdapter.read(jsonReader);
            break;
          }
          case "det": {
            defaultDet = detAdapter.read(jsonReader);
            break;
          }
          case "pt": {
            defaultPt = ptAdapter.read(jsonReader);
            break;
          }
          case "cond1": {
            defaultCond1 = cond1Adapter.read(jsonReader);
            break;
          }
          case "vehicleid": {
            defaultVehicleid = vehicleidAdapter.read(jsonReader);
            break;
          }
          case "deviceid": {
            defaultDeviceid = deviceidAdapter.read(jsonReader);
            break;
          }
          // Any other name has its value skipped whole, so extra keys are tolerated.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Builds the item through the superclass constructor's null checks. For input
      // {"vehicleno":"A1","det":5} with no defaults set, deviceid stays null and this call throws
      // NullPointerException with the message "Null deviceid".
      return new AutoValue_DataItem(
          defaultVehicleno,
          defaultDet,
          defaultPt,
          defaultCond1,
          defaultVehicleid,
          defaultDeviceid);
    }
  }
}
