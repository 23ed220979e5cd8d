/*
 * Converts SocketData values to and from JSON objects with Gson, using fixed key names that match
 * the SocketData accessors. AutoValue_SocketData is the concrete value that the reader builds. Its
 * nested GsonTypeAdapter holds one Gson delegate per field, fetched once in the constructor, and
 * one mutable default per field. write emits every field in a fixed key order. read starts each
 * field from its current default, overwrites it from any matching key, and then builds an
 * immutable instance. The default setters change the adapter itself, so they must be called before
 * the reads they are meant to affect.
 */
package com.mirelin.finder.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete value class whose constructor passes all seventeen values to the superclass in accessor
 * order; read below calls it in this same order, so reordering these parameters means reordering
 * that call too.
 */
final class AutoValue_SocketData extends $AutoValue_SocketData {
    AutoValue_SocketData(String add, double ln, int im, long gts, double lt, long kts, int ta, int dr, int mil, long uts, double od, int nc, int vp, int sp, double db, int ig, double cb) {
        super(add, ln, im, gts, lt, kts, ta, dr, mil, uts, od, nc, vp, sp, db, ig, cb);
    }

    /**
     * Gson adapter for SocketData; each instance carries its own defaults, so two adapters built
     * from the same Gson can fill missing keys differently.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<SocketData> {
        /**
         * Fallbacks that read uses for keys absent from the input: null for add and zero for every
         * number, until a setter changes them.
         */
        private String defaultAdd = null;
        private double defaultCb = 0.0d;
        private double defaultDb = 0.0d;
        private int defaultDr = 0;
        private long defaultGts = 0;
        private int defaultIg = 0;
        private int defaultIm = 0;
        private long defaultKts = 0;
        private double defaultLn = 0.0d;
        private double defaultLt = 0.0d;
        private int defaultMil = 0;
        private int defaultNc = 0;
        private double defaultOd = 0.0d;
        private int defaultSp = 0;
        private int defaultTa = 0;
        private long defaultUts = 0;
        private int defaultVp = 0;
        /**
         * Delegates for each field, fetched from Gson once so that read and write do not look them
         * up per value; numeric fields go through the boxed wrapper adapters and are unboxed in
         * read.
         */
        private final TypeAdapter<String> addAdapter;
        private final TypeAdapter<Double> cbAdapter;
        private final TypeAdapter<Double> dbAdapter;
        private final TypeAdapter<Integer> drAdapter;
        private final TypeAdapter<Long> gtsAdapter;
        private final TypeAdapter<Integer> igAdapter;
        private final TypeAdapter<Integer> imAdapter;
        private final TypeAdapter<Long> ktsAdapter;
        private final TypeAdapter<Double> lnAdapter;
        private final TypeAdapter<Double> ltAdapter;
        private final TypeAdapter<Integer> milAdapter;
        private final TypeAdapter<Integer> ncAdapter;
        private final TypeAdapter<Double> odAdapter;
        private final TypeAdapter<Integer> spAdapter;
        private final TypeAdapter<Integer> taAdapter;
        private final TypeAdapter<Long> utsAdapter;
        private final TypeAdapter<Integer> vpAdapter;

        /**
         * Resolves every delegate from the given Gson, so any adapter that this Gson instance has
         * registered for String, Double, Integer or Long is the one used here.
         */
        public GsonTypeAdapter(Gson gson) {
            this.addAdapter = gson.getAdapter(String.class);
            this.lnAdapter = gson.getAdapter(Double.class);
            this.imAdapter = gson.getAdapter(Integer.class);
            this.gtsAdapter = gson.getAdapter(Long.class);
            this.ltAdapter = gson.getAdapter(Double.class);
            this.ktsAdapter = gson.getAdapter(Long.class);
            this.taAdapter = gson.getAdapter(Integer.class);
            this.drAdapter = gson.getAdapter(Integer.class);
            this.milAdapter = gson.getAdapter(Integer.class);
            this.utsAdapter = gson.getAdapter(Long.class);
            this.odAdapter = gson.getAdapter(Double.class);
            this.ncAdapter = gson.getAdapter(Integer.class);
            this.vpAdapter = gson.getAdapter(Integer.class);
            this.spAdapter = gson.getAdapter(Integer.class);
            this.dbAdapter = gson.getAdapter(Double.class);
            this.igAdapter = gson.getAdapter(Integer.class);
            this.cbAdapter = gson.getAdapter(Double.class);
        }

