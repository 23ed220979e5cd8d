/*
 * Builds the JSON request bodies for the server calls declared in WebRequests, each method
 * returning a fresh object with the field names the server expects. All methods use Gson's
 * JsonObject except getVehicleDataJSON, which uses org.json's JSONObject. Some methods read the
 * session token from GlobalPreferManager.getToken() at the moment they are called, while others
 * take it as a parameter. The former only carry a token once one has been stored there. No method
 * keeps state between calls.
 */
package com.mirelin.finder.apis;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirelin.finder.app.GlobalPreferManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Parse {

    /**
     * Nests the credentials one level down: {"user":{"type":...,"username":...,"password":...}}.
     */
    public static JsonObject loginData(String uname, String paswd) {
        JsonObject userObject = new JsonObject();
        JsonObject returnObject = new JsonObject();
        userObject.addProperty("type","in.mirelin.assets.user.localuser");
        userObject.addProperty("username",uname);
        userObject.addProperty("password",paswd);
        returnObject.add("user", userObject);
        return returnObject;
    }

    public static JsonObject getMyVehicles(String pgrouppath){
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("pgrouppath",pgrouppath);
        returnObject.addProperty("token", GlobalPreferManager.getToken());
        return returnObject;
    }

    public static JsonObject getmyvds(String groupid){
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("groupid",groupid);
        returnObject.addProperty("token", GlobalPreferManager.getToken());
        return returnObject;
    }

    /**
     * Builds {"assetpath":..., "assettype":..., "hasassetpath":..., "hasassettype":...,
     * "bindtag":"SELF", "preftag":"VEHICLE_INFO",
     * "prefdata":{"alarms":{"overspeedalarm":{"speedlimit":...}}}}. The one assetPath fills both
     * path fields, and the speed limit is sent as a JSON string, not a number.
     */
    public static JsonObject speedLimitData(String assetPath, String speedlimit) {

        JsonObject OverSpeedObj = new JsonObject();
        OverSpeedObj.addProperty("speedlimit", speedlimit);

        JsonObject alarmsObj = new JsonObject();
        alarmsObj.add("overspeedalarm", OverSpeedObj);

        JsonObject prefdataObj = new JsonObject();
        prefdataObj.add("alarms", alarmsObj);

        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("assetpath", assetPath);
        returnObject.addProperty("assettype", "in.mirelin.assets.vehicle");
        returnObject.addProperty("hasassetpath", assetPath);
        returnObject.addProperty("hasassettype", "in.mirelin.assets.vehicle");
        returnObject.addProperty("bindtag", "SELF");
        returnObject.addProperty("preftag", "VEHICLE_INFO");
        returnObject.add("prefdata", prefdataObj);
        return returnObject;
    }

    /**
     * The id is parsed to an int and wrapped in a one-element array, so "42" becomes
     * "vehicleid":[42]. A null or non-numeric id throws NumberFormatException before any request
     * is built. Both times are added as JSON numbers.
     */
    public static JsonObject getvehsummarytripreport(String id, long starttime, long endtime) {
        JsonObject returnObject = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(Integer.valueOf(id));
        returnObject.add("vehicleid", ids);
        returnObject.addProperty("vehicletype","Vehicle");
        returnObject.addProperty("starttime",starttime);
        returnObject.addProperty("endtime",endtime);
        returnObject.addProperty("token",GlobalPreferManager.getToken());
        return returnObject;
    }

    /**
     * Produces exactly the same body shape as getvehsummarytripreport, including the integer parse
     * of the id.
     */
    public static JsonObject trackhistoryData(String id, long startime, long endtime) {
        JsonObject returnObject = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(Integer.valueOf(id));
        returnObject.add("vehicleid", ids);
        returnObject.addProperty("vehicletype","Vehicle");
        returnObject.addProperty("starttime",startime);
        returnObject.addProperty("endtime",endtime);
        returnObject.addProperty("token",GlobalPreferManager.getToken());
        return returnObject;
    }


    public static JsonObject activateData(String deviceId, String activationCode, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("deviceid", deviceId);
        returnObject.addProperty("activation_code", activationCode);
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject signUpData(String mail, String mobile) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("username", mail);
        returnObject.addProperty("password", mobile);
        return returnObject;
    }

    public static JsonObject getonlyTokenData(String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject createVehicleData(String pgrouppath, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleno", pgrouppath);
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject getVehicleData(String pgrouppath, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("pgrouppath", pgrouppath);
        returnObject.addProperty("token", token);
        return returnObject;
    }

    /**
     * Same fields as getVehicleData but as an org.json object. If accumulate throws, the trace is
     * printed and whatever fields were already added are returned.
     */
    public static JSONObject getVehicleDataJSON(String pgrouppath, String token) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.accumulate("pgrouppath", pgrouppath);
            returnObject.accumulate("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObject;
    }

    /**
     * Pairs the push id with the token stored at call time rather than one passed in.
     */
    public static JsonObject DeviceIdData(String pushnotiid) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("pushnotiid", pushnotiid);
        returnObject.addProperty("token", GlobalPreferManager.getToken());
        return returnObject;
    }

    /**
     * Each LatLng becomes a pair of strings in call order, so (12.5, 77.25) gives
     * {"data":[["12.5","77.25"]]}. An empty list gives {"data":[]}.
     */
    public static JsonObject getAddressData(ArrayList<LatLng> LatLngArr) {

        JsonArray returnArray = new JsonArray();

        for(int i=0;i<LatLngArr.size();i++){

            JsonArray  ids = new JsonArray();
            ids.add(String.valueOf(LatLngArr.get(i).latitude));
            ids.add(String.valueOf(LatLngArr.get(i).longitude));

            returnArray.add(ids);

        }

        JsonObject obj = new JsonObject();
        obj.add("data",returnArray);

        return obj;
    }

    /**
     * The caller supplies vehicleid and vehicletype as strings here. lockData, unlockData and
     * hornData instead fix the type to lowercase "vehicle", while the trip report bodies send
     * "Vehicle" with an integer id array.
     */
    public static JsonObject getVehiclePermission(String vehicleid, String type,String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleid", vehicleid);
        returnObject.addProperty("vehicletype", type);
        returnObject.addProperty("token", token);
        return returnObject;
    }


    public static JsonObject getVehicleInfo(String assetpath, String assettype, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("assetpath", assetpath);
        returnObject.addProperty("assettype", assettype);
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject immobiliseData(String vehicleid, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleid", vehicleid);
        returnObject.addProperty("token", token);
        return returnObject;
    }

    /**
     * lockData, unlockData and hornData build identical bodies; only the WebRequests method they
     * are sent through decides which command runs.
     */
    public static JsonObject lockData(String vehicleId, String token) {

        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleid", vehicleId);
        returnObject.addProperty("vehicletype", "vehicle");
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject unlockData(String vehicleId, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleid", vehicleId);
        returnObject.addProperty("vehicletype", "vehicle");
        returnObject.addProperty("token", token);
        return returnObject;
    }

    public static JsonObject hornData(String vehicleid, String token) {
        JsonObject returnObject = new JsonObject();
        returnObject.addProperty("vehicleid", vehicleid);
        returnObject.addProperty("vehicletype", "vehicle");
        returnObject.addProperty("token", token);
        return returnObject;
    }
}
