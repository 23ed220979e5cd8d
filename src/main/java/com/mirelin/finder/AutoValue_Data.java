/*
 * Holds an immutable pair of session token and Userinfo, and its nested adapter converts it to and
 * from a JSON object. write emits the token key and then the userinfo key through two delegate
 * adapters, and read fills whichever of those keys appear before it calls the constructor.
 * Data.typeAdapter hands out this adapter for Gson.
 */
package com.mirelin.finder;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mirelin.finder.models.Userinfo;

import java.io.IOException;

/**
 * Written by hand in the form of the generated AutoValue_* models, as no annotation processor
 * runs in this build.
 */
final class AutoValue_Data extends Data {
    /**
     * Both fields are final and set only by the constructor, and either may be null, because read
     * passes null for a key that is missing.
     */
    private final String token;
    private final Userinfo userinfo;

    AutoValue_Data(String token, Userinfo userinfo) {
        this.token = token;
        this.userinfo = userinfo;
    }

    @Override
    public String token() {
        return token;
    }

    @Override
    public Userinfo userinfo() {
        return userinfo;
    }

    /**
     * Absent keys stay null, unknown keys are skipped, and null maps to JSON null both ways.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Data> {
        private final TypeAdapter<String> tokenAdapter;
        private final TypeAdapter<Userinfo> userinfoAdapter;

        /**
         * Looks up the two delegate adapters once, so every read and write reuses them; the Gson
         * given must be able to adapt Userinfo.
         */
        public GsonTypeAdapter(Gson gson) {
            this.tokenAdapter = gson.getAdapter(String.class);
            this.userinfoAdapter = gson.getAdapter(Userinfo.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, Data object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("token");
            // A null token still goes to the delegate; whether the name and a null then appear
            // depends on the writer's serializeNulls setting.
            this.tokenAdapter.write(jsonWriter, object.token());
            jsonWriter.name("userinfo");
            this.userinfoAdapter.write(jsonWriter, object.userinfo());
            jsonWriter.endObject();
        }

        @Override
        public Data read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String token = null;
            Userinfo userinfo = null;
            // Keys may arrive in any order, and a repeated key keeps its last value.
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (nextName.equals("token")) {
                    token = this.tokenAdapter.read(jsonReader);
                } else if (nextName.equals("userinfo")) {
                    userinfo = this.userinfoAdapter.read(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // A reply of {} still yields an instance whose token() and userinfo() both return
            // null.
            return new AutoValue_Data(token, userinfo);
        }
    }
}
