// Stand-in for the mediation SDK's network request info: a network's id and its ids, which the
// host reads when it asks that network for ads.
package com.bytedance.msdk.api;

public class TTNetworkRequestInfo {
    protected int mAdNetworkFlatFromId;
    protected String mAppId;
    protected String mAppKey;
    protected String mAdNetworkSlotId;

    public int getAdNetworkFlatFromId() {
        return mAdNetworkFlatFromId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAdNetworkSlotId() {
        return mAdNetworkSlotId;
    }
}
