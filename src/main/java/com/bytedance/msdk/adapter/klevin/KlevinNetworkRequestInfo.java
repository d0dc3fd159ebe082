/*
 * Describes a Klevin network request by setting the network id to 9, along with the app id and
 * slot id.
 */
package com.bytedance.msdk.adapter.klevin;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class KlevinNetworkRequestInfo extends TTNetworkRequestInfo {
    public KlevinNetworkRequestInfo(String appId, String adNetworkSlotId) {
        mAdNetworkFlatFromId = 9;
        this.mAppId = appId;
        this.mAdNetworkSlotId = adNetworkSlotId;
    }
}
