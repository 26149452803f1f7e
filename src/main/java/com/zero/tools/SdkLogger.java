/*
 * Writes each message at info level under the fixed tag SdkLogger, where the tests look for it.
 */
package com.zero.tools;

import android.util.Log;

/**
 * Log of the SDKs' results, under its own tag.
 */
public class SdkLogger {
    public static final String TAG = "SdkLogger";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
