/*
 * Bridges the Klevin rewarded video SDK into the GroMore mediation adapter base. loadAd checks the
 * slot, then creates an inner KlevinRewardVideo whose requestAd builds a one-ad request from the
 * slot id and mute setting and reports load success or failure through the outer adapter. The
 * loaded RewardAd is kept in the inner object, and showAd attaches a listener that turns Klevin
 * playback events into GMRewardedAdListener calls. The RewardAd reference doubles as state: while
 * it is null the ad counts as destroyed and not ready, and destroy clears it through onDestroy.
 */
package com.bytedance.msdk.adapter.klevin;

import android.app.Activity;
import android.content.Context;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMRewardBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import java.util.Map;

/**
 * Klevin 激励视频 Adapter
 */

public class KlevinRewardVideoAdapter extends GMRewardBaseAdapter {


    /**
     * Inner ad for the latest loadAd call; each load replaces it, and destroy releases only this
     * one.
     */
    private KlevinRewardVideo rewardVideo;


    public static final String TAG = "KlevinRewardVideoAdapter";


    @Override
    public String getSdkVersion() {
        // Fallback reported when KlevinManager.getVersion throws.
        String sdkVersion = "0.0";
        try {
            sdkVersion = KlevinManager.getVersion();
        } catch (Exception e) {
        }
        return sdkVersion;
    }

    @Override
    public String getAdNetWorkName() {
        return "klevin";
    }

    @Override
    public void destroy() {
        if (rewardVideo != null) {
            rewardVideo.onDestroy();
        }
    }

    @JProtect
    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        super.loadAd(context, localExtra);
        // A missing reward slot is reported as a load failure rather than ignored.
        if (mGMAdSlotRewardVideo == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }

