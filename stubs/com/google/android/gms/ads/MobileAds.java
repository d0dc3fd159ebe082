// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: its global settings. Ads are served by
// this stand-in itself, built from each request; nothing is fetched.
package com.google.android.gms.ads;

public class MobileAds {
    private static volatile boolean appMuted;

    public static String getVersionString() {
        return "17.2.0-standin";
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    /**
     * An ad unit id is "ca-app-pub-" and the publisher's digits, a slash and the unit's digits; any
     * other is refused with ERROR_CODE_INVALID_REQUEST.
     */
    public static boolean isValidUnitId(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }
}
