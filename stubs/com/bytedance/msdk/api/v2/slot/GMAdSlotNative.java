// Stand-in for the mediation SDK's native slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

public class GMAdSlotNative extends GMAdSlotBase {
    private int adStyleType;
    private GMAdSlotBaiduOption baiduOption;

    /** 1 is a template (express) ad, 2 a self-render ad. */
    public int getAdStyleType() {
        return adStyleType;
    }

    public void setAdStyleType(int adStyleType) {
        this.adStyleType = adStyleType;
    }

    public GMAdSlotBaiduOption getGMAdSlotBaiduOption() {
        return baiduOption;
    }

    public void setGMAdSlotBaiduOption(GMAdSlotBaiduOption baiduOption) {
        this.baiduOption = baiduOption;
    }
}
