// Stand-in for the Baidu ad SDK (mobads), an ad service: its global settings.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "9.26-standin";
    }
}
