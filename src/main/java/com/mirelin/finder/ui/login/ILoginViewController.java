/*
 * Login requests: token check, sign-in, and sendPushNotId after a successful sign-in.
 */
package com.mirelin.finder.ui.login;

import com.mirelin.finder.ICommonController;

public interface ILoginViewController extends ICommonController {
    void checkToken(String token);

    void login(String username, String password);

    void sendPushNotId();
}