        /**
         * Each setter changes the fallback for one field and returns this so calls can be chained,
         * as in new GsonTypeAdapter(gson).setDefaultIm(1).setDefaultTa(2); the change applies to
         * every later read by this adapter, not to values already built.
         */
        public GsonTypeAdapter setDefaultAdd(String defaultAdd) {
            this.defaultAdd = defaultAdd;
            return this;
        }

        public GsonTypeAdapter setDefaultLn(double defaultLn) {
            this.defaultLn = defaultLn;
            return this;
        }

        public GsonTypeAdapter setDefaultIm(int defaultIm) {
            this.defaultIm = defaultIm;
            return this;
        }

        public GsonTypeAdapter setDefaultGts(long defaultGts) {
            this.defaultGts = defaultGts;
            return this;
        }

        public GsonTypeAdapter setDefaultLt(double defaultLt) {
            this.defaultLt = defaultLt;
            return this;
        }

        public GsonTypeAdapter setDefaultKts(long defaultKts) {
            this.defaultKts = defaultKts;
            return this;
        }

        public GsonTypeAdapter setDefaultTa(int defaultTa) {
            this.defaultTa = defaultTa;
            return this;
        }

        public GsonTypeAdapter setDefaultDr(int defaultDr) {
            this.defaultDr = defaultDr;
            return this;
        }

        public GsonTypeAdapter setDefaultMil(int defaultMil) {
            this.defaultMil = defaultMil;
            return this;
        }

        public GsonTypeAdapter setDefaultUts(long defaultUts) {
            this.defaultUts = defaultUts;
            return this;
        }

        public GsonTypeAdapter setDefaultOd(double defaultOd) {
            this.defaultOd = defaultOd;
            return this;
        }

        public GsonTypeAdapter setDefaultNc(int defaultNc) {
            this.defaultNc = defaultNc;
            return this;
        }

        public GsonTypeAdapter setDefaultVp(int defaultVp) {
            this.defaultVp = defaultVp;
            return this;
        }

        public GsonTypeAdapter setDefaultSp(int defaultSp) {
            this.defaultSp = defaultSp;
            return this;
        }

        public GsonTypeAdapter setDefaultDb(double defaultDb) {
            this.defaultDb = defaultDb;
            return this;
        }

        public GsonTypeAdapter setDefaultIg(int defaultIg) {
            this.defaultIg = defaultIg;
            return this;
        }

        public GsonTypeAdapter setDefaultCb(double defaultCb) {
            this.defaultCb = defaultCb;
            return this;
        }

        /**
         * Writes a null SocketData as JSON null; otherwise emits one object with all seventeen
         * keys in the order below, boxing each primitive accessor value for its wrapper delegate.
         */
        @Override
        public void write(JsonWriter jsonWriter, SocketData object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Every key is written even when its value is zero, so the output never depends on a
            // reader's defaults.
            jsonWriter.beginObject();
            jsonWriter.name("add");
            this.addAdapter.write(jsonWriter, object.add());
            jsonWriter.name("ln");
            this.lnAdapter.write(jsonWriter, object.ln());
            jsonWriter.name("im");
            this.imAdapter.write(jsonWriter, object.im());
            jsonWriter.name("gts");
            this.gtsAdapter.write(jsonWriter, object.gts());
            jsonWriter.name("lt");
            this.ltAdapter.write(jsonWriter, object.lt());
            jsonWriter.name("kts");
            this.ktsAdapter.write(jsonWriter, object.kts());
            jsonWriter.name("ta");
            this.taAdapter.write(jsonWriter, object.ta());
            jsonWriter.name("dr");
            this.drAdapter.write(jsonWriter, object.dr());
            jsonWriter.name("mil");
            this.milAdapter.write(jsonWriter, object.mil());
            jsonWriter.name("uts");
            this.utsAdapter.write(jsonWriter, object.uts());
            jsonWriter.name("od");
            this.odAdapter.write(jsonWriter, object.od());
            jsonWriter.name("nc");
            this.ncAdapter.write(jsonWriter, object.nc());
            jsonWriter.name("vp");
            this.vpAdapter.write(jsonWriter, object.vp());
            jsonWriter.name("sp");
            this.spAdapter.write(jsonWriter, object.sp());
            jsonWriter.name("db");
            this.dbAdapter.write(jsonWriter, object.db());
            jsonWriter.name("ig");
            this.igAdapter.write(jsonWriter, object.ig());
            jsonWriter.name("cb");
            this.cbAdapter.write(jsonWriter, object.cb());
            jsonWriter.endObject();
        }

