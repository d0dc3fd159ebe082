// Stand-in for the mediation SDK's Baidu request settings, carried by a slot's Baidu option.
package com.bytedance.msdk.api;

import java.util.Map;

public class BaiduRequestParameters {
    private final int appConfirmPolicy;
    private final Map<String, String> extras;

    public BaiduRequestParameters(int appConfirmPolicy, Map<String, String> extras) {
        this.appConfirmPolicy = appConfirmPolicy;
        this.extras = extras;
    }

    public int getAPPConfirmPolicy() {
        return appConfirmPolicy;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
