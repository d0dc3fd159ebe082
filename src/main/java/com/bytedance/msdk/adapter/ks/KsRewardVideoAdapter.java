/*
 * Adapts the Ks SDK's rewarded video ad to the mediation layer's reward adapter. loadAd checks the
 * slot config, parses the slot ID as a numeric position ID and builds a KsScene with optional
 * reward-callback extras. It then hands the scene to a new inner KsRewardVideo, which asks the
 * SDK's load manager for ads. The load listener keeps the first returned ad and, under client
 * bidding, records its eCPM. It attaches two interaction listeners, one for the first play and one
 * for play-again, that forward SDK events to the matching mediation callbacks, then reports the ad
 * as loaded and cached. Show, readiness and teardown all work on the single ad field that the load
 * callback fills.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMRewardBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each loadAd call that passes validation creates one KsRewardVideo. The slot config
 * mGMAdSlotRewardVideo is not declared here but is read at load, show and reward time, so every
 * later read of it is null-guarded.
 */
public class KsRewardVideoAdapter extends GMRewardBaseAdapter {
        public static final String TAG = "KsRewardVideoAdapter";


        @Override
        public String getAdNetWorkName() {
            // The same "ks" key is used in loadAd to pick this network's entry out of the slot's
            // custom data map.
            return "ks";
        }

        @JProtect
        @Override

        public void loadAd(Context context, Map<String, Object> localExtra) {
            super.loadAd(context, localExtra);
            // Without a reward slot config there is nothing to build the scene from, so the load
            // fails through the dedicated null-slot notification and stops.
            if(mGMAdSlotRewardVideo==null){
                notifyLoadFailBecauseGMAdSlotIsNull();
                return;
            }
            // The SDK takes placements as a long position ID, so the slot ID string must parse as
            // a number. For example "9001" becomes 9001L, while "abc" or a null ID throws, and the
            // load fails with an invalid-ID error instead of reaching the SDK.
            long posId = 0;
            try {
                 posId = Long.valueOf(getAdSlotId());
            }catch (Exception e){
                notifyAdFailed(new AdError("代码位ID不合法"));
                return;
            }

            KsScene.Builder builder = new KsScene.Builder(posId);

            // Collects extras for the SDK's reward callback. With user ID "u1" and custom data
            // {"ks": "x"} the map becomes {thirdUserId: u1, extraData: x}; entries for other
            // networks in the custom data are ignored.
            Map<String, String> paramsMap = new HashMap<>();
            String thirdUserId = mGMAdSlotRewardVideo.getUserID();
            if (thirdUserId != null) {
                paramsMap.put("thirdUserId", thirdUserId);
            }
            Map<String, String> customDataMap = mGMAdSlotRewardVideo.getCustomData();
            if (customDataMap != null) {
                String ksCustomData = customDataMap.get("ks");
                if (ksCustomData != null) {
                    paramsMap.put("extraData", ksCustomData);
                }
            }
            // Extras are set only when at least one entry exists, so a slot with neither a user ID
            // nor a "ks" entry leaves the scene builder at its defaults.
            if (paramsMap.size() > 0) {
                builder.rewardCallbackExtraData(paramsMap);
            }
            KsScene scene = builder.build();
            if(localExtra==null){
                return ;
            }
            // Each load replaces rewardVideo with a fresh wrapper, so this call's outcome is tied
            // to the new object's own listener and ad field.
            rewardVideo = new KsRewardVideo();
            rewardVideo.loadAd(scene);

        }

        @Override
        public String getSdkVersion() {
            // Any exception from the SDK version query is caught and reported as "0.0" instead of
            // propagating to the caller.
            try {
                return KsAdSDK.getSDKVersion();
            } catch (Exception e) {
                return "0.0";
            }
        }

        @Override
        public void destroy() {

        }
   /**
    * Holds the wrapper from the latest loadAd; it stays null until a load gets past the slot and
    * ID checks.
    */
   private KsRewardVideo rewardVideo;
    /**
     * This is the ad object handed to the mediation layer on success; it holds one KsRewardVideoAd
     * and implements show, readiness and teardown over it. Being an inner class, it reads the
     * outer adapter's slot config and callbacks directly.
     */
    class KsRewardVideo extends TTBaseAd {
            /**
             * Set only in the load callback, from the first element of the SDK's list, and cleared
             * by onDestroy.
             */
            private KsRewardVideoAd ad;
            private boolean loaded;
            @JProtect
            private void loadAd(KsScene scene) {
                // The request is asynchronous; the result arrives in loadListener, whose onError
                // or onRewardVideoAdLoad sends the failure or success notifications.
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, loadListener);

            }

