// Stand-in for the mediation SDK's AdMob native options, which a slot may carry.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    private boolean returnUrlsForImageAssets;
    private boolean requestMultipleImages;
    private int adChoicesPlacement;

    public AdmobNativeAdOptions(boolean returnUrlsForImageAssets, boolean requestMultipleImages, int adChoicesPlacement) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public boolean isReturnUrlsForImageAssets() {
        return returnUrlsForImageAssets;
    }

    public boolean isRequestMultipleImages() {
        return requestMultipleImages;
    }

    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }
}
