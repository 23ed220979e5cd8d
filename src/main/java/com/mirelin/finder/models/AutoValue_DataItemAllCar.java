/*
 * Converts DataItemAllCar values to and from JSON objects through Gson's streaming reader and
 * writer, keyed by fixed property names. The nested GsonTypeAdapter gets one delegate adapter per
 * property from the Gson instance when it is built. Writing emits every property in a fixed order.
 * Reading starts each property at a configurable default, overwrites it with whatever matching
 * keys appear in any order, and skips unknown keys, then passes the results by position to the
 * package-private constructor, which hands them to the superclass. The default setters change the
 * adapter instance itself, so they apply to every read made after they are called.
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

/**
 * Concrete final subtype that the adapter's read method creates; it adds no state of its own and
 * only forwards constructor arguments.
 */
final class AutoValue_DataItemAllCar extends $AutoValue_DataItemAllCar {

  /**
   * Package-private, so instances come from code in this package such as the adapter below.
   * Argument order must match the superclass constructor exactly: every parameter except groupinfo
   * and vehicleid is a String, so swapping two of them would still compile.
   */
  AutoValue_DataItemAllCar(
      String vehicleno,
      String bindtag,
      List<List<String>> groupinfo,
      int vehicleid,
      String deviceno,
      String deviceid,
      String vehicleprefdata,
      String devicetype,
      String uts,
      String gts,
      String kts,
      String vp,
      String lt,
      String ln,
      String sp,
      String dr,
      String cb,
      String db,
      String im,
      String ta,
      String od,
      String ig,
      String nc,
      String mil,
      String add) {
    // Passes each value up in the order received; this constructor performs no checks of its own.
    super(vehicleno, bindtag, groupinfo, vehicleid, deviceno, deviceid, vehicleprefdata, devicetype, uts, gts, kts, vp, lt, ln, sp, dr, cb, db, im, ta, od, ig, nc, mil, add);
  }

  /**
   * Gson adapter for the DataItemAllCar type. Reading always produces an AutoValue_DataItemAllCar,
   * while writing accepts any DataItemAllCar and reads it only through its accessor methods.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<DataItemAllCar> {
    /**
     * One delegate per property, looked up once in the constructor and reused for every read and
     * write, so no lookup happens per value.
     */
    private final TypeAdapter<String> vehiclenoAdapter;
    private final TypeAdapter<String> bindtagAdapter;
    /**
     * groupinfo is a nested list, so its delegate handles a JSON array of string arrays, for
     * example [["a","b"],["c"]].
     */
    private final TypeAdapter<List<List<String>>> groupinfoAdapter;
    /**
     * A boxed Integer adapter serves the primitive vehicleid: values are boxed on write and
     * unboxed on read.
     */
    private final TypeAdapter<Integer> vehicleidAdapter;
    private final TypeAdapter<String> devicenoAdapter;
    private final TypeAdapter<String> deviceidAdapter;
    private final TypeAdapter<String> vehicleprefdataAdapter;
    private final TypeAdapter<String> devicetypeAdapter;
    private final TypeAdapter<String> utsAdapter;
    private final TypeAdapter<String> gtsAdapter;
    private final TypeAdapter<String> ktsAdapter;
    private final TypeAdapter<String> vpAdapter;
    private final TypeAdapter<String> ltAdapter;
    private final TypeAdapter<String> lnAdapter;
    private final TypeAdapter<String> spAdapter;
    private final TypeAdapter<String> drAdapter;
    private final TypeAdapter<String> cbAdapter;
    private final TypeAdapter<String> dbAdapter;
    private final TypeAdapter<String> imAdapter;
    private final TypeAdapter<String> taAdapter;
    private final TypeAdapter<String> odAdapter;
    private final TypeAdapter<String> igAdapter;
    private final TypeAdapter<String> ncAdapter;
    private final TypeAdapter<String> milAdapter;
    private final TypeAdapter<String> addAdapter;
    /**
     * Starting values that read uses for any key the JSON object lacks. All references start as
     * null and vehicleid as 0, so an empty object {} yields null properties and vehicleid 0 unless
     * the setters changed these.
     */
    private String defaultVehicleno = null;
    private String defaultBindtag = null;
    private List<List<String>> defaultGroupinfo = null;
    private int defaultVehicleid = 0;
    private String defaultDeviceno = null;
    private String defaultDeviceid = null;
    private String defaultVehicleprefdata = null;
    private String defaultDevicetype = null;
    private String defaultUts = null;
    private String defaultGts = null;
    private String defaultKts = null;
    private String defaultVp = null;
    private String defaultLt = null;
    private String defaultLn = null;
    private String defaultSp = null;
    private String defaultDr = null;
    private String defaultCb = null;
    private String defaultDb = null;
    private String defaultIm = null;
    private String defaultTa = null;
    private String defaultOd = null;
    private String defaultIg = null;
    private String defaultNc = null;
    private String defaultMil = null;
    private String defaultAdd = null;

