/*
 * Lets a controller toggle a progress indicator and report server errors.
 */
package com.mirelin.finder;

public interface ICommonControllerCallback {
    void showProgressIndicator(boolean show);

    void showServerErrorMessage(String message);
}
