/*
 * Holds the shared values of the network layer: server addresses, the endpoint paths used by the
 * Retrofit annotations in WebRequests, error messages shown to users, and keys for passing results
 * between components. Some paths are relative ("api/...") and some start with "/". A leading slash
 * makes Retrofit resolve the path from the host root, which gives the same URL here because
 * BASE_URL has no path beyond "/".
 */
package com.mirelin.finder.apis;

public class Constants {

    public static final String SOCKET_URL = "https://api.vendor.example";
    public static final String BASE_URL = "https://api.vendor.example/";

    /**
     * Unlike the surrounding values this field is not final, so any code can reassign it at run
     * time.
     */
    public static String LoginView = "LoginView";

    public static final String Login = "login";

    public static final String MESSAGE_SERVER_ERROR = "Something went wrong. Please check with network";

    public static final String MESSAGE_RESTART_ERROR = "Please check Internet";

    public static final int DEFAULT_INT = 0;



    /**
     * This is the path WebRequests.login posts to, giving BASE_URL plus "gettoken". It differs
     * from the Login field above only by letter case and holds a different value.
     */
    public static final String login = "gettoken";
    public static final String getTrip = "/api/reports/getvehdailytripreport";
    public static final String ignimmobilize = "/api/commands/ignimmobilize";
    public static final String ignmobilize = "/api/commands/ignmobilize";
    public static final String signup = "api/user/create";
    public static final String verifyToken = "verifytoken";
    public static final String getmyvds = "api/vehicle/getmyvds";
    public static final String getmyvehicles = "api/vehicle/getmyvehicles";
    public static final String getmodels = "/api/vehicle/getmodels";
    public static final String trackhistory = "api/reports/rtgps/trackhistory";
    public static final String trackspeed = "api/reports/getdistance";
    public static final String getalarm = "/api/reports/alarm/trackhistory";
    public static final String setspeedlimit = "/api/assetinfo/update";
    public static final String getassettypes = "api/assettype/getassettypes";
    public static final String pilferagereport = "api/reports/pilferagereport";
    public static final String getVehicleInfo = "/api/assetinfo/getallinfoforassetpath";
    public static final String immobilize = "/api/commands/crankimmobilize";
    public static final String mobilize = "/api/commands/crankmobilize";
    public static final String addPushId = "/api/user/addpushnotiid";
    /**
     * A full URL, which Retrofit uses as given instead of resolving it against BASE_URL, so this
     * one call goes to a different host and port.
     */
    public static final String getAddressMirelin = "http://geo.vendor.example:8082/geocodeint";
    public static final String deletepushnotiid = "/api/user/deletepushnotiid";
    public static final String getSingleTripHistory = "/api/reports/gettriphistory";
    public static final String getvehsummarytripreport = "/api/reports/getvehsummarytripreport";
    public static final String getVechPermision = "/api/commands/getvehcmdsperm";
    public static final String horn = "/api/commands/honk";
    public static final String refuelreport = "/api/reports/refuelreport";
    public static final String lock = "/api/commands/lock";
    public static final String unlock = "/api/commands/unlock";
    public static final String overSpeedCheck = "/api/reports/speed/trackhistory";
    public static final String allBatteryHealth = "/api/reports/battery/health/allvehicles";


    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    private static final String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationaddress";

    /**
     * All three keys append a suffix to PACKAGE_NAME, so changing it changes every key together;
     * senders and receivers must both use these fields for the keys to match.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";


}
