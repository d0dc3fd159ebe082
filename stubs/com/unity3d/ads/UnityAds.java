// Stand-in for the Unity Ads SDK, an ad service: its init. initialize refuses an empty game id
// and completes a little later on the main thread, as the real one does; loads before that fail.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    /** How long the init takes, in ms. */
    public static final long INIT_DELAY_MS = 200;

    private static volatile boolean initialized;
    private static volatile boolean initializing;

    public static String getVersion() {
        return "4.3.0-standin";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        if (gameId == null || gameId.isEmpty()) {
            throw new IllegalArgumentException("Unity Ads game id is empty");
        }
        if (initialized || initializing) {
            return;
        }
        initializing = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                initializing = false;
            }
        }, INIT_DELAY_MS);
    }
}