    /**
     * groupinfo needs the TypeToken subclass because a plain class literal cannot carry the
     * List<List<String>> type argument; the other properties ask for adapters by class. No adapter
     * depends on another, so the order of these assignments does not matter.
     */
    public GsonTypeAdapter(Gson gson) {
      this.vehiclenoAdapter = gson.getAdapter(String.class);
      this.bindtagAdapter = gson.getAdapter(String.class);
      this.groupinfoAdapter = gson.getAdapter(new TypeToken<List<List<String>>>() {});
      this.vehicleidAdapter = gson.getAdapter(Integer.class);
      this.devicenoAdapter = gson.getAdapter(String.class);
      this.deviceidAdapter = gson.getAdapter(String.class);
      this.vehicleprefdataAdapter = gson.getAdapter(String.class);
      this.devicetypeAdapter = gson.getAdapter(String.class);
      this.utsAdapter = gson.getAdapter(String.class);
      this.gtsAdapter = gson.getAdapter(String.class);
      this.ktsAdapter = gson.getAdapter(String.class);
      this.vpAdapter = gson.getAdapter(String.class);
      this.ltAdapter = gson.getAdapter(String.class);
      this.lnAdapter = gson.getAdapter(String.class);
      this.spAdapter = gson.getAdapter(String.class);
      this.drAdapter = gson.getAdapter(String.class);
      this.cbAdapter = gson.getAdapter(String.class);
      this.dbAdapter = gson.getAdapter(String.class);
      this.imAdapter = gson.getAdapter(String.class);
      this.taAdapter = gson.getAdapter(String.class);
      this.odAdapter = gson.getAdapter(String.class);
      this.igAdapter = gson.getAdapter(String.class);
      this.ncAdapter = gson.getAdapter(String.class);
      this.milAdapter = gson.getAdapter(String.class);
      this.addAdapter = gson.getAdapter(String.class);
    }

    /**
     * Each setter replaces one default and returns this so calls can be chained after
     * construction. For example, new
     * GsonTypeAdapter(gson).setDefaultVehicleno("X").setDefaultVehicleid(7) makes later reads that
     * lack those keys return "X" and 7.
     */
    public GsonTypeAdapter setDefaultVehicleno(String defaultVehicleno) {
      this.defaultVehicleno = defaultVehicleno;
      return this;
    }

    public GsonTypeAdapter setDefaultBindtag(String defaultBindtag) {
      this.defaultBindtag = defaultBindtag;
      return this;
    }

    /**
     * The list is stored by reference and given to every value read without a groupinfo key, so
     * all those values share one list object.
     */
    public GsonTypeAdapter setDefaultGroupinfo(List<List<String>> defaultGroupinfo) {
      this.defaultGroupinfo = defaultGroupinfo;
      return this;
    }

