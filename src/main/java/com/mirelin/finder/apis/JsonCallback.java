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

    /** The msg of an error body's {"err":{"msg":...}}; Constants.MESSAGE_SERVER_ERROR for a body of another shape. */
    public static String errorMessage(Response<?> response) {
        try {
            return new JSONObject(response.errorBody().string()).getJSONObject("err").getString("msg");
        } catch (JSONException | IOException e) {
            return Constants.MESSAGE_SERVER_ERROR;
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
            onError(errorMessage(response));
            return;
        }
        try {
            onSuccess(new JSONObject(response.body().toString()));
        } catch (JSONException e) {
            onError(Constants.MESSAGE_SERVER_ERROR);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        onError(Constants.MESSAGE_SERVER_ERROR);
    }
}
