// Stand-in for the push SDK's settings: only the debug flag, which it keeps.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static boolean debug;

    public static void enableDebug(Context context, boolean on) {
        debug = on;
    }
}
