package com.mirelin.finder.apis;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the JSON endpoints for the controllers: a 2xx body goes to onSuccess as a
 * JSONObject; an error body's {"err":{"msg":...}} goes to onError, and so does
 * Constants.MESSAGE_SERVER_ERROR for a body of another shape or a failed transport.
 */
public abstract class JsonCallback implements Callback<JsonObject> {

    protected abstract void onSuccess(JSONObject body) throws JSONException;

    protected abstract void onError(String message);

    /** The array of one vehicle in a report keyed by vehicle id; empty when it has none. */
    public static JSONArray vehicleData(JSONObject body, String vehicleId) throws JSONException {
        JSONArray array = body.getJSONObject("data").optJSONArray(vehicleId);
        return array == null ? new JSONArray() : array;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(new JSONObject(response.body().toString()));
            } else {
                onError(new JSONObject(response.errorBody().string()).getJSONObject("err").getString("msg"));
            }
        } catch (JSONException | IOException e) {
            onError(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        onError(Constants.MESSAGE_SERVER_ERROR);
    }
}
