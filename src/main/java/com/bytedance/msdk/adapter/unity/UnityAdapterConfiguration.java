/*
 * Reports the adapter, mediation and Unity Ads SDK versions, and starts the Unity Ads SDK using
 * the "app_id" entry of the init map. initAdn holds the class lock while it checks and
 * initializes, and it answers through IGMInitAdnResult. Bidding tokens are not supplied, because
 * both token methods return null.
 */
package com.bytedance.msdk.adapter.unity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.unity3d.ads.UnityAds;

import java.util.Map;

public class UnityAdapterConfiguration extends TTBaseAdapterConfiguration {

    @NonNull
    @Override
    public String getAdapterVersion() {
        return "4.3.0.8";
    }

    @NonNull
    @Override
    public String getGroMoreSdkVersion() {
        return "4.0.0";
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        // If the Unity SDK call throws, "0.0" is reported instead of a version.
        try {
            return UnityAds.getVersion();
        } catch (Exception e) {
            return "0.0";
        }
    }

    @Override
    public boolean isNewInitFunction() {
        return true;
    }

    @Override
    public void initAdn(@NonNull Context context, @NonNull Map<String, Object> map, @NonNull IGMInitAdnResult initResult) {
        // Locking on the class makes the isInitialized check and the initialize call atomic among
        // callers of this method, so two adapters cannot both start Unity.
        synchronized (UnityAdapterConfiguration.class) {
            Logger.d("TMe", "--==-- unity sdk initializeNetwork start");
            // With an empty map initResult is never called back. When Unity is already
            // initialized it hears success at once.
            if (map != null && !map.isEmpty()) {
                if (!UnityAds.isInitialized()) {
                    // A missing "app_id" entry gives null here, so initializeUnityAds returns
                    // false and the failure callback runs.
                    boolean isSuccess = initializeUnityAds(context, (String) map.get("app_id"));
                    if (initResult != null) {
                        if (isSuccess) {
                            initResult.success();
                        } else {
                            AdError error = new AdError("unity init fail");
                            initResult.fail(error);
                        }
                    }
                } else if (initResult != null) {
                    initResult.success();
                }
            }
        }
    }


    private boolean initializeUnityAds(Context context, String gameId) {
        // Returns false without calling Unity when either argument is null. A true result only
        // means that initialize() did not throw.
        if (context == null || gameId == null) {
            return false;
        }
        try {
            // Only the application context is handed to Unity, and its debug flag follows
            // Logger.isDebug().
            UnityAds.initialize(context.getApplicationContext(), gameId, Logger.isDebug());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @NonNull
    @Override
    public String getAdNetworkName() {
        return "unity";
    }

    @Override
    public String getBiddingToken(@NonNull Context context, @NonNull Map<String, Object> stringObjectMap) {
        return null;
    }

    @Override
    public Map<String, Object> getBiddingTokenMap(@NonNull Context context, @NonNull Map<String, Object> stringObjectMap) {
        return null;
    }

}