    /**
     * Takes a primitive, so the vehicleid default can never be null.
     */
    public GsonTypeAdapter setDefaultVehicleid(int defaultVehicleid) {
      this.defaultVehicleid = defaultVehicleid;
      return this;
    }

    public GsonTypeAdapter setDefaultDeviceno(String defaultDeviceno) {
      this.defaultDeviceno = defaultDeviceno;
      return this;
    }

    public GsonTypeAdapter setDefaultDeviceid(String defaultDeviceid) {
      this.defaultDeviceid = defaultDeviceid;
      return this;
    }

    public GsonTypeAdapter setDefaultVehicleprefdata(String defaultVehicleprefdata) {
      this.defaultVehicleprefdata = defaultVehicleprefdata;
      return this;
    }

    public GsonTypeAdapter setDefaultDevicetype(String defaultDevicetype) {
      this.defaultDevicetype = defaultDevicetype;
      return this;
    }

    public GsonTypeAdapter setDefaultUts(String defaultUts) {
      this.defaultUts = defaultUts;
      return this;
    }

    public GsonTypeAdapter setDefaultGts(String defaultGts) {
      this.defaultGts = defaultGts;
      return this;
    }

    public GsonTypeAdapter setDefaultKts(String defaultKts) {
      this.defaultKts = defaultKts;
      return this;
    }

    public GsonTypeAdapter setDefaultVp(String defaultVp) {
      this.defaultVp = defaultVp;
      return this;
    }

    public GsonTypeAdapter setDefaultLt(String defaultLt) {
      this.defaultLt = defaultLt;
      return this;
    }

    public GsonTypeAdapter setDefaultLn(String defaultLn) {
      this.defaultLn = defaultLn;
      return this;
    }

    public GsonTypeAdapter setDefaultSp(String defaultSp) {
      this.defaultSp = defaultSp;
      return this;
    }

    public GsonTypeAdapter setDefaultDr(String defaultDr) {
      this.defaultDr = defaultDr;
      return this;
    }

    public GsonTypeAdapter setDefaultCb(String defaultCb) {
      this.defaultCb = defaultCb;
      return this;
    }

    public GsonTypeAdapter setDefaultDb(String defaultDb) {
      this.defaultDb = defaultDb;
      return this;
    }

    public GsonTypeAdapter setDefaultIm(String defaultIm) {
      this.defaultIm = defaultIm;
      return this;
    }

    public GsonTypeAdapter setDefaultTa(String defaultTa) {
      this.defaultTa = defaultTa;
      return this;
    }

    public GsonTypeAdapter setDefaultOd(String defaultOd) {
      this.defaultOd = defaultOd;
      return this;
    }

    public GsonTypeAdapter setDefaultIg(String defaultIg) {
      this.defaultIg = defaultIg;
      return this;
    }

    public GsonTypeAdapter setDefaultNc(String defaultNc) {
      this.defaultNc = defaultNc;
      return this;
    }

    public GsonTypeAdapter setDefaultMil(String defaultMil) {
      this.defaultMil = defaultMil;
      return this;
    }

    public GsonTypeAdapter setDefaultAdd(String defaultAdd) {
      this.defaultAdd = defaultAdd;
      return this;
    }

