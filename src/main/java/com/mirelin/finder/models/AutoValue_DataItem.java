/*
 * Concrete DataItem plus a Gson TypeAdapter that converts it to and from a JSON object with eight
 * keys. The adapter's constructor fetches one delegate adapter per field from the Gson instance.
 * The optional setDefault calls fill in values for keys missing from the input, and read then
 * builds a new AutoValue_DataItem through the constructor here. write emits the same eight keys,
 * so this adapter can read back what it writes.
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

final class AutoValue_DataItem extends $AutoValue_DataItem {

    /**
     * Forwards all eight values to the superclass in the same order; the adapter's read below
     * calls it once per JSON object.
     */
    AutoValue_DataItem(
            String vehicleno,
            String bindtag,
            List<List<String>> groupinfo,
            int vehicleid,
            String deviceno,
            String deviceid,
            String vehicleprefdata,
            String devicetype) {
        super(vehicleno, bindtag, groupinfo, vehicleid, deviceno, deviceid, vehicleprefdata, devicetype);
    }

    /**
     * One instance holds both the delegate adapters and the defaults, so defaults set on it apply
     * to every later read through that instance.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<DataItem> {

        private final TypeAdapter<String> vehiclenoAdapter;
        private final TypeAdapter<String> bindtagAdapter;
        private final TypeAdapter<List<List<String>>> groupinfoAdapter;
        private final TypeAdapter<Integer> vehicleidAdapter;
        private final TypeAdapter<String> devicenoAdapter;
        private final TypeAdapter<String> deviceidAdapter;
        private final TypeAdapter<String> vehicleprefdataAdapter;
        private final TypeAdapter<String> devicetypeAdapter;
        /**
         * Defaults start as null, or 0 for the int vehicleid, so a key absent from the JSON yields
         * that value unless a setter changed it.
         */
        private String defaultVehicleno = null;
        private String defaultBindtag = null;
        private List<List<String>> defaultGroupinfo = null;
        private int defaultVehicleid = 0;
        private String defaultDeviceno = null;
        private String defaultDeviceid = null;
        private String defaultVehicleprefdata = null;
        private String defaultDevicetype = null;

        public GsonTypeAdapter(Gson gson) {
            this.vehiclenoAdapter = gson.getAdapter(String.class);
            this.bindtagAdapter = gson.getAdapter(String.class);
            // The anonymous TypeToken subclass keeps the nested generic type List<List<String>>,
            // which a class literal cannot express. The delegate therefore produces lists of
            // string lists.
            this.groupinfoAdapter = gson.getAdapter(new TypeToken<List<List<String>>>() {
            });
            this.vehicleidAdapter = gson.getAdapter(Integer.class);
            this.devicenoAdapter = gson.getAdapter(String.class);
            this.deviceidAdapter = gson.getAdapter(String.class);
            this.vehicleprefdataAdapter = gson.getAdapter(String.class);
            this.devicetypeAdapter = gson.getAdapter(String.class);
        }

        /**
         * Each setter returns this so calls can be chained after the constructor; a default
         * changed between reads only affects the reads that follow.
         */
        public GsonTypeAdapter setDefaultVehicleno(String defaultVehicleno) {
            this.defaultVehicleno = defaultVehicleno;
            return this;
        }

        public GsonTypeAdapter setDefaultBindtag(String defaultBindtag) {
            this.defaultBindtag = defaultBindtag;
            return this;
        }

        public GsonTypeAdapter setDefaultGroupinfo(List<List<String>> defaultGroupinfo) {
            this.defaultGroupinfo = defaultGroupinfo;
            return this;
        }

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

        @Override
        public void write(JsonWriter jsonWriter, DataItem object) throws IOException {
            // A null DataItem is written as a JSON null instead of an object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("vehicleno");
            vehiclenoAdapter.write(jsonWriter, object.vehicleno());
            jsonWriter.name("bindtag");
            bindtagAdapter.write(jsonWriter, object.bindtag());
            jsonWriter.name("groupinfo");
            groupinfoAdapter.write(jsonWriter, object.groupinfo());
            jsonWriter.name("vehicleid");
            // vehicleid() returns an int, which is boxed to Integer for the delegate adapter.
            vehicleidAdapter.write(jsonWriter, object.vehicleid());
            jsonWriter.name("deviceno");
            devicenoAdapter.write(jsonWriter, object.deviceno());
            jsonWriter.name("deviceid");
            deviceidAdapter.write(jsonWriter, object.deviceid());
            jsonWriter.name("vehicleprefdata");
            vehicleprefdataAdapter.write(jsonWriter, object.vehicleprefdata());
            jsonWriter.name("devicetype");
            devicetypeAdapter.write(jsonWriter, object.devicetype());
            jsonWriter.endObject();
        }

        @Override
        public DataItem read(JsonReader jsonReader) throws IOException {
            // A JSON null maps back to a null DataItem, mirroring write. nextNull consumes the
            // token so the reader moves past it.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each local starts at its default and is overwritten only if its key appears. Key
            // order does not matter, and if a key repeats the last value wins.
            String vehicleno = defaultVehicleno;
            String bindtag = defaultBindtag;
            List<List<String>> groupinfo = defaultGroupinfo;
            int vehicleid = defaultVehicleid;
            String deviceno = defaultDeviceno;
            String deviceid = defaultDeviceid;
            String vehicleprefdata = defaultVehicleprefdata;
            String devicetype = defaultDevicetype;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                switch (_name) {
                    case "vehicleno": {
                        vehicleno = vehiclenoAdapter.read(jsonReader);
                        break;
                    }
                    case "bindtag": {
                        bindtag = bindtagAdapter.read(jsonReader);
                        break;
                    }
                    case "groupinfo": {
                        groupinfo = groupinfoAdapter.read(jsonReader);
                        break;
                    }
                    case "vehicleid": {
                        // The Integer from the delegate is unboxed into the int, so a JSON null
                        // under this key throws NullPointerException.
                        vehicleid = vehicleidAdapter.read(jsonReader);
                        break;
                    }
                    case "deviceno": {
                        deviceno = devicenoAdapter.read(jsonReader);
                        break;
                    }
                    case "deviceid": {
                        deviceid = deviceidAdapter.read(jsonReader);
                        break;
                    }
                    case "vehicleprefdata": {
                        vehicleprefdata = vehicleprefdataAdapter.read(jsonReader);
                        break;
                    }
                    case "devicetype": {
                        devicetype = devicetypeAdapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // An unknown key is skipped together with its whole value, nested arrays
                        // and objects included, so extra fields in the input do not stop parsing.
                        jsonReader.skipValue();
                    }
                }
            }
            // endObject consumes the closing brace, leaving the reader after this object so an
            // enclosing array or object can continue.
            jsonReader.endObject();
            return new AutoValue_DataItem(vehicleno, bindtag, groupinfo, vehicleid, deviceno, deviceid, vehicleprefdata, devicetype);
        }
    }
}
