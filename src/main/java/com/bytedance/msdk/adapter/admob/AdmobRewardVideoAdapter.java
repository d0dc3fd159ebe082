/*
 * Connects AdMob rewarded video ads to the mediation adapter base class. loadAd checks the slot
 * and stores the context, then creates an inner ad object that builds a RewardedAd and requests
 * it. Load results are reported back to the outer adapter. When the ad is shown, it gets one
 * callback that passes open, close, reward and show-failure events to the adapter callback, but
 * only when that callback is a GMRewardedAdListener.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMRewardBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.Callable;

public class AdmobRewardVideoAdapter extends GMRewardBaseAdapter {
    /**
     * Set in loadAd before any load starts. loadRewardedAd reads it to build the RewardedAd, so it
     * must be assigned first.
     */
    private Context context;

    @Override
    @JProtect
    public void loadAd(Context context, Map<String, Object> localExtra) {
        super.loadAd(context,localExtra);
        // Without a reward video slot the load is reported as failed and no AdMob request is made.
        if (mGMAdSlotRewardVideo == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
        } else {
            this.context = context;
            // A new AdmobRewardVideo is created and loaded only when localExtra is non-null. Each
            // load gets its own instance.
            if (localExtra != null) {
                new AdmobRewardVideo().loadRewardedAd();
            }
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    @Override
    public String getSdkVersion() {
        // If MobileAds.getVersionString throws, the version is reported as "0.0".
        String version = "0.0";
        try {
            version =MobileAds.getVersionString();
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Holds one AdMob rewarded ad and the show callback used for it. Load results go to the outer
     * adapter through getOuter.
     */
    class AdmobRewardVideo extends TTBaseAd {

        RewardedAd rewardedAd;
        RewardedAdCallback callback;
        public AdmobRewardVideo(){
            // Built once per instance in the constructor. showAd passes it to RewardedAd.show, so
            // every playback event of this ad arrives here.
            callback = new RewardedAdCallback() {
                @Override
                @JProtect
                public void onRewardedAdOpened() {
                    // 广告打开
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobRewardVideoAdapter.this.getAdapterRit(), AdmobRewardVideoAdapter.this.getAdSlotId()) + "Admob--AdmobRewardVideoAdapter广告--onRewardedAdOpened ");
                    // Each event is passed on only when the adapter callback is a
                    // GMRewardedAdListener, otherwise it is just logged. AdMob's "opened" event is
                    // reported as a show.
                    if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                        getRewardedAdListener().onRewardedAdShow();
                    }
                }

                @Override
                @JProtect
                public void onRewardedAdClosed() {
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobRewardVideoAdapter.this.getAdapterRit(), AdmobRewardVideoAdapter.this.getAdSlotId()) + "Admob--AdmobRewardVideoAdapter广告--onRewardedAdClosed ");
                    if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                    getRewardedAdListener().onRewardedAdClosed();
                }


                }

                @Override
                @JProtect
                public void onUserEarnedReward(@NonNull final RewardItem rewardItem) {
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobRewardVideoAdapter.this.getAdapterRit(), AdmobRewardVideoAdapter.this.getAdSlotId()) + "Admob--AdmobRewardVideoAdapter广告--onUserEarnedReward ");
                    if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                        // The AdMob RewardItem is wrapped in the mediation reward type.
                        // rewardVerify is fixed at true, amount and name are read from the AdMob
                        // item on each call, and custom data is null.
                        getRewardedAdListener().onRewardVerify(new com.bytedance.msdk.api.reward.RewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public float getAmount() {
                                return rewardItem.getAmount();
                            }

                            @Override
                            public String getRewardName() {
                                return rewardItem.getType();
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }
                }

                @Override
                @JProtect
                public void onRewardedAdFailedToShow(int errorCode) {
                    // The raw AdMob error code is wrapped in an AdError before it is passed on.
                    // The log line is written whether or not the listener was notified.
                    if (mTTAdatperCallback instanceof GMRewardedAdListener) {
                        //展示失败
                        getRewardedAdListener().onRewardedAdShowFail(new AdError(errorCode));
                    }
                    Logger.d("TTMediationSDK", TTLogUtil.getTagThirdLevelById(AdmobRewardVideoAdapter.this.getAdapterRit(), AdmobRewardVideoAdapter.this.getAdSlotId()) + "AdmobRewardVideo -> onRewardedAdFailedToShow....." + AdError.getMessage(errorCode));

                }
            };
        }

        @JProtect
        void loadRewardedAd() {
            // The slot id is used as the AdMob ad unit id, and the context comes from the outer
            // adapter's last loadAd.
            rewardedAd = new RewardedAd(AdmobRewardVideoAdapter.this.context, AdmobRewardVideoAdapter.this.getAdSlotId());
            AdmobAdapterUtils.setAdmobVideoOption(null, AdmobRewardVideoAdapter.this.mGMAdSlotRewardVideo);
            RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    //// Ad successfully loaded.
                    getOuter().notifyAdLoaded(AdmobRewardVideo.this);
                    // AdMob's load callback has no separate cache event. So right after the load
                    // is reported, a video-cache notification is also sent, carrying error 30010.
                    getOuter().notifyAdVideoCache(AdmobRewardVideo.this,new AdError(30010, "sdk no cache callback "));
                }
                @Override
                public void onRewardedAdFailedToLoad(int adErrorCode) {
                    //// Ad failed to load.
                    getOuter().notifyAdFailed(new AdError(adErrorCode));
                }

            };
            // The request uses a default AdRequest, and its result arrives through loadCallback.
            rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback);
        }

        /**
         * Lets the anonymous load callback reach the outer adapter's notify methods.
         */
        final AdmobRewardVideoAdapter getOuter() {
            return AdmobRewardVideoAdapter.this;
        }
        @Override
        public boolean hasDestroyed() {
            // This stays true until loadRewardedAd assigns rewardedAd. Nothing here clears it
            // again.
            return rewardedAd == null;
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {

            Callable<Boolean> isLoadedCallable = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rewardedAd.isLoaded();
                }
            };

            // The null check short-circuits, so the callable never runs on a missing ad. isLoaded
            // is evaluated through the helper that runs the check on the UI thread.
            return (rewardedAd != null && AdmobAdapterUtils.isReadyInUIThread(isLoadedCallable))
                    ? GMAdConstant.AdIsReadyStatus.AD_IS_READY
                    : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        @Override
        @JProtect
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> localExtra) {
            // A show before loadRewardedAd has run is ignored silently, with no failure callback.
            if (rewardedAd == null) {
                return;
            }
            rewardedAd.show(activity, callback);
        }

        @JProtect
        private GMRewardedAdListener getRewardedAdListener() {
            // This cast is unchecked. Every caller above tests instanceof GMRewardedAdListener
            // first.
            return (GMRewardedAdListener) mTTAdatperCallback;
        }


    }

    /**
     * Does nothing, so any inner ad object keeps its RewardedAd after this call.
     */
    @Override
    public void destroy() {

    }
}
