// Stand-in for the Mintegral SDK, an ad service: its init and privacy switch. init refuses an
// empty app id or app key.
package com.mbridge.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private volatile boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void init(Map<String, String> properties, Context context) {
        if (isEmpty(properties.get("app_id")) || isEmpty(properties.get("app_key"))) {
            throw new IllegalArgumentException("Mintegral app id or app key is empty");
        }
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
        Log.i("MBridgeSDK", "do not track: " + doNotTrack);
    }

    public boolean getDoNotTrackStatus() {
        return doNotTrack;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
