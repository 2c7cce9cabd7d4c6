/*
 * Logs to the Android log under the tag "AdView", at info or debug priority.
 */
package com.galribex.util;

import android.util.Log;

public class AdViewUtil {
    private static final String TAG = "AdView";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
