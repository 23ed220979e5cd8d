/*
 * Requests the home screen can issue; results arrive through IHomeViewControllerCallback.
 */
package com.mirelin.finder.ui.home;

import com.mirelin.finder.ICommonController;

public interface IHomeViewController extends ICommonController {
    void getInfo(String fcmToken);
    void getmyvds(String token);
    void getBattery(String token);
    void deletePushNotiId();
}
