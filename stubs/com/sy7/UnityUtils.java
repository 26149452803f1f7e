// Stand-in for the game's bridge to its Lua scripts: writes each event and its JSON to the Android
// log, so a run shows what Lua would receive.
package com.sy7;

import android.util.Log;

public class UnityUtils {
    public static final String TAG = "UnityUtils";

    public static void SendLuaEvent(String event, String json) {
        Log.i(TAG, event + " " + json);
    }
}
