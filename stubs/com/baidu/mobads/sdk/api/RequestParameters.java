// Stand-in for the Baidu ad SDK (mobads), an ad service: the parameters of a feed request.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final int appConfirmPolicy;
    private final Map<String, String> extras;
    private final int width;
    private final int height;

    private RequestParameters(Builder builder) {
        appConfirmPolicy = builder.appConfirmPolicy;
        extras = builder.extras;
        width = builder.width;
        height = builder.height;
    }

    public int getAPPConfirmPolicy() {
        return appConfirmPolicy;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int appConfirmPolicy;
        private final Map<String, String> extras = new HashMap<>();
        private int width;
        private int height;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.appConfirmPolicy = policy;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
