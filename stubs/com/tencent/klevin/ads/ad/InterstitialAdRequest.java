// Stand-in for the Klevin SDK, an ad service: an interstitial request.
package com.tencent.klevin.ads.ad;

/**
 * Carries a builder's pos id and ad count, which defaults to one.
 */
public class InterstitialAdRequest {
    final long posId;
    final int adCount;

    private InterstitialAdRequest(Builder builder) {
        posId = builder.posId;
        adCount = builder.adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
