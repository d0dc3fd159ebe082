// Stand-in for the mediation SDK's Baidu settings of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

import com.bytedance.msdk.api.BaiduRequestParameters;

public class GMAdSlotBaiduOption {
    private final String appSid;
    private final boolean cacheVideoOnlyWifi;
    private final BaiduRequestParameters baiduRequestParameters;

    public GMAdSlotBaiduOption(String appSid, boolean cacheVideoOnlyWifi, BaiduRequestParameters baiduRequestParameters) {
        this.appSid = appSid;
        this.cacheVideoOnlyWifi = cacheVideoOnlyWifi;
        this.baiduRequestParameters = baiduRequestParameters;
    }

    public String getAppSid() {
        return appSid;
    }

    public boolean isCacheVideoOnlyWifi() {
        return cacheVideoOnlyWifi;
    }

    public BaiduRequestParameters getBaiduRequestParameters() {
        return baiduRequestParameters;
    }
}
