// Stand-in for the Sigmob SDK (WindAd), an ad service: its global settings.
package com.sigmob.windad;

public class WindAds {
    public static String getVersion() {
        return "4.9.0-standin";
    }
}
