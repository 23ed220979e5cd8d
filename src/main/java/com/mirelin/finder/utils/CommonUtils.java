/*
 * Static helpers shared by the screens, with no state beyond a log tag. Logging, toasts and dp
 * conversion use App's application context, and date formatting builds a new formatter on each
 * call. The three dialog helpers build a dialog from the given texts and resources and route
 * button clicks to an OnConfirmAlertDialogClickListner.
 */
package com.mirelin.finder.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.mirelin.finder.OnConfirmAlertDialogClickListner;
import com.mirelin.finder.app.App;
import com.mirelin.finder.dialogfragments.SingleAlertConfirmFragmentDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging, toasts, formatting and the alert dialogs shared by the screens.
 */
public class CommonUtils {

    private static final String TAG = "finder";

    public static void consoleLog(String message) {
        Log.d(TAG, message);
    }

    public static void showToast(String message) {
        // Uses the application context, so a toast can be raised without an activity. Like any
        // Toast, it must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static String getFormattedDate(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe; month
        // and day names follow the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** dp to px on this device. */
    public static int getPixelValue(int dp) {
        // Scales by the display density and rounds to the nearest pixel: 10 dp at density 1.5
        // gives 15 px, and 3 dp at 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * App.getAppContext().getResources().getDisplayMetrics().density);
    }

    /** Two buttons: the positive one calls onPositiveButtonClick, the negative one onNegativeButtonClick. */
    public static void showConfirmAlertActivityDialogString(Activity activity, String title, String message, String positiveText,
                                                            String negativeText, int iconRes, final OnConfirmAlertDialogClickListner listener) {
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog closes itself after either button, so the listener needs
                        // no dismiss call.
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClick();
                    }
                })
                .show();
    }

    /** One button, shown over the activity; colorRes is a colour resource. */
    public static void showSingleConfirmAlertActivityDialog(FragmentActivity activity, String title, String message, String buttonText,
                                                            int colorRes, int iconRes, OnConfirmAlertDialogClickListner listener) {
        // The colour resource is resolved to a colour int here, before the fragment is created;
        // the tag lets the dialog be found again in the activity's fragment manager.
        SingleAlertConfirmFragmentDialog.newInstance(title, message, iconRes, buttonText, ContextCompat.getColor(activity, colorRes), listener)
                .show(activity.getSupportFragmentManager(), "SingleAlertConfirmFragmentDialog");
    }

    /** One button, shown over the fragment; colorRes is a colour resource. */
    public static void showSingleConfirmAlertFragmentDialog(FragmentActivity activity, Fragment fragment, String title, String message,
                                                            String buttonText, int colorRes, int iconRes, OnConfirmAlertDialogClickListner listener) {
        // Shown with the fragment's child manager, so the dialog belongs to that fragment and goes
        // away with it.
        SingleAlertConfirmFragmentDialog.newInstance(title, message, iconRes, buttonText, ContextCompat.getColor(activity, colorRes), listener)
                .show(fragment.getChildFragmentManager(), "SingleAlertConfirmFragmentDialog");
    }
}
