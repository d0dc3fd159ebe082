// Stand-in for the Klevin SDK, an ad service: a reward video request.
package com.tencent.klevin.ads.ad;

/**
 * Carries the pos id, auto-mute flag and reward trigger set on its builder into a fixed request.
 */
public class RewardAdRequest {
    final long posId;
    final boolean autoMute;
    final int rewardTrigger;

    private RewardAdRequest(Builder builder) {
        posId = builder.posId;
        autoMute = builder.autoMute;
        rewardTrigger = builder.rewardTrigger;
    }

    public static class Builder {
        private long posId;
        private boolean autoMute;
        private int rewardTrigger;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder autoMute(boolean autoMute) {
            this.autoMute = autoMute;
            return this;
        }

        /** Seconds of play after which the reward is given. */
        public Builder setRewardTrigger(int rewardTrigger) {
            this.rewardTrigger = rewardTrigger;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
