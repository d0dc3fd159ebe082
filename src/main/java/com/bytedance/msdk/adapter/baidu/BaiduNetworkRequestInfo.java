/*
 * Describes a Baidu ad-network request by app id and slot id, with the platform id set to 6.
 */
package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * 百度ad network info
 */
public class BaiduNetworkRequestInfo extends TTNetworkRequestInfo {

    public BaiduNetworkRequestInfo(String appId, String adNetworkSlotId) {
        mAdNetworkFlatFromId = 6;
        mAppId = appId;
        mAdNetworkSlotId = adNetworkSlotId;
    }
}
