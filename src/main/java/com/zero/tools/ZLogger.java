/*
 * Formats with MessageFormat, so numbers come out with the locale's grouping and an apostrophe in
 * format quotes text. Writes at error level.
 */
package com.zero.tools;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Error log: fills the {0}-style slots of format with args.
 */
public class ZLogger {
    public static final String TAG = "ZLogger";

    public static void Error(String format, Object... args) {
        Log.e(TAG, MessageFormat.format(format, args));
    }
}
