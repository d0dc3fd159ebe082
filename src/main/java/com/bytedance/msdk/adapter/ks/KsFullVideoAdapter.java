/*
 * Adapts a full-screen video ad from KsAdSDK to the mediation full-video base adapter. loadAd
 * checks the slot and turns the slot id into a long position id. It then hands a KsScene to an
 * inner ad object, which asks the SDK load manager for ads, keeps the first one and, under client
 * bidding, records its eCPM as the price. That object also forwards the SDK's play events to the
 * adapter callback. A load must succeed before showAd can play anything, and onDestroy clears the
 * stored ad so that hasDestroyed and isReadyStatus report it gone.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMFullVideoBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class KsFullVideoAdapter extends GMFullVideoBaseAdapter {


    public static final String TAG = "KsFullVideoAdapter";

    @Override
    public String getAdNetWorkName() {
        return "ks";
    }

    @Override
    public String getSdkVersion() {
        // Falls back to "0.0" when the SDK call throws any Exception, so version reporting never
        // propagates that failure.
        String sdkVersion = "0.0";
        try {
            sdkVersion = KsAdSDK.getSDKVersion();
        } catch (Exception e) {
            // keep the default version
        }
        return sdkVersion;
    }

    @Override
    public void destroy() {

    }

    @Override
    @JProtect
    public void loadAd(Context context, Map<String, Object> localExtra) {
        super.loadAd(context, localExtra);
        // Without a full-video slot the load ends with the dedicated failure notice and no SDK
        // request is made.
        if (mGMAdSlotFullVideo == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
        } else {
            long posId = 0;
            // The slot id must parse as a long, so "123456" gives 123456; anything else, including
            // null, reports an invalid-id error and returns before a scene is built.
            try {
                posId = Long.valueOf(getAdSlotId());
            } catch (Exception e) {
                AdError error = new AdError("代码位ID不合法");
                notifyAdFailed(error);
                return;
            }
            KsScene scene = new KsScene.Builder(posId).build();
            // The SDK request is made only when localExtra is non-null.
            if (localExtra != null) {
                final KsFullVideoAd ksFullAd = new KsFullVideoAd();
                ksFullAd.loadAd(scene);
            }
        }

    }

    /**
     * Wraps one loaded ad for the mediation layer; fullScreenAd is null before a successful load
     * and after onDestroy, and adLoaded records the last load outcome.
     */
    class KsFullVideoAd extends TTBaseAd {

        private KsFullScreenVideoAd fullScreenAd;
        private boolean adLoaded;


        @JProtect
        public void loadAd(KsScene scene) {
            // Results arrive asynchronously on loadListener below.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, loadListener);
        }

        /**
         * Built as a field initializer, so the listener already exists when loadAd passes it to
         * the load manager.
         */
        KsLoadManager.FullScreenVideoAdListener loadListener = new KsLoadManager.FullScreenVideoAdListener() {

            @JProtect
            @Override
            public void onError(int code, String msg) {
                // The failure is passed on with the SDK's own code and message.
                adLoaded = false;
                Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "加载ks全屏视频广告失败：code:" + code + "   msg:" + msg);
                AdError error = new AdError(code, msg);
                notifyAdFailed(error);
            }

            @JProtect
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "加载ks全屏视频广告成功，" + (adList == null ? "但没有返回数据" : ("数量:" + adList.size())));
                // A null list, an empty list or a null first entry all count as a failed load, and
                // only the first ad is used even when more arrive.
                if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                    AdError error = new AdError("请求成功，但无广告可用");
                    notifyAdFailed(error);
                    return;
                }
                fullScreenAd = adList.get(0);
                // Under client bidding the ad's eCPM becomes the price, with non-positive values
                // clamped to 0: -1 becomes 0, while 12.5 stays 12.5.
                if (KsFullVideoAdapter.this.isClientBidding()) {
                    double ecpm = fullScreenAd.getECPM();
                    Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "KS_clientBidding   全屏 返回的 cpm价格：" + ecpm);
                    setCpm(ecpm > 0 ? ecpm : 0);
                }
                setExpressAd(true);
                // Each play event is forwarded only when the adapter callback is a full-video
                // listener, because getFullVideoAdListener casts without checking.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onVideoPlayEnd() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onVideoError();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onFullVideoAdShow();
                        }
                    }


                    @Override
                    public void onSkippedVideo() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onFullVideoAdClick();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getFullVideoAdListener().onFullVideoAdClosed();
                        }
                    }
                });
                // The ad is reported as loaded and then at once as video-cached with an error
                // carrying code 30010, because this listener gets no cache event to wait for.
                adLoaded = true;
                outerAdapter().notifyAdLoaded(KsFullVideoAd.this);
                outerAdapter().notifyAdVideoCache(KsFullVideoAd.this, new AdError(30010, "sdk no cache callback "));
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        };

        @Override
        public boolean hasDestroyed() {
            // Destroyed means no ad is held, so an instance that never loaded also counts as
            // destroyed.
            return fullScreenAd == null;
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {
            // Ready only when an ad is held and the SDK reports it as still enabled.
            if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        }

        @JProtect
        @Override
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extraObj) {
            // Does nothing without an activity or a loaded ad.
            if (activity != null && fullScreenAd != null) {

                KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                boolean muted = false;
                if (mGMAdSlotFullVideo != null) {
                    muted = mGMAdSlotFullVideo.isMuted();
                }
                // An orientation value of 2 requests landscape; any other value keeps the
                // builder's default.
                if (mGMAdSlotFullVideo != null && mGMAdSlotFullVideo.getOrientation() == 2) {
                    builder.showLandscape(true);
                }

                // Sound is the inverse of the slot's muted flag and stays on when there is no
                // slot.
                builder.videoSoundEnable(!muted);
                fullScreenAd.showFullScreenVideoAd(activity, builder.build());
            }
        }

        @Override
        public void onDestroy() {
            if (fullScreenAd != null) {
                // The interaction listener is detached before the ad is dropped, so later SDK
                // events no longer reach the adapter callback.
                fullScreenAd.setFullScreenVideoAdInteractionListener(null);
                fullScreenAd = null;
            }
        }

        @JProtect
        private ITTAdapterFullVideoAdListener getFullVideoAdListener() {
            return (ITTAdapterFullVideoAdListener) mTTAdatperCallback;
        }

        /**
         * Gives the anonymous listener a handle on the outer adapter for the load and cache
         * notifications.
         */
        final KsFullVideoAdapter outerAdapter() {
            return KsFullVideoAdapter.this;
        }


    }
}
