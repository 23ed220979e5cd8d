/*
 * Home request results: for each request, a success method with the parsed body and a failed
 * method with a message; transport errors use the inherited showServerErrorMessage.
 */
package com.mirelin.finder.ui.home;

import com.mirelin.finder.ICommonControllerCallback;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;

import org.json.JSONObject;

public interface IHomeViewControllerCallback extends ICommonControllerCallback {
    void onVehicleSuccess(GetMyVDS myvds);
    void onVehicleFailed(String err);
    void ongetBatterySuccess(AllBatteryVDS myvds);
    void ongetBatteryFailed(String err);
    void onDeletePushIdSuccess(JSONObject msg);
    void onDeletePushIdFailed(String err);
}
