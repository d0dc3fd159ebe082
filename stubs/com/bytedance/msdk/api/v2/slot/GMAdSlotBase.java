// Stand-in for the mediation SDK's ad slot: what the host asks a network for. The host fills it
// with the setters; the kinds below add their own settings.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;

public abstract class GMAdSlotBase {
    private boolean muted;
    private String userID;
    private int width;
    private int height;
    private int orientation;
    private AdmobNativeAdOptions admobNativeAdOptions;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 1 is portrait, 2 landscape. */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public AdmobNativeAdOptions getAdmobNativeAdOptions() {
        return admobNativeAdOptions;
    }

    public void setAdmobNativeAdOptions(AdmobNativeAdOptions admobNativeAdOptions) {
        this.admobNativeAdOptions = admobNativeAdOptions;
    }
}