        // With no extras the method returns without a request or any failure callback.
        if (localExtra == null) {
            return;
        }
        // A fresh inner ad per load; the request is asynchronous and its outcome arrives through
        // the load listener.
        rewardVideo = new KlevinRewardVideo();
        rewardVideo.requestAd();
    }


    /**
     * Holds one loaded Klevin RewardAd and exposes it to the mediation layer as a TTBaseAd.
     */
    class KlevinRewardVideo extends TTBaseAd {

        private RewardAd rewardAd;
        private boolean adLoaded;


        /**
         * Unchecked cast; callers test instanceof first, so a callback of another type is skipped
         * instead of throwing ClassCastException.
         */
        private GMRewardedAdListener getRewardedAdListener() {
            return (GMRewardedAdListener) mTTAdatperCallback;
        }

        @JProtect
        private void requestAd() {
            long posId = 0;
            try {
                // The slot id must parse as a long: "123" gives 123, while "abc" or null throws
                // and ends the request with a failure instead of a load.
                posId = Long.valueOf(KlevinRewardVideoAdapter.this.getAdSlotId());
            } catch (Exception e) {
                KlevinRewardVideoAdapter.this.notifyAdFailed(new AdError("代码位ID不合法"));
                return;
            }

            // Muted unless a slot exists and says not muted: null slot gives true, slot with
            // isMuted false gives false, slot with isMuted true gives true.
            boolean autoMute = !(mGMAdSlotRewardVideo != null && !mGMAdSlotRewardVideo.isMuted());

            RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
            // Asks for a single ad; the reward trigger value is passed to Klevin unchanged.
            builder.autoMute(autoMute)
                    .setRewardTrigger(5).setPosId(posId)
                    .setAdCount(1);
            RewardAdRequest request = builder.build();
            RewardAd.load(request, new RewardAd.RewardAdLoadListener() {

                @Override
                public void onAdLoaded(RewardAd rewardAd) {
                    adLoaded = true;
                    setExpressAd(true);  //设置广告为模板类型
                    Logger.i("TTMediationSDK", "klevin_reward ad loaded");
                    // Stored before notifying, so isReadyStatus and showAd already see the ad when
                    // the mediation layer reacts to the load.
                    KlevinRewardVideo.this.rewardAd = rewardAd;
                    getOuterAdapter().notifyAdLoaded(KlevinRewardVideo.this);
                    // onVideoPrepared does nothing, so the cache state is reported right after
                    // load, with error 30010 saying no cache callback exists.
                    getOuterAdapter().notifyAdVideoCache(KlevinRewardVideo.this, new AdError(30010, "sdk no cache callback "));
                }

                @Override
                public void onVideoPrepared(RewardAd rewardAd) {

                }

                @Override
                public void onAdLoadError(int code, String msg) {
                    Logger.i("TTMediationSDK", "klevin_ ad load err: " + code + " " + msg);
                    // Klevin's code and message are passed on unchanged.
                    getOuterAdapter().notifyAdFailed(new AdError(code, msg));
                }
            });
        }

        @Override
        public boolean adnHasAdVideoCachedApi() {
            return true;
        }

        @Override
        public boolean hasDestroyed() {
            // Null both before load and after onDestroy, so an unloaded ad also counts as
            // destroyed.
            return rewardAd == null;
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {
            // Ready only when an ad is held and Klevin's isValid returns true.
            return rewardAd != null && rewardAd.isValid() ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        /**
         * Maps Klevin playback events onto mediation callbacks; it is attached only in showAd, so
         * no events arrive before show.
         */
        RewardAd.RewardAdListener listener = new RewardAd.RewardAdListener() {
            @JProtect
            @Override
            public void onAdClick() {
                Logger.d("TTMediationSDK", "klevin_reward ad onAdClick");

                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onRewardClick();
                }
            }

            @JProtect
            @Override
            public void onReward() {
                Logger.d("TTMediationSDK", "klevin_reward ad onReward");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    // Amount and name come from the slot config, falling back to 0 and an empty
                    // name when the slot is null; the reward is always marked verified and carries
                    // no custom data.
                    getRewardedAdListener().onRewardVerify(new RewardItem() {
                        @Override
                        public float getAmount() {
                            return mGMAdSlotRewardVideo == null ? 0 : mGMAdSlotRewardVideo.getRewardAmount();
                        }

                        @Override
                        public String getRewardName() {
                            return mGMAdSlotRewardVideo == null ? "" : mGMAdSlotRewardVideo.getRewardName();
                        }

                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }
                    });
                }
            }

            @JProtect
            @Override
            public void onVideoComplete() {
                Logger.d("TTMediationSDK", "klevin_reward ad onVideoComplete");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onVideoComplete();
                }
            }

            @JProtect
            @Override
            public void onAdSkip() {
                Logger.d("TTMediationSDK", "klevin_reward ad onAdSkip");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onSkippedVideo();
                }
            }

            @JProtect
            @Override
            public void onAdDetailClosed(int detail) {
                // Only logged; no mediation callback is made for it.
                Logger.d("TTMediationSDK", "klevin_reward ad onAdDetailClosed");
            }

            @JProtect
            @Override
            public void onAdError(int code, String msg) {
                Logger.d("TTMediationSDK", "klevin_reward ad onAdError");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    // The Klevin code and message are dropped; the mediation side only learns that
                    // the video failed.
                    getRewardedAdListener().onVideoError();
                }
            }

            @JProtect
            @Override
            public void onAdShow() {
                Logger.d("TTMediationSDK", "klevin_reward ad onAdShow");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdShow();
                }
            }

            @JProtect
            @Override
            public void onAdClosed() {
                Logger.d("TTMediationSDK", "klevin_reward ad onAdClosed");
                if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdClosed();
                }
            }
        };

        @JProtect
        @Override
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extraObject) {
            try {
                if (null != rewardAd) {
                    // Listener set just before show, so the events of this show are routed; with
                    // no ad held the call does nothing and no callback fires.
                    rewardAd.setListener(listener);
                    rewardAd.show();
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the SDK is only printed, so the caller gets no
                // show or error callback.
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            if (rewardAd != null) {
                // Detaching the listener stops later SDK events reaching the mediation callback;
                // nulling the ad makes hasDestroyed true and isReadyStatus not ready.
                rewardAd.setListener(null);
                rewardAd = null;
            }
        }

        /**
         * Gives the anonymous load listener a handle on the outer adapter, whose notify methods
         * report results for this inner ad.
         */
        final KlevinRewardVideoAdapter getOuterAdapter() {
            return KlevinRewardVideoAdapter.this;
        }
    }
}
