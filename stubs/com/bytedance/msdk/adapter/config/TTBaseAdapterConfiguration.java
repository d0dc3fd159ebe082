// Stand-in for the mediation SDK's base of a network's configuration: the host calls initAdn
// before it loads from that network, and keeps whether the init has succeeded.
package com.bytedance.msdk.adapter.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Map;

public abstract class TTBaseAdapterConfiguration {
    private volatile boolean initedSuccess;

    public abstract String getAdapterVersion();

    public abstract String getGroMoreSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract String getAdNetworkName();

    public abstract boolean isNewInitFunction();

    public abstract void initAdn(Context context, Map<String, Object> serviceConfig, IGMInitAdnResult initResult);

    public abstract String getBiddingToken(Context context, Map<String, Object> extras);

    public abstract Map<String, Object> getBiddingTokenMap(Context context, Map<String, Object> extras);

    public void setPrivacyConfig(GMPrivacyConfig config) {
    }

    public boolean isInitedSuccess() {
        return initedSuccess;
    }

    public void setInitedSuccess(boolean initedSuccess) {
        this.initedSuccess = initedSuccess;
    }
}
