package com.mirelin.finder.models.alarmhistory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the object under the "data" key as a map of JsonMember9531 values, through the calling
 * Gson and its AutoValue adapters. The map keys are discarded and only the values are kept; no
 * "data" key gives an empty list.
 */
public class AlarmVehicleSingle implements JsonDeserializer<Data> {
    private final String data_key = "data";

    @Override
    public Data deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Data alarmdata = new Data();
        //Parsing the main JsonObject
        JsonObject datapart = json.getAsJsonObject().getAsJsonObject(data_key);

        Map<String, JsonMember9531> map = context.deserialize(datapart, new TypeToken<HashMap<String, JsonMember9531>>() {
        }.getType());
        // HashMap has no defined iteration order, so the order of userList need not follow the key
        // order in the JSON.
        alarmdata.userList = map == null ? new ArrayList<JsonMember9531>() : new ArrayList<>(map.values());

        return alarmdata;
    }
}