        /**
         * Reads either a JSON null, returning null, or one object, returning a new
         * AutoValue_SocketData; any other token makes beginObject throw.
         */
        @Override
        public SocketData read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                // The null token is consumed so that the reader is left positioned after it for
                // the caller.
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each field starts from a local copy of its default, so a setter called while a read
            // is in progress does not affect that read, and fields absent from the input keep
            // their default.
            String defaultAdd = this.defaultAdd;
            double defaultLn = this.defaultLn;
            int defaultIm = this.defaultIm;
            long defaultGts = this.defaultGts;
            double defaultLt = this.defaultLt;
            long defaultKts = this.defaultKts;
            int defaultTa = this.defaultTa;
            int defaultDr = this.defaultDr;
            int defaultMil = this.defaultMil;
            long defaultUts = this.defaultUts;
            double defaultOd = this.defaultOd;
            int defaultNc = this.defaultNc;
            int defaultVp = this.defaultVp;
            int defaultSp = this.defaultSp;
            double defaultDb = this.defaultDb;
            int defaultIg = this.defaultIg;
            double defaultCb = this.defaultCb;
            // Keys may come in any order, and a key seen twice keeps its last value. Example:
            // {"ln":1.5,"zz":[1,2],"ln":2.0} yields ln 2.0, skips zz together with its whole
            // array, and leaves the other sixteen fields at their defaults.
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                switch (name) {
                    case "add":
                        defaultAdd = this.addAdapter.read(jsonReader);
                        continue;
                    case "ln":
                        // Numeric values are read as boxed wrappers and unboxed into the primitive
                        // locals.
                        defaultLn = this.lnAdapter.read(jsonReader).doubleValue();
                        continue;
                    case "im":
                        defaultIm = this.imAdapter.read(jsonReader).intValue();
                        continue;
                    case "gts":
                        defaultGts = this.gtsAdapter.read(jsonReader).longValue();
                        continue;
                    case "lt":
                        defaultLt = this.ltAdapter.read(jsonReader).doubleValue();
                        continue;
                    case "kts":
                        defaultKts = this.ktsAdapter.read(jsonReader).longValue();
                        continue;
                    case "ta":
                        defaultTa = this.taAdapter.read(jsonReader).intValue();
                        continue;
                    case "dr":
                        defaultDr = this.drAdapter.read(jsonReader).intValue();
                        continue;
                    case "mil":
                        defaultMil = this.milAdapter.read(jsonReader).intValue();
                        continue;
                    case "uts":
                        defaultUts = this.utsAdapter.read(jsonReader).longValue();
                        continue;
                    case "od":
                        defaultOd = this.odAdapter.read(jsonReader).doubleValue();
                        continue;
                    case "nc":
                        defaultNc = this.ncAdapter.read(jsonReader).intValue();
                        continue;
                    case "vp":
                        defaultVp = this.vpAdapter.read(jsonReader).intValue();
                        continue;
                    case "sp":
                        defaultSp = this.spAdapter.read(jsonReader).intValue();
                        continue;
                    case "db":
                        defaultDb = this.dbAdapter.read(jsonReader).doubleValue();
                        continue;
                    case "ig":
                        defaultIg = this.igAdapter.read(jsonReader).intValue();
                        continue;
                    case "cb":
                        defaultCb = this.cbAdapter.read(jsonReader).doubleValue();
                        continue;
                    // Unknown keys are skipped along with their full value, nested objects
                    // included, so extra keys do not break parsing.
                    default:
                        jsonReader.skipValue();
                        continue;
                }
            }
            // endObject consumes the closing brace; it has to run before returning so the caller
            // can go on to read whatever follows this object.
            jsonReader.endObject();
            // Arguments follow the constructor's parameter order, not the alphabetical order of
            // the default fields declared above.
            return new AutoValue_SocketData(defaultAdd, defaultLn, defaultIm, defaultGts, defaultLt, defaultKts, defaultTa, defaultDr, defaultMil, defaultUts, defaultOd, defaultNc, defaultVp, defaultSp, defaultDb, defaultIg, defaultCb);
        }
    }
}
