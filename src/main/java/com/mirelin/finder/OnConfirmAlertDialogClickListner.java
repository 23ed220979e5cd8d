/*
 * Receives which of a confirm dialog's two buttons was clicked.
 */
package com.mirelin.finder;

public interface OnConfirmAlertDialogClickListner {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