    /**
     * A null object is written as JSON null rather than an empty object, which mirrors read
     * returning null for a JSON null.
     */
    @Override
    public void write(JsonWriter jsonWriter, DataItemAllCar object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are always emitted in this fixed order and every property gets its name written. Null
      // property values are passed to the delegate unchanged, so the delegate decides how a null
      // appears.
      jsonWriter.beginObject();
      jsonWriter.name("vehicleno");
      vehiclenoAdapter.write(jsonWriter, object.vehicleno());
      jsonWriter.name("bindtag");
      bindtagAdapter.write(jsonWriter, object.bindtag());
      jsonWriter.name("groupinfo");
      groupinfoAdapter.write(jsonWriter, object.groupinfo());
      jsonWriter.name("vehicleid");
      // The primitive from object.vehicleid() is boxed here to fit the Integer delegate, so it is
      // written as a JSON number.
      vehicleidAdapter.write(jsonWriter, object.vehicleid());
      jsonWriter.name("deviceno");
      devicenoAdapter.write(jsonWriter, object.deviceno());
      jsonWriter.name("deviceid");
      deviceidAdapter.write(jsonWriter, object.deviceid());
      jsonWriter.name("vehicleprefdata");
      vehicleprefdataAdapter.write(jsonWriter, object.vehicleprefdata());
      jsonWriter.name("devicetype");
      devicetypeAdapter.write(jsonWriter, object.devicetype());
      jsonWriter.name("uts");
      utsAdapter.write(jsonWriter, object.uts());
      jsonWriter.name("gts");
      gtsAdapter.write(jsonWriter, object.gts());
      jsonWriter.name("kts");
      ktsAdapter.write(jsonWriter, object.kts());
      jsonWriter.name("vp");
      vpAdapter.write(jsonWriter, object.vp());
      jsonWriter.name("lt");
      ltAdapter.write(jsonWriter, object.lt());
      jsonWriter.name("ln");
      lnAdapter.write(jsonWriter, object.ln());
      jsonWriter.name("sp");
      spAdapter.write(jsonWriter, object.sp());
      jsonWriter.name("dr");
      drAdapter.write(jsonWriter, object.dr());
      jsonWriter.name("cb");
      cbAdapter.write(jsonWriter, object.cb());
      jsonWriter.name("db");
      dbAdapter.write(jsonWriter, object.db());
      jsonWriter.name("im");
      imAdapter.write(jsonWriter, object.im());
      jsonWriter.name("ta");
      taAdapter.write(jsonWriter, object.ta());
      jsonWriter.name("od");
      odAdapter.write(jsonWriter, object.od());
      jsonWriter.name("ig");
      igAdapter.write(jsonWriter, object.ig());
      jsonWriter.name("nc");
      ncAdapter.write(jsonWriter, object.nc());
      jsonWriter.name("mil");
      milAdapter.write(jsonWriter, object.mil());
      jsonWriter.name("add");
      addAdapter.write(jsonWriter, object.add());
      // Closes the object opened above; without this pairing the writer is left inside an
      // unfinished object.
      jsonWriter.endObject();
    }

