/*
 * Declares the server API as a Retrofit interface. Each method posts to one path from Constants,
 * sends a JsonObject as the JSON body (such as those built by Parse) and returns a Call that the
 * caller must execute or enqueue. Most methods return the raw reply as a JsonObject. getmyvds,
 * trackhistory and allBatteryHealth are typed, so their replies are converted into GetMyVDS,
 * TrackHistory or AllBatteryVDS. Annotation values must be compile-time constants, which the
 * static final String fields in Constants satisfy.
 */
package com.mirelin.finder.apis;

import com.google.gson.JsonObject;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;
import com.mirelin.finder.models.trackhistory.TrackHistory;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WebRequests {

    /**
     * Posts to the "gettoken" path held in Constants.login, not to the "login" value of
     * Constants.Login.
     */
    @POST(Constants.login)
    Call<JsonObject> login(@Body JsonObject loginData);

    @POST(Constants.getTrip)
    Call<JsonObject> trackTrip(@Body JsonObject tripData);

    @POST(Constants.verifyToken)
    Call<JsonObject> verifyToken(@Body JsonObject token);

    /**
     * The reply is converted straight into GetMyVDS, so what the caller receives depends on the
     * reply's fields lining up with that model.
     */
    @POST(Constants.getmyvds)
    Call<GetMyVDS> getmyvds(@Body JsonObject pgrouppath);


    @POST(Constants.getmyvehicles)
    Call<JsonObject> getMyVehicles(@Body JsonObject pgrouppath);

    @POST(Constants.getmodels)
    Call<JsonObject> getModels(@Body JsonObject models);

    @POST(Constants.trackhistory)
    Call<TrackHistory> trackhistory(@Body JsonObject jsonObject);

    @POST(Constants.trackspeed)
    Call<JsonObject> trackspeed(@Body JsonObject jsonObject);



    @POST(Constants.ignimmobilize)
    Call<JsonObject> ignimmobilize(@Body JsonObject jsonObject);


    @POST(Constants.ignmobilize)
    Call<JsonObject> ignmobilize(@Body JsonObject jsonObject);

    @POST(Constants.setspeedlimit)
    Call<JsonObject> setspeedlimit(@Body JsonObject jsonObject);

    @POST(Constants.getalarm)
    Call<JsonObject> getalarm(@Body JsonObject jsonObject);

    @POST(Constants.pilferagereport)
    Call<JsonObject> getPilferageReport(@Body JsonObject jsonObject);

    @POST(Constants.getVehicleInfo)
    Call<JsonObject> getVehicleInfo(@Body JsonObject jsonObject);

    @POST(Constants.immobilize)
    Call<JsonObject> immobilize(@Body JsonObject jsonObject);

    @POST(Constants.mobilize)
    Call<JsonObject> mobilize(@Body JsonObject jsonObject);

    @POST(Constants.addPushId)
    Call<JsonObject> sendDeviceId(@Body JsonObject jsonObject);

    /**
     * The path is an absolute URL, so this request ignores the client's base URL and goes to a
     * different host and port.
     */
    @POST(Constants.getAddressMirelin)
    Call<JsonObject> getAddress(@Body JsonObject jsonObject);

    @POST(Constants.deletepushnotiid)
    Call<JsonObject> deleteDeviceId(@Body JsonObject jsonObject);

    @POST(Constants.getSingleTripHistory)
    Call<JsonObject> getTripHistory(@Body JsonObject jsonObject);



    @POST(Constants.getvehsummarytripreport)
    Call<JsonObject> getvehsummarytripreport(@Body JsonObject jsonObject);

    @POST(Constants.getVechPermision)
    Call<JsonObject> getVehiclePermission(@Body JsonObject jsonObject);

    @POST(Constants.horn)
    Call<JsonObject> horn(@Body JsonObject jsonObject);
    @POST(Constants.refuelreport)
    Call<JsonObject> getRefuelReport(@Body JsonObject jsonObject);

    /**
     * Takes the same body shape as horn and unlock; the path alone selects the command.
     */
    @POST(Constants.lock)
    Call<JsonObject> lock(@Body JsonObject jsonObject);

    @POST(Constants.unlock)
    Call<JsonObject> unlock(@Body JsonObject jsonObject);

    @POST(Constants.overSpeedCheck)
    Call<JsonObject> trackOverSpeed(@Body JsonObject jsonObject);


    @POST(Constants.allBatteryHealth)
    Call<AllBatteryVDS> allBatteryHealth(@Body JsonObject jsonObject);


}
