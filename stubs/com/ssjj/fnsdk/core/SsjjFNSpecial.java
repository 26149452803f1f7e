// Stand-in for the FN SDK's special events: the analytics service is not rebuilt. Each event is
// written to the Android log with its values, and a given listener is answered with code 0.
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.util.Log;

public class SsjjFNSpecial {
    public static final String TAG = "SsjjFNSpecial";
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        Log.i(TAG, name + " " + (params != null ? params : "{}"));
        if (listener != null) {
            listener.onCallback(0, "success", new SsjjFNParams());
        }
    }
}
