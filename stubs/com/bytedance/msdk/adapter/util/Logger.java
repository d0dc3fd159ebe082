// Stand-in for the mediation SDK's logger: it writes to Android's log.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static boolean isDebug() {
        return Log.isLoggable("TTMediationSDK", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
