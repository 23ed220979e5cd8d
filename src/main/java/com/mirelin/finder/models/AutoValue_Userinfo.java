/*
 * Converts Userinfo values to and from JSON objects with the keys userpath, type, userid and
 * username. The nested GsonTypeAdapter takes its per-field delegates from a Gson instance and
 * writes every field in a fixed order. On read it starts from per-adapter defaults, which the
 * chained setters can change before parsing. Property names are matched by hash code first,
 * confirmed with equals, and then dispatched by index to the matching field.
 */
package com.mirelin.finder.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete value type built by read; the constructor forwards its four values to the superclass in
 * the order userpath, type, userid, username.
 */
final class AutoValue_Userinfo extends $AutoValue_Userinfo {
    AutoValue_Userinfo(String userpath, String type, int userid, String username) {
        super(userpath, type, userid, username);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<Userinfo> {
        /**
         * Fallbacks for absent keys: null for the three strings and 0 for userid, unless a setter
         * changes them.
         */
        private String defaultType = null;
        private int defaultUserid = 0;
        private String defaultUserpath = null;
        private String defaultUsername = null;
        private final TypeAdapter<String> typeAdapter;
        private final TypeAdapter<Integer> useridAdapter;
        private final TypeAdapter<String> userpathAdapter;
        private final TypeAdapter<String> usernameAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.userpathAdapter = gson.getAdapter(String.class);
            this.typeAdapter = gson.getAdapter(String.class);
            this.useridAdapter = gson.getAdapter(Integer.class);
            this.usernameAdapter = gson.getAdapter(String.class);
        }

        public GsonTypeAdapter setDefaultUserpath(String defaultUserpath) {
            this.defaultUserpath = defaultUserpath;
            return this;
        }

        public GsonTypeAdapter setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public GsonTypeAdapter setDefaultUserid(int defaultUserid) {
            this.defaultUserid = defaultUserid;
            return this;
        }

        public GsonTypeAdapter setDefaultUsername(String defaultUsername) {
            this.defaultUsername = defaultUsername;
            return this;
        }

        /**
         * A null Userinfo becomes JSON null; otherwise all four keys are always written, with
         * userid boxed for the Integer delegate.
         */
        @Override
        public void write(JsonWriter jsonWriter, Userinfo object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("userpath");
            this.userpathAdapter.write(jsonWriter, object.userpath());
            jsonWriter.name("type");
            this.typeAdapter.write(jsonWriter, object.type());
            jsonWriter.name("userid");
            this.useridAdapter.write(jsonWriter, object.userid());
            jsonWriter.name("username");
            this.usernameAdapter.write(jsonWriter, object.username());
            jsonWriter.endObject();
        }

        /**
         * Returns null for a JSON null token, otherwise one Userinfo built from the object's keys
         * on top of the current defaults. For example, {"userid":7,"extra":true} gives userid 7,
         * skips extra, and leaves userpath, type and username at their defaults.
         */
        @Override
        public Userinfo read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Locals copy the defaults so that a missing key keeps its default and the adapter's
            // own fields are never touched during a read.
            String userpath = this.defaultUserpath;
            String type = this.defaultType;
            String username = this.defaultUsername;
            int userid = this.defaultUserid;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // index of the matched property, -1 when the name is unknown
                int index = -1;
                // Each constant is compared with the key's hash, and equals then confirms the
                // text, because different strings can share a hash; a key whose hash matches but
                // whose text differs keeps index -1 and is skipped.
                int hashCode = nextName.hashCode();
                if (hashCode != -836029914) {
                    if (hashCode != -265713450) {
                        if (hashCode != -265653648) {
                            if (hashCode == 3575610 && nextName.equals("type")) {
                                index = 1;
                            }
                        } else if (nextName.equals("userpath")) {
                            index = 0;
                        }
                    } else if (nextName.equals("username")) {
                        index = 3;
                    }
                } else if (nextName.equals("userid")) {
                    index = 2;
                }
                // Indexes 0 to 3 select userpath, type, userid and username; a repeated key
                // overwrites the earlier value.
                switch (index) {
                    case 0:
                        userpath = this.userpathAdapter.read(jsonReader);
                        break;
                    case 1:
                        type = this.typeAdapter.read(jsonReader);
                        break;
                    case 2:
                        userid = this.useridAdapter.read(jsonReader).intValue();
                        break;
                    case 3:
                        username = this.usernameAdapter.read(jsonReader);
                        break;
                    // Unknown keys have their value skipped, nested content included.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new AutoValue_Userinfo(userpath, type, userid, username);
        }
    }
}
