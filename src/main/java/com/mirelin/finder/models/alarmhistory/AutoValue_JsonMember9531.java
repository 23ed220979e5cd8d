/*
 * Converts the JsonMember9531 container of five lists, keyed standard, csa, dtc, custom and
 * userscore, to and from a JSON object. The nested adapter hands each list to a list adapter
 * obtained from the same Gson instance, and that list adapter in turn needs an adapter for its
 * element type. Reading starts from the adapter's default lists and replaces each one whose key is
 * present. It skips other keys and passes all five lists to the constructor.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class AutoValue_JsonMember9531 extends $AutoValue_JsonMember9531 {

  AutoValue_JsonMember9531(
      List<StandardItem> standard,
      List<CsaItem> csa,
      List<DtcItem> dtc,
      List<CustomItem> custom,
      List<UserscoreItem> userscore) {
    super(standard, csa, dtc, custom, userscore);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<JsonMember9531> {

    private final TypeAdapter<List<StandardItem>> standardAdapter;
    private final TypeAdapter<List<CsaItem>> csaAdapter;
    private final TypeAdapter<List<DtcItem>> dtcAdapter;
    private final TypeAdapter<List<CustomItem>> customAdapter;
    private final TypeAdapter<List<UserscoreItem>> userscoreAdapter;
    /**
     * Defaults are the shared immutable empty list, so for a missing key the list returned throws
     * UnsupportedOperationException on add; a setter swaps in another list for later reads.
     */
    private List<StandardItem> defaultStandard = Collections.emptyList();
    private List<CsaItem> defaultCsa = Collections.emptyList();
    private List<DtcItem> defaultDtc = Collections.emptyList();
    private List<CustomItem> defaultCustom = Collections.emptyList();
    private List<UserscoreItem> defaultUserscore = Collections.emptyList();

    public GsonTypeAdapter(Gson gson) {
      // Each anonymous TypeToken subclass keeps its generic element type at runtime, so Gson
      // builds a list adapter for that element type rather than for a raw List.
      this.standardAdapter = gson.getAdapter(new TypeToken<List<StandardItem>>() {});
      this.csaAdapter = gson.getAdapter(new TypeToken<List<CsaItem>>() {});
      this.dtcAdapter = gson.getAdapter(new TypeToken<List<DtcItem>>() {});
      this.customAdapter = gson.getAdapter(new TypeToken<List<CustomItem>>() {});
      this.userscoreAdapter = gson.getAdapter(new TypeToken<List<UserscoreItem>>() {});
    }

    /**
     * Setters return this for chaining and store the given list by reference; each later read
     * whose input lacks the key passes that same reference to the constructor.
     */
    public GsonTypeAdapter setDefaultStandard(List<StandardItem> defaultStandard) {
      this.defaultStandard = defaultStandard;
      return this;
    }

    public GsonTypeAdapter setDefaultCsa(List<CsaItem> defaultCsa) {
      this.defaultCsa = defaultCsa;
      return this;
    }

    public GsonTypeAdapter setDefaultDtc(List<DtcItem> defaultDtc) {
      this.defaultDtc = defaultDtc;
      return this;
    }

    public GsonTypeAdapter setDefaultCustom(List<CustomItem> defaultCustom) {
      this.defaultCustom = defaultCustom;
      return this;
    }

    public GsonTypeAdapter setDefaultUserscore(List<UserscoreItem> defaultUserscore) {
      this.defaultUserscore = defaultUserscore;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, JsonMember9531 object) throws IOException {
      // A null container is written as JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each list is written in full under its key by its list adapter, in the order standard,
      // csa, dtc, custom, userscore.
      jsonWriter.name("standard");
      standardAdapter.write(jsonWriter, object.standard());
      jsonWriter.name("csa");
      csaAdapter.write(jsonWriter, object.csa());
      jsonWriter.name("dtc");
      dtcAdapter.write(jsonWriter, object.dtc());
      jsonWriter.name("custom");
      customAdapter.write(jsonWriter, object.custom());
      jsonWriter.name("userscore");
      userscoreAdapter.write(jsonWriter, object.userscore());
      jsonWriter.endObject();
    }

    @Override
    public JsonMember9531 read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed and yields a null container.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each absent key keeps its default: {"csa":[...]} fills csa from the array and leaves the
      // other four lists at their defaults.
      List<StandardItem> standard = defaultStandard;
      List<CsaItem> csa = defaultCsa;
      List<DtcItem> dtc = defaultDtc;
      List<CustomItem> custom = defaultCustom;
      List<UserscoreItem> userscore = defaultUserscore;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "standard": {
            // If this key, or any other list key, holds JSON null, the list adapter returns null,
            // and that null replaces the default instead of falling back to it.
            standard = standardAdapter.read(jsonReader);
            break;
          }
          case "csa": {
            csa = csaAdapter.read(jsonReader);
            break;
          }
          case "dtc": {
            dtc = dtcAdapter.read(jsonReader);
            break;
          }
          case "custom": {
            custom = customAdapter.read(jsonReader);
            break;
          }
          case "userscore": {
            userscore = userscoreAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped together with their whole value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace before the container is built.
      jsonReader.endObject();
      return new AutoValue_JsonMember9531(
          standard,
          csa,
          dtc,
          custom,
          userscore);
    }
  }
}
