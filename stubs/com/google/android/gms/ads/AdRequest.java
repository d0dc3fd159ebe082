// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: one ad request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String contentUrl;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        testDevices = builder.testDevices;
    }

    public static class Builder {
        private String contentUrl;
        private String requestAgent;
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /**
         * This stub drops the request agent on build, unlike the AdMob SDK, which sends it with
         * the request.
         */
        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
