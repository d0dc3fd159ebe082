// Stand-in for the Klevin SDK, an ad service: a splash request.
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    final long posId;
    final int timeOut;

    private SplashAdRequest(Builder builder) {
        posId = builder.posId;
        timeOut = builder.timeOut;
    }

    public static class Builder {
        private long posId;
        private int timeOut = 3000;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        /** How long the load may take, in ms. */
        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(this);
        }
    }
}
