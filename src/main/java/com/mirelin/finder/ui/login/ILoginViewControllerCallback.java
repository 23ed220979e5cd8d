/*
 * Login request results, one success and one failure method per request; successes carry the raw
 * JSON response, failures a message string.
 */
package com.mirelin.finder.ui.login;

import com.mirelin.finder.ICommonControllerCallback;

import org.json.JSONObject;

public interface ILoginViewControllerCallback extends ICommonControllerCallback {
    void onTokenSuccess(JSONObject response);

    void onTokenFailed(String err);

    void onLoginSuccess(JSONObject response);

    void onLoginFailed(String err);

    void onPushNotIdSuccess(JSONObject msg);

    void onPushNotIdFailed(String err);
}
