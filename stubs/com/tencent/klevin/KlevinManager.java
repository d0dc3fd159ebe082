// Stand-in for the Klevin SDK, an ad service: its init, and the checks every load passes.
// An app id is a number; a load needs the init and a positive slot (pos) id.
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    public static final int ERROR_INVALID_APP_ID = 1001;
    public static final int ERROR_NOT_INITIALIZED = 1002;
    public static final int ERROR_INVALID_POS_ID = 1003;

    private static volatile boolean inited;

    public static String getVersion() {
        return "2.11.0-standin";
    }

    public static void init(Context context, KlevinConfig config, InitializationListener listener) {
        String appId = config.getAppId();
        if (appId == null || !appId.matches("\\d+")) {
            listener.onError(ERROR_INVALID_APP_ID, "invalid appId: " + appId);
            return;
        }
        inited = true;
        listener.onSuccess();
    }

    /** The code a load with this pos id is refused with, or 0 when it is served. */
    public static int refusal(long posId) {
        if (!inited) {
            return ERROR_NOT_INITIALIZED;
        }
        return posId > 0 ? 0 : ERROR_INVALID_POS_ID;
    }

    public static String refusalMessage(int code) {
        return code == ERROR_NOT_INITIALIZED ? "sdk not initialized" : "invalid posId";
    }
}