    /**
     * Returns null for a JSON null token. Any other token must start a JSON object, or beginObject
     * throws.
     */
    @Override
    public DataItemAllCar read(JsonReader jsonReader) throws IOException {
      // Peeking does not consume the token, so beginObject below still sees the opening brace when
      // the value is not null.
      JsonToken _nextType = jsonReader.peek();
      if (_nextType == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // The locals start from the current defaults, so a key missing from the JSON keeps its
      // default instead of becoming null.
      String variableVehicleno = defaultVehicleno;
      String variableBindtag = defaultBindtag;
      List<List<String>> variableGroupinfo = defaultGroupinfo;
      int variableVehicleid = defaultVehicleid;
      String variableDeviceno = defaultDeviceno;
      String variableDeviceid = defaultDeviceid;
      String variableVehicleprefdata = defaultVehicleprefdata;
      String variableDevicetype = defaultDevicetype;
      String variableUts = defaultUts;
      String variableGts = defaultGts;
      String variableKts = defaultKts;
      String variableVp = defaultVp;
      String variableLt = defaultLt;
      String variableLn = defaultLn;
      String variableSp = defaultSp;
      String variableDr = defaultDr;
      String variableCb = defaultCb;
      String variableDb = defaultDb;
      String variableIm = defaultIm;
      String variableTa = defaultTa;
      String variableOd = defaultOd;
      String variableIg = defaultIg;
      String variableNc = defaultNc;
      String variableMil = defaultMil;
      String variableAdd = defaultAdd;
      // Keys may arrive in any order. A repeated key is read each time and the last one wins, so
      // {"lt":"1","lt":"2"} leaves lt as "2".
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Names are matched case-sensitively, so a key such as "VehicleNo" falls through to
        // default and is skipped.
        switch (_name) {
          case "vehicleno": {
            variableVehicleno = vehiclenoAdapter.read(jsonReader);
            // continue goes straight to the next key; every known case ends with it, so none falls
            // into the default branch.
            continue;
          }
          case "bindtag": {
            variableBindtag = bindtagAdapter.read(jsonReader);
            continue;
          }
          case "groupinfo": {
            variableGroupinfo = groupinfoAdapter.read(jsonReader);
            continue;
          }
          case "vehicleid": {
            // The boxed Integer from the delegate is unboxed into the int local.
            variableVehicleid = vehicleidAdapter.read(jsonReader);
            continue;
          }
          case "deviceno": {
            variableDeviceno = devicenoAdapter.read(jsonReader);
            continue;
          }
          case "deviceid": {
            variableDeviceid = deviceidAdapter.read(jsonReader);
            continue;
          }
          case "vehicleprefdata": {
            variableVehicleprefdata = vehicleprefdataAdapter.read(jsonReader);
            continue;
          }
          case "devicetype": {
            variableDevicetype = devicetypeAdapter.read(jsonReader);
            continue;
          }
          case "uts": {
            variableUts = utsAdapter.read(jsonReader);
            continue;
          }
          case "gts": {
            variableGts = gtsAdapter.read(jsonReader);
            continue;
          }
          case "kts": {
            variableKts = ktsAdapter.read(jsonReader);
            continue;
          }
          case "vp": {
            variableVp = vpAdapter.read(jsonReader);
            continue;
          }
          case "lt": {
            variableLt = ltAdapter.read(jsonReader);
            continue;
          }
          case "ln": {
            variableLn = lnAdapter.read(jsonReader);
            continue;
          }
          case "sp": {
            variableSp = spAdapter.read(jsonReader);
            continue;
          }
          case "dr": {
            variableDr = drAdapter.read(jsonReader);
            continue;
          }
          case "cb": {
            variableCb = cbAdapter.read(jsonReader);
            continue;
          }
          case "db": {
            variableDb = dbAdapter.read(jsonReader);
            continue;
          }
          case "im": {
            variableIm = imAdapter.read(jsonReader);
            continue;
          }
          case "ta": {
            variableTa = taAdapter.read(jsonReader);
            continue;
          }
          case "od": {
            variableOd = odAdapter.read(jsonReader);
            continue;
          }
          case "ig": {
            variableIg = igAdapter.read(jsonReader);
            continue;
          }
          case "nc": {
            variableNc = ncAdapter.read(jsonReader);
            continue;
          }
          case "mil": {
            variableMil = milAdapter.read(jsonReader);
            continue;
          }
          case "add": {
            variableAdd = addAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys have their whole value consumed, including nested objects or arrays,
          // which keeps the reader on the next key. For example, {"foo":{"x":1},"sp":"5"} skips
          // foo and still reads sp as "5".
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the caller's reader sits just after this object. This
      // matters when the adapter reads elements of an enclosing array.
      jsonReader.endObject();
      // Arguments must follow the constructor's parameter order exactly; most are Strings, so a
      // misplaced one compiles but stores its value under the wrong property.
      return new AutoValue_DataItemAllCar(
          variableVehicleno,
          variableBindtag,
          variableGroupinfo,
          variableVehicleid,
          variableDeviceno,
          variableDeviceid,
          variableVehicleprefdata,
          variableDevicetype,
          variableUts,
          variableGts,
          variableKts,
          variableVp,
          variableLt,
          variableLn,
          variableSp,
          variableDr,
          variableCb,
          variableDb,
          variableIm,
          variableTa,
          variableOd,
          variableIg,
          variableNc,
          variableMil,
          variableAdd);
    }
  }
}
