/*
 * Loads Baidu template (express) feed ads through a single BaiduNativeManager. It wraps each
 * returned response as a BaiduNativeExpressAd and reports success or failure through the owning
 * adapter. getBiddingToken and loadAd share the lazily created manager and the stored context.
 * Whichever of them runs first fixes the id the manager is built with: getBiddingToken passes its
 * type argument, while loadAd passes the adapter's slot id. Each wrapped ad forwards Baidu's
 * click, exposure, render and dislike events to the mediation listener. It reads this loader's
 * context to decide readiness.
 */
package com.bytedance.msdk.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduNativeExpressLoader {

    /**
     * Built once, then reused by every later token request and load.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Overwritten by every getBiddingToken and loadAd call. isReadyStatus reports not ready while
     * it is still null.
     */
    private Context context;
    private GMAdSlotBaiduOption option;
    private final GMAdSlotNative adSlot;
    private final BaiduNativeAdapter adapter;

    /**
     * Builds the same request parameters a normal load would use and asks Baidu for a feed bidding
     * token. It returns null when the parameters cannot be built, which happens only for a null
     * slot.
     */
    public String getBiddingToken(Context context, String type, GMAdSlotNative adSlot) {
        this.context = context;
        if (nativeManager == null) {
            nativeManager = new BaiduNativeManager(this.context, type);
        }

        RequestParameters requestParameters = adapter.getRequestParameters(adSlot);
        if (requestParameters != null) {
            return nativeManager.getFeedBiddingToken(requestParameters);
        } else {
            Logger.e("TTMediationSDK", "Baidu native getBiddingToken RequestParameters is null");
        }
        return null;
    }

    BaiduNativeExpressLoader(BaiduNativeAdapter adapter, GMAdSlotNative adSlot) {
        this.adapter = adapter;
        this.adSlot = adSlot;
    }

    @JProtect
    public void loadAd(Context context,
                       Map<String, Object> adnInitMap) {
        this.context = context;
        // Fails fast so that neither the manager nor the request is touched without a slot.
        if (adSlot == null) {
            adapter.notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }

        if (nativeManager == null) {
            nativeManager = new BaiduNativeManager(this.context, adapter.getAdSlotId());
        }

        // Re-read on every load, so changes to the slot's Baidu option take effect on the next
        // request.
        option = adSlot.getGMAdSlotBaiduOption();
        if (option != null) {
            String appSid = option.getAppSid();
            // An empty or missing app sid leaves the manager's existing app sid in place.
            if (!TextUtils.isEmpty(appSid)) {
                nativeManager.setAppSid(appSid);
            }
        }

        adSlot.isMuted();
        nativeManager.setCacheVideoOnlyWifi(option == null ? true : option.isCacheVideoOnlyWifi());
        if (option == null) {
            nativeManager.setCacheVideoOnlyWifi(true);
        } else {
            if (option.isCacheVideoOnlyWifi()) {
                nativeManager.setCacheVideoOnlyWifi(true);
            }
        }
        // Server bidding loads the ad markup from getAdm(). Otherwise a regular request is sent
        // built from the slot.
        if (adapter.isServerBidding()) {
            nativeManager.loadBidAdForExpress(adapter.getAdm(), expressListener);
        } else {
            nativeManager.loadExpressAd(adapter.getRequestParameters(adSlot), expressListener);
        }
    }

    /**
     * A single listener is shared by every load from this loader. Both failure callbacks pass
     * Baidu's own code and message straight to the adapter.
     */
    private final BaiduNativeManager.ExpressAdListener expressListener = new BaiduNativeManager.ExpressAdListener() {
        @Override
        @JProtect
        public void onNoAd(int errorCode, String message) {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu onNoAd native message=" + message + "，errorCode=" + errorCode);
            adapter.notifyAdFailed(new AdError(errorCode, message));
        }

        @Override
        public void onLpClosed() {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu native ad  ....... onLpClosed:落地页关闭");
        }

        @Override
        @JProtect
        public void onNativeFail(int errorCode, String message) {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu onLoadFail native message=" + message + "，errorCode=" + errorCode);
            adapter.notifyAdFailed(new AdError(errorCode, message));
        }

        @Override
        @JProtect
        public void onNativeLoad(List<ExpressResponse> list) {
            // A null or empty result counts as a failure even though Baidu reported a load.
            if (list == null || list.size() <= 0) {
                adapter.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                return;
            }

            List<TTBaseAd> ads = new ArrayList<>();
            // Null responses are skipped. If every entry is null, notifyAdLoaded still runs, with
            // an empty list.
            for (ExpressResponse response : list) {
                if (response != null) {
                    ads.add(new BaiduNativeExpressAd(response));
                }
            }
            adapter.notifyAdLoaded(ads);
        }

        @Override
        public void onVideoDownloadSuccess() {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu native ad  ....... onVideoDownloadSuccess:");
        }

        @Override
        public void onVideoDownloadFailed() {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu native ad  ....... onVideoDownloadFailed:");
        }
    };

    /**
     * Wraps one Baidu template response for the mediation layer, carrying its price, interaction
     * type and event forwarding.
     */
    class BaiduNativeExpressAd extends TTBaseAd {
        private final ExpressResponse expressResponse;
        /**
         * Set only by onDestroy and read by hasDestroyed.
         */
        private boolean destroyed = false;

        BaiduNativeExpressAd(ExpressResponse expressResponse) {
            this.expressResponse = expressResponse;
            // Client bidding parses the ECPM level as a number, so "12.5" becomes a cpm of 12.5
            // and an unparsable value leaves it at 0. Multi-level bidding instead keeps the raw
            // string as a level tag.
            if (adapter.isClientBidding()) {
                double level = 0;
                try {
                    level = Double.valueOf(expressResponse.getECPMLevel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setCpm(level);
                Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId())
                        + "Baidu_cientBidding 原生Native 返回的 cpm价格：" + expressResponse.getECPMLevel());
            } else if (adapter.isMultiBidding()) {
                setLevelTag(expressResponse.getECPMLevel());
                Logger.d("TTMediationSDK_ECMP", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId())
                        + "Baidu_多阶底价 原生Native 返回的 价格标签：" + expressResponse.getECPMLevel());
            }
            setIsAppDownload(isDownloadType(expressResponse));

            int adActionType = this.expressResponse.getAdActionType();
            // Baidu action type 1 becomes interaction type 3, and 2 becomes 4. Anything else
            // becomes -1. Action type 2 is also what marks the ad as an app download above.
            setInteractionType(adActionType == 1 ? 3 : (adActionType == 2 ? 4 : -1));
            setExpressAd(true);
            // Click and exposure go to any listener. Render results reach the listener only when
            // it is a GMNativeExpressAdListener. The rendered view is passed on for failures but
            // not for successes.
            this.expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdExposed() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdRenderFail(View view, String message, int errorCode) {
                    if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                        ((GMNativeExpressAdListener) mTTNativeAdListener).onRenderFail(view, message, errorCode);
                    }
                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {
                    if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                        ((GMNativeExpressAdListener) mTTNativeAdListener).onRenderSuccess(width, height);
                    }
                }


            });
        }

        private boolean isDownloadType(ExpressResponse expressResponse) {
            return expressResponse != null && expressResponse.getAdActionType() == 2;
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        @Override
        public boolean hasDislike() {
            return true;
        }

        @Override
        public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
            // Replaces any dislike listener set earlier. Window show and close events are ignored.
            expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {

                }

                @Override
                public void onDislikeItemClick(String reason) {
                    Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu native ad express ....... onDislikeClick");
                    // Baidu supplies no usable reason, so a fixed message is reported to the
                    // adapter first, then to the callback with index 0. Nothing is reported when
                    // the callback is null.
                    if (callback != null) {
                        String message = "百度智能优选dislike接口无关闭原因";
                        adapter.nativeDislikeClick(BaiduNativeExpressAd.this, message, null);
                        callback.onSelected(0, message);
                    }
                }

                @Override
                public void onDislikeWindowClose() {

                }
            });
        }

        @Override
        @JProtect
        public View getAdView() {
            // Returns null until the response exists. Until render() succeeds, the view may not be
            // laid out yet.
            return null == expressResponse ? null : expressResponse.getExpressAdView();
        }

        @Override
        @JProtect
        public void render() {
            super.render();
            // A missing response is reported to template listeners as a render failure with code
            // -99999 instead of being rendered.
            if (expressResponse != null) {
                expressResponse.render();
            } else {
                if (mTTNativeAdListener instanceof GMNativeExpressAdListener) {
                    ((GMNativeExpressAdListener) mTTNativeAdListener).onRenderFail(null, "物料错误", -99999);
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Only flags the ad as destroyed for hasDestroyed.
            destroyed = true;
        }

        @Override
        public GMAdConstant.AdIsReadyStatus isReadyStatus() {
            // Ready only when both the response and the loader's context are set and Baidu still
            // reports the ad as available.
            if (expressResponse == null || context == null) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
            if (!expressResponse.isAdAvailable()) {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }

    }

}
