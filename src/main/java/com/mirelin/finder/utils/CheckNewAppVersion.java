/*
 * Compares an installed version string with a store version inside an AsyncTask. doInBackground
 * reads the installed versionName from the PackageManager and builds a Result, and onPostExecute
 * hands it to the optional listener on the main thread. Set the listener through the chaining
 * setter before execute(), because the result goes only to the listener present when the task
 * finishes.
 */
package com.mirelin.finder.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

/**
 * Store version check. Stand-in: the app store it would ask cannot be reached from this build,
 * so the store's version is taken to be the installed one and no new version is reported.
 */
public class CheckNewAppVersion extends AsyncTask<Void, Void, CheckNewAppVersion.Result> {

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {
        private final String oldVersionCode;
        private final String newVersionCode;

        Result(String oldVersionCode, String newVersionCode) {
            this.oldVersionCode = oldVersionCode;
            this.newVersionCode = newVersionCode;
        }

        public boolean hasNewVersion() {
            // A plain string comparison: 1.2 against 1.3 counts as new, and so does 1.3 against
            // 1.2, because no ordering is checked.
            return !oldVersionCode.equals(newVersionCode);
        }

        public String getNewVersionCode() {
            return newVersionCode;
        }

        public String getOldVersionCode() {
            return oldVersionCode;
        }
    }

    private final Context context;
    private ITaskComplete listener;

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives the empty string on both sides, so the Result still
            // compares equal.
            installed = "";
        }
        return new Result(installed, installed);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            listener.onTaskComplete(result);
        }
    }
}
