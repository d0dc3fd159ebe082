// Stand-in for the mediation SDK's banner slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    private int bannerSize;

    /** 1 to 5 are fixed sizes, 6 is the slot's own width and height. */
    public int getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(int bannerSize) {
        this.bannerSize = bannerSize;
    }
}