            @Override
            public boolean hasDestroyed() {
                // Destruction is judged by the missing ad, so a wrapper whose load has not yet
                // succeeded also reports as destroyed.
                return ad==null;
            }

            @Override
            public GMAdConstant.AdIsReadyStatus isReadyStatus() {
                // Ready only when an ad is held and the SDK reports it as still enabled; a loaded
                // ad that is no longer enabled reports not ready.
                if (null != ad && ad.isAdEnable()) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }

            }

            @Override
            public void onDestroy() {
                // Detaches the interaction listener before dropping the reference, so the ad no
                // longer holds the object that forwards to the mediation callbacks. The null guard
                // makes repeat calls do nothing.
                if (null != ad) {
                    ad.setRewardAdInteractionListener(null);
                    ad = null;
                }
            }

            @JProtect
            @Override
            public void showAd(Activity activity,Map<TTAdConstant.GroMoreExtraKey, Object> extraObject) {
                // Does nothing when no ad is held, for example before a successful load or after
                // onDestroy.
                if (ad != null) {
                    KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                    // Sound stays enabled when the slot config is missing; a muted slot gives
                    // videoSoundEnable(false).
                    boolean isMuteSet = false;
                    if (mGMAdSlotRewardVideo != null) {
                        isMuteSet = mGMAdSlotRewardVideo.isMuted();
                    }
                    // Only orientation value 2 switches to landscape; any other value, or a
                    // missing slot config, leaves the builder's default orientation.
                    if (mGMAdSlotRewardVideo != null && mGMAdSlotRewardVideo.getOrientation() == 2) {
                        builder.showLandscape(true);
                    }
                    builder.videoSoundEnable(!isMuteSet);
                    ad.showRewardVideoAd(activity, builder.build());
                }
            }



            /**
             * Receives the outcome of loadAd and is the only place that sets ad and reports load
             * success or failure to the adapter.
             */
            KsLoadManager.RewardVideoAdListener loadListener = new KsLoadManager.RewardVideoAdListener() {

                @JProtect
                @Override
                public void onError(int code, String msg) {
                    // The SDK's code and message go into the AdError unchanged, so the mediation
                    // layer sees the network's own failure reason.
                    loaded = false;
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "加载ks激励视频广告失败：" + "code:" + code + "   msg:" + msg);
                    KsRewardVideoAdapter.this.notifyAdFailed(new AdError(code, msg));
                }

                @Override
                @JProtect
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                    // These two logs only record whether a list came back; the decision to fail is
                    // made below.
                    if (adList == null) {
                        Logger.e("TTMediationSDK", (TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "加载ks激励视频广告成功，但没有返回数据"));
                    } else {
                        Logger.e("TTMediationSDK", (TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "加载ks激励视频广告成功，数量:" + adList.size()));
                    }
                    // A null list, an empty list and a null first element all count as no fill;
                    // only the first ad is used, so any further ads are dropped.
                    if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                        KsRewardVideoAdapter.this.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                        return;
                    }
                    ad = adList.get(0);
                    // Under client bidding the ad's own eCPM becomes this ad's price, clamped at
                    // zero: an eCPM of 350.5 is kept, while -1 or 0 gives a cpm of 0.
                    if (isClientBidding()) {
                        double ecpm = ad.getECPM();
                        setCpm((ecpm > 0) ? ecpm : 0);
                        Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "KS_clientBidding 激励视频 返回的 cpm价格：" + ecpm);
                    }
                    setExpressAd(true);
                    // Forwards first-play events to the main rewarded callback. Each forward is
                    // guarded by an instanceof check, so a null or differently typed callback only
                    // gets the log line.
                    ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            Logger.e("TTMediationSDK", "ks_reward:onAdClicked");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                getRewardAdListener().onRewardClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.e("TTMediationSDK", "ks_reward:onPageDismiss");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                getRewardAdListener().onRewardedAdClosed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayError");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                getRewardAdListener().onVideoError();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayEnd");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                getRewardAdListener().onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayStart");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                // Play start is reported as the ad being shown, not as a separate
                                // video-start event.
                                getRewardAdListener().onRewardedAdShow();
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoSkipToEnd");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                // Skip-to-end maps to the skipped-video callback; the play
                                // duration is not passed on.
                                getRewardAdListener().onSkippedVideo();
                            }
                        }


                        // Step-verify events are received here, but nothing is forwarded for them.
                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }

                        @Override
                        public void onRewardVerify() {
                            Logger.e("TTMediationSDK", "ks_reward:onRewardVerify");
                            if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                                // Builds the reward item on demand. Amount and name come from the
                                // slot config, or 0 and an empty string when it is missing. There
                                // is no custom data, and rewardVerify is fixed at true, so every
                                // forwarded verify counts as granted.
                                getRewardAdListener().onRewardVerify(new RewardItem() {
                                    @Override
                                    public float getAmount() {
                                        // Read when the listener calls the getter, not when the
                                        // item is built, so it reflects the slot config at that
                                        // moment.
                                        if (mGMAdSlotRewardVideo != null) {
                                            return mGMAdSlotRewardVideo.getRewardAmount();
                                        }
                                        return 0;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        if (mGMAdSlotRewardVideo != null) {
                                            return mGMAdSlotRewardVideo.getRewardName();
                                        }
                                        return "";
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return true;
                                    }
                                });
                            }

                        }

                        // Extra-reward events are received here, but nothing is forwarded for
                        // them.
                        @Override
                        public void onExtraRewardVerify(int extraRewardType) {

                        }
                    });
                    // Uses the same event mapping as the first-play listener, but routes to the
                    // separate play-again callback, so a replay's events and reward are reported
                    // apart from the first play.
                    ad.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Logger.e("TTMediationSDK", "ks_reward:onAdClicked--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onRewardClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.e("TTMediationSDK", "ks_reward:onPageDismiss--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onRewardedAdClosed();
                            }

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayError--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onVideoError();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayEnd--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoPlayStart--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onRewardedAdShow();
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {
                            Logger.e("TTMediationSDK", "ks_reward:onVideoSkipToEnd--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                getPlayAgainRewardAdListener().onSkippedVideo();
                            }
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }

                        @Override
                        public void onRewardVerify() {
                            Logger.e("TTMediationSDK", "ks_reward:onRewardVerify--------playagain");
                            if (mTTAdatperRewardPlayAgainCallback instanceof GMRewardedAdListener) {
                                // The play-again reward uses the same slot amount and name as the
                                // first play, with the same 0 and empty-string fallbacks.
                                getPlayAgainRewardAdListener().onRewardVerify(new RewardItem() {
                                    @Override
                                    public float getAmount() {
                                        if (mGMAdSlotRewardVideo != null) {
                                            return mGMAdSlotRewardVideo.getRewardAmount();
                                        }
                                        return 0;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        if (mGMAdSlotRewardVideo != null) {
                                            return mGMAdSlotRewardVideo.getRewardName();
                                        }
                                        return "";
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return true;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onExtraRewardVerify(int extraRewardType) {

                        }
                    });
                    // Success is signalled only after both listeners are attached, so a show
                    // triggered from the loaded callback already has its events wired.
                    loaded = true;
                    KsRewardVideoAdapter.this.notifyAdLoaded(KsRewardVideo.this);
                    // The cache notification is sent right after the loaded one, carrying code
                    // 30010, because no separate cache callback comes from the SDK in this flow.
                    KsRewardVideoAdapter.this.notifyAdVideoCache(KsRewardVideo.this, new AdError(30010, "sdk no cache callback "));
                }


                // Left empty; load results are handled through onRewardVideoAdLoad.
                @Override
                public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

                }
            };

            @JProtect
            private GMRewardedAdListener getRewardAdListener() {
                // Unchecked cast; every caller in this class first checks mTTAdatperCallback with
                // instanceof, so the cast cannot fail from those call sites.
                return (GMRewardedAdListener) mTTAdatperCallback;
            }

            private GMRewardedAdListener getPlayAgainRewardAdListener() {
                // Same cast rule for the play-again callback: each caller checks
                // mTTAdatperRewardPlayAgainCallback with instanceof before calling this.
                return (GMRewardedAdListener) mTTAdatperRewardPlayAgainCallback;
            }
        }
    }
