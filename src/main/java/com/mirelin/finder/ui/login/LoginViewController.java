/*
 * Wraps the three login-screen requests. Each call builds the WebRequests service from App's API
 * client, sends a body built by Parse, and relays the outcome to the one callback given at
 * construction. No state beyond that callback is kept, so the three calls do not depend on each
 * other.
 */
package com.mirelin.finder.ui.login;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.apis.JsonCallback;
import com.mirelin.finder.apis.Parse;
import com.mirelin.finder.apis.WebRequests;
import com.mirelin.finder.app.App;

import org.json.JSONObject;

/**
 * Controller of the login screen: token check, login and push-id registration. Every result
 * arrives through the callback after the request, never inside the calling method.
 */
public class LoginViewController implements ILoginViewController {

    /**
     * Receives every outcome of the three requests and is never replaced after construction.
     */
    private final ILoginViewControllerCallback mCallBack;

    public LoginViewController(ILoginViewControllerCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void checkToken(String token) {
        // Any failure, the network's included, is a failed check: the screen then shows the form.
        App.getApiClient().create(WebRequests.class).verifyToken(Parse.getonlyTokenData(token)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                mCallBack.onTokenSuccess(body);
            }

            @Override
            protected void onError(String message) {
                mCallBack.onTokenFailed(message);
            }
        });
    }

    @Override
    public void login(String username, String password) {
        // Turned on before the request is sent; nothing in this class turns it off, so hiding it
        // is left to the callback's handlers.
        mCallBack.showProgressIndicator(true);
        App.getApiClient().create(WebRequests.class).login(Parse.loginData(username, password)).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                mCallBack.onLoginSuccess(body);
            }

            @Override
            protected void onError(String message) {
                // A message equal to Constants.MESSAGE_SERVER_ERROR takes the server-error path;
                // any other message, such as a refused password, counts as a failed login.
                if (Constants.MESSAGE_SERVER_ERROR.equals(message)) {
                    mCallBack.showServerErrorMessage(message);
                } else {
                    mCallBack.onLoginFailed(message);
                }
            }
        });
    }

    @Override
    public void sendPushNotId() {
        // The Firebase token is read when this method runs, and it can be null if Firebase has not
        // issued one yet.
        App.getApiClient().create(WebRequests.class).sendDeviceId(Parse.DeviceIdData(FirebaseInstanceId.getInstance().getToken())).enqueue(new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                mCallBack.onPushNotIdSuccess(body);
            }

            @Override
            protected void onError(String message) {
                mCallBack.onPushNotIdFailed(message);
            }
        });
    }
}
