// Stand-in for the mediation SDK's privacy settings; a host overrides what it limits.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }
}
