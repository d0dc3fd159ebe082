/*
 * Packs the Sigmob app id, app key and ad slot id into the base request-info fields, and sets the
 * network id to 8.
 */
package com.bytedance.msdk.adapter.sigmob;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * sigmob 广告请求参数
 */
public class SigmobNetworkRequestInfo extends TTNetworkRequestInfo {

    public SigmobNetworkRequestInfo(String appId, String appKey,String adSlotId) {
        mAdNetworkFlatFromId =8;
        mAppId = appId;
        mAppKey = appKey;
        mAdNetworkSlotId = adSlotId;
    }


}
