/*
 * Builds `DataItem` values and converts them to and from JSON through Gson. The nested adapter
 * keeps one Gson sub-adapter per field. Writing emits every field under its fixed key. Reading
 * starts each field from a configurable default, overwrites it with any matching key found in the
 * object, and passes the twelve results to the constructor. The default setters change what later
 * `read` calls produce, so they should be called before the adapter is used.
 */
package com.mirelin.finder.models.trackhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_DataItem extends $AutoValue_DataItem {

  AutoValue_DataItem(
      double altitude,
      double devbattery,
      double odometer,
      double carbattery,
      double heading,
      double latitude,
      int ignstatus,
      int numsat,
      long time,
      int mobili,
      double speed,
      double longitude) {
    // Argument order is the same as in `$AutoValue_DataItem`, so this constructor only forwards.
    super(altitude, devbattery, odometer, carbattery, heading, latitude, ignstatus, numsat, time, mobili, speed, longitude);
  }

  /**
   * Instances come from `DataItem.typeAdapter`. The adapter's only state is the per-field adapters
   * and defaults, and `read` keeps all its parse state in locals.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<DataItem> {
    private final TypeAdapter<Double> altitudeAdapter;
    private final TypeAdapter<Double> devbatteryAdapter;
    private final TypeAdapter<Double> odometerAdapter;
    private final TypeAdapter<Double> carbatteryAdapter;
    private final TypeAdapter<Double> headingAdapter;
    private final TypeAdapter<Double> latitudeAdapter;
    private final TypeAdapter<Integer> ignstatusAdapter;
    private final TypeAdapter<Integer> numsatAdapter;
    private final TypeAdapter<Long> timeAdapter;
    private final TypeAdapter<Integer> mobiliAdapter;
    private final TypeAdapter<Double> speedAdapter;
    private final TypeAdapter<Double> longitudeAdapter;
    /**
     * These fallback values are used when a key is absent from the JSON object. All are zero until
     * a setter changes them.
     */
    private double defaultAltitude = 0.0;
    private double defaultDevbattery = 0.0;
    private double defaultOdometer = 0.0;
    private double defaultCarbattery = 0.0;
    private double defaultHeading = 0.0;
    private double defaultLatitude = 0.0;
    private int defaultIgnstatus = 0;
    private int defaultNumsat = 0;
    private long defaultTime = 0L;
    private int defaultMobili = 0;
    private double defaultSpeed = 0.0;
    private double defaultLongitude = 0.0;

    /**
     * Sub-adapters are looked up once per adapter instance rather than on every read or write.
     * Several fields share the same boxed type, so they receive equivalent adapters.
     */
    public GsonTypeAdapter(Gson gson) {
      this.altitudeAdapter = gson.getAdapter(Double.class);
      this.devbatteryAdapter = gson.getAdapter(Double.class);
      this.odometerAdapter = gson.getAdapter(Double.class);
      this.carbatteryAdapter = gson.getAdapter(Double.class);
      this.headingAdapter = gson.getAdapter(Double.class);
      this.latitudeAdapter = gson.getAdapter(Double.class);
      this.ignstatusAdapter = gson.getAdapter(Integer.class);
      this.numsatAdapter = gson.getAdapter(Integer.class);
      this.timeAdapter = gson.getAdapter(Long.class);
      this.mobiliAdapter = gson.getAdapter(Integer.class);
      this.speedAdapter = gson.getAdapter(Double.class);
      this.longitudeAdapter = gson.getAdapter(Double.class);
    }

    /**
     * Each setter returns this, allowing chained calls such as
     * `setDefaultSpeed(1.0).setDefaultTime(0L)`.
     */
    public GsonTypeAdapter setDefaultAltitude(double defaultAltitude) {
      this.defaultAltitude = defaultAltitude;
      return this;
    }

    public GsonTypeAdapter setDefaultDevbattery(double defaultDevbattery) {
      this.defaultDevbattery = defaultDevbattery;
      return this;
    }

    public GsonTypeAdapter setDefaultOdometer(double defaultOdometer) {
      this.defaultOdometer = defaultOdometer;
      return this;
    }

    public GsonTypeAdapter setDefaultCarbattery(double defaultCarbattery) {
      this.defaultCarbattery = defaultCarbattery;
      return this;
    }

    public GsonTypeAdapter setDefaultHeading(double defaultHeading) {
      this.defaultHeading = defaultHeading;
      return this;
    }

    public GsonTypeAdapter setDefaultLatitude(double defaultLatitude) {
      this.defaultLatitude = defaultLatitude;
      return this;
    }

    public GsonTypeAdapter setDefaultIgnstatus(int defaultIgnstatus) {
      this.defaultIgnstatus = defaultIgnstatus;
      return this;
    }

    public GsonTypeAdapter setDefaultNumsat(int defaultNumsat) {
      this.defaultNumsat = defaultNumsat;
      return this;
    }

    public GsonTypeAdapter setDefaultTime(long defaultTime) {
      this.defaultTime = defaultTime;
      return this;
    }

    public GsonTypeAdapter setDefaultMobili(int defaultMobili) {
      this.defaultMobili = defaultMobili;
      return this;
    }

    public GsonTypeAdapter setDefaultSpeed(double defaultSpeed) {
      this.defaultSpeed = defaultSpeed;
      return this;
    }

    public GsonTypeAdapter setDefaultLongitude(double defaultLongitude) {
      this.defaultLongitude = defaultLongitude;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, DataItem object) throws IOException {
      // A null `DataItem` is written as a JSON null instead of an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // All twelve keys are always written, in a fixed order, with each primitive boxed for its
      // sub-adapter. A default or zero value is still emitted, for example "speed":0.0.
      jsonWriter.beginObject();
      jsonWriter.name("altitude");
      altitudeAdapter.write(jsonWriter, object.altitude());
      jsonWriter.name("devbattery");
      devbatteryAdapter.write(jsonWriter, object.devbattery());
      jsonWriter.name("odometer");
      odometerAdapter.write(jsonWriter, object.odometer());
      jsonWriter.name("carbattery");
      carbatteryAdapter.write(jsonWriter, object.carbattery());
      jsonWriter.name("heading");
      headingAdapter.write(jsonWriter, object.heading());
      jsonWriter.name("latitude");
      latitudeAdapter.write(jsonWriter, object.latitude());
      jsonWriter.name("ignstatus");
      ignstatusAdapter.write(jsonWriter, object.ignstatus());
      jsonWriter.name("numsat");
      numsatAdapter.write(jsonWriter, object.numsat());
      jsonWriter.name("time");
      timeAdapter.write(jsonWriter, object.time());
      jsonWriter.name("mobili");
      mobiliAdapter.write(jsonWriter, object.mobili());
      jsonWriter.name("speed");
      speedAdapter.write(jsonWriter, object.speed());
      jsonWriter.name("longitude");
      longitudeAdapter.write(jsonWriter, object.longitude());
      jsonWriter.endObject();
    }

    @Override
    public DataItem read(JsonReader jsonReader) throws IOException {
      // A JSON null token is consumed and mapped to a null `DataItem`. This lets a null element
      // inside a list decode without error.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start from the configured defaults, so missing keys keep them. For example,
      // `{"speed":12.5}` yields speed 12.5 and zero for all other fields.
      double altitude = this.defaultAltitude;
      double devbattery = this.defaultDevbattery;
      double odometer = this.defaultOdometer;
      double carbattery = this.defaultCarbattery;
      double heading = this.defaultHeading;
      double latitude = this.defaultLatitude;
      int ignstatus = this.defaultIgnstatus;
      int numsat = this.defaultNumsat;
      long time = this.defaultTime;
      int mobili = this.defaultMobili;
      double speed = this.defaultSpeed;
      double longitude = this.defaultLongitude;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Keys may arrive in any order. If a key appears twice, the later value overwrites the
        // earlier one.
        switch (_name) {
          case "altitude": {
            // Each sub-adapter returns a boxed value that is unboxed on assignment. A JSON null
            // for any of these keys therefore ends in a `NullPointerException` instead of using
            // the default.
            altitude = altitudeAdapter.read(jsonReader);
            continue;
          }
          case "devbattery": {
            devbattery = devbatteryAdapter.read(jsonReader);
            continue;
          }
          case "odometer": {
            odometer = odometerAdapter.read(jsonReader);
            continue;
          }
          case "carbattery": {
            carbattery = carbatteryAdapter.read(jsonReader);
            continue;
          }
          case "heading": {
            heading = headingAdapter.read(jsonReader);
            continue;
          }
          case "latitude": {
            latitude = latitudeAdapter.read(jsonReader);
            continue;
          }
          case "ignstatus": {
            ignstatus = ignstatusAdapter.read(jsonReader);
            continue;
          }
          case "numsat": {
            numsat = numsatAdapter.read(jsonReader);
            continue;
          }
          case "time": {
            time = timeAdapter.read(jsonReader);
            continue;
          }
          case "mobili": {
            mobili = mobiliAdapter.read(jsonReader);
            continue;
          }
          case "speed": {
            speed = speedAdapter.read(jsonReader);
            continue;
          }
          case "longitude": {
            longitude = longitudeAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys have their whole value skipped, including nested objects or arrays, so
          // extra server fields do not break parsing.
          default: {
            jsonReader.skipValue();
            continue;
          }
        }
      }
      jsonReader.endObject();
      // `endObject` must run before construction so the reader is positioned after this object for
      // the caller.
      return new AutoValue_DataItem(altitude, devbattery, odometer, carbattery, heading, latitude, ignstatus, numsat, time, mobili, speed, longitude);
    }
  }
}
