/*
 * Loads and shows Klevin interstitial ads for the mediation layer. loadAd checks that the slot id
 * parses as a long, then creates an inner KlevinInterstitialVideoAd, which requests a single ad
 * for that position id asynchronously and reports the result through notifyAdLoaded or
 * notifyAdFailed on the outer adapter. The inner ad holds the loaded InterstitialAd and attaches
 * its event listener only when showAd runs. Show, click and close events are forwarded only when
 * the adapter callback is an interstitial listener. destroy detaches that listener and drops the
 * ad reference.
 */
package com.bytedance.msdk.adapter.klevin;

import android.app.Activity;
import android.content.Context;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMInterstitialBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import java.util.Map;

public class KlevinInterstitialAdapter extends GMInterstitialBaseAdapter {
    public static final String TAG = "KlevinInterstitialAdapter";
    private KlevinInterstitialVideoAd videoAd;

    @Override
    @JProtect
    public void loadAd(Context context, Map<String, Object> serverExtraMap) {
        super.loadAd(context, serverExtraMap);

        // 检查SLOT参数
        if (mGMAdSlotInterstitial != null){
            // A slot id such as "1234" passes, while "abc" or null makes Long.valueOf throw, so
            // the load fails before any ad object is created.
            try {
                // the slot id must be numeric
                Long.valueOf(getAdSlotId());
            } catch (Exception e) {
                notifyAdFailed(new AdError("代码位请求参数错误"));
                return;
            }
            // With a null serverExtraMap, nothing further is requested.
            if (serverExtraMap != null){
                videoAd = new KlevinInterstitialVideoAd();
                videoAd.loadAd();
            }
        }else {
            notifyLoadFailBecauseGMAdSlotIsNull();
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "klevin";
    }

    @Override
    public String getSdkVersion() {
        try {
            return KlevinManager.getVersion();
        } catch (Exception e) {

        }
        return "0.0";
    }

    @Override
    public void destroy() {
        // videoAd stays null if loadAd never got past its checks.
        if (videoAd != null) {
            videoAd.onDestroy();
        }
    }

    class KlevinInterstitialVideoAd extends TTBaseAd {
        private boolean adLoaded;
        private InterstitialAd interstitialAd;

        @JProtect
        public void loadAd() {
            long slotId;
            try {
                // The slot id is parsed again here because the inner loadAd does not receive the
                // value the outer loadAd checked.
                slotId = Long.valueOf(KlevinInterstitialAdapter.this.getAdSlotId());
            } catch (Exception e) {
                KlevinInterstitialAdapter.this.notifyAdFailed(new AdError("代码位ID不合法"));
                return;
            }
            InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
            // Requests exactly one ad for the numeric position id.
            builder.setAdCount(1)
                    .setPosId(slotId);
            InterstitialAdRequest adRequest = builder.build();
            InterstitialAd.load(adRequest, new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdLoadError(int errorCode, String errorMsg) {
                    Logger.d("TTMediationSDK", "klevin_interstitial ad load err: " + errorCode + " " + errorMsg);
                    KlevinInterstitialAdapter.this.notifyAdFailed(new AdError(errorCode, errorMsg));
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The ad is stored before notifyAdLoaded so that isReadyStatus and showAd,
                    // which may run in response to that notification, can find it.
                    adLoaded = true;
                    Logger.d("TTMediationSDK", "klevin_interstitial ad loaded");
                    interstitialAd = ad;
                    KlevinInterstitialAdapter.this.notifyAdLoaded(KlevinInterstitialVideoAd.this);
                }
            });
        }

        @Override
        @JProtect
        public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extraInfo) {
            // Showing before a load has completed or after onDestroy does nothing, because
            // interstitialAd is null at those times.
            if (interstitialAd != null) {
                // The listener is attached at show time rather than at load time, so adListener
                // receives events only from an ad that is being shown.
                interstitialAd.setListener(adListener);
                interstitialAd.show();
            }
        }

        @Override
        public boolean hasDestroyed() {
            return interstitialAd == null;
        }

        @Override
        public void onDestroy() {
            if (interstitialAd != null) {
                // Detaching the listener before dropping the reference stops late SDK events from
                // reaching the adapter callback after destroy.
                interstitialAd.setListener(null);
                interstitialAd = null;
            }
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {
            // The ad is ready only when one is held and the SDK still reports it valid; before a
            // load or after onDestroy it reports not ready.
            if (interstitialAd != null && interstitialAd.isValid()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        @JProtect
        private ITTAdapterInterstitialListener getAdapterListener() {
            // This cast is unchecked; each caller first tests the callback with instanceof, so a
            // callback of another type is skipped instead of throwing.
            return (ITTAdapterInterstitialListener) mTTAdatperCallback;
        }

        InterstitialAd.InterstitialAdListener adListener = new InterstitialAd.InterstitialAdListener() {
            @JProtect
            @Override
            public void onAdShow() {
                Logger.d("TTMediationSDK", "klevin_interstitialAd_onAdShow");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getAdapterListener().onInterstitialShow();
                }
            }

            // Detail-page closes and show errors are only logged and are not forwarded to the
            // adapter callback.
            @JProtect
            @Override
            public void onAdDetailClosed(int detail) {
                Logger.d("TTMediationSDK", "klevin_interstitialAd_onAdDetailClosed");
            }

            @JProtect
            @Override
            public void onAdClosed() {
                Logger.d("TTMediationSDK", "klevin_interstitialAd_onAdClosed");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getAdapterListener().onInterstitialClosed();
                }
            }

            @Override
            public void onAdError(int errorCode, String msg) {
                Logger.d("TTMediationSDK", "klevin_interstitialAd_onAdError");
            }

            @JProtect
            @Override
            public void onAdClick() {
                Logger.d("TTMediationSDK", "klevin_interstitialAd_onAdClick");
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
                    getAdapterListener().onInterstitialAdClick();
                }
            }
        };
    }
}
