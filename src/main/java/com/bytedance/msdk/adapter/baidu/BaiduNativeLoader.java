/*
 * Loads Baidu self-render feed ads for one native slot through a BaiduNativeManager created on
 * first use and reused afterwards. getBiddingToken and loadAd both store the context and may
 * create the manager, and loadAd either redeems a server-bid adm or sends a normal request. The
 * shared feedListener turns each non-null response into a BaiduNativeAd and reports the list, or
 * an error, through the adapter. Each BaiduNativeAd copies the response's text and image assets
 * and forwards Baidu's exposure and click events to the native listener set on it.
 */
package com.bytedance.msdk.adapter.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads Baidu self-render feed ads for one slot, wraps each response as a BaiduNativeAd carrying
 * its assets and reports it through the adapter. The twin of BaiduNativeExpressLoader.
 */
public class BaiduNativeLoader {

    /**
     * Created by whichever of getBiddingToken or loadAd runs first and kept, so its placement key
     * comes from that first call.
     */
    private BaiduNativeManager nativeManager;
    private Context context;
    private final GMAdSlotNative adSlot;
    private final BaiduNativeAdapter adapter;

    BaiduNativeLoader(BaiduNativeAdapter adapter, GMAdSlotNative adSlot) {
        this.adapter = adapter;
        this.adSlot = adSlot;
    }

    /**
     * Uses the adapter's request parameters built from the given slot, not the slot passed to the
     * constructor.
     */
    public String getBiddingToken(Context context, String type, GMAdSlotNative adSlot) {
        this.context = context;
        // As in the template loader, the manager made here keyed by the token type is kept for
        // later loads.
        if (nativeManager == null) {
            nativeManager = new BaiduNativeManager(this.context, type);
        }
        RequestParameters requestParameters = adapter.getRequestParameters(adSlot);
        // Without request parameters no token is requested: the failure is logged and null
        // returned.
        if (requestParameters != null) {
            return nativeManager.getFeedBiddingToken(requestParameters);
        }
        Logger.e("TTMediationSDK", "Baidu native getBiddingToken RequestParameters is null");
        return null;
    }

    @JProtect
    public void loadAd(Context context, Map<String, Object> adnInitMap) {
        this.context = context;
        if (adSlot == null) {
            // A load without a slot fails at once through the adapter and creates no manager.
            adapter.notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }
        if (nativeManager == null) {
            nativeManager = new BaiduNativeManager(this.context, adapter.getAdSlotId());
        }
        GMAdSlotBaiduOption option = adSlot.getGMAdSlotBaiduOption();
        // The app sid from the Baidu option is applied only when it is non-empty.
        if (option != null && !TextUtils.isEmpty(option.getAppSid())) {
            nativeManager.setAppSid(option.getAppSid());
        }
        // With no Baidu option, video caching is limited to Wi-Fi.
        nativeManager.setCacheVideoOnlyWifi(option == null || option.isCacheVideoOnlyWifi());
        // Server bidding loads from the adm string, as the template loader does.
        if (adapter.isServerBidding()) {
            nativeManager.loadBidAdForFeed(adapter.getAdm(), feedListener);
        } else {
            nativeManager.loadFeedAd(adapter.getRequestParameters(adSlot), feedListener);
        }
    }

    /**
     * One listener object serves every load of this loader, so its results always go to the same
     * adapter.
     */
    private final BaiduNativeManager.FeedAdListener feedListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A success with a null or empty list is reported as a failure.
            if (list == null || list.size() <= 0) {
                adapter.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                return;
            }
            List<TTBaseAd> ads = new ArrayList<>();
            for (NativeResponse response : list) {
                // Null entries are skipped, so the loaded list can hold fewer ads than Baidu
                // returned.
                if (response != null) {
                    ads.add(new BaiduNativeAd(response));
                }
            }
            adapter.notifyAdLoaded(ads);
        }

        @Override
        public void onNativeFail(int errorCode, String message) {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(adapter.getAdapterRit(), adapter.getAdSlotId()) + "Baidu onLoadFail self-render message=" + message + "，errorCode=" + errorCode);
            adapter.notifyAdFailed(new AdError(errorCode, message));
        }

        @Override
        public void onNoAd(int errorCode, String message) {
            // No-ad results fail the load the same way as errors, without the log line.
            adapter.notifyAdFailed(new AdError(errorCode, message));
        }
    };

    /**
     * An inner class, so each ad is tied to the loader instance that created it.
     */
    class BaiduNativeAd extends TTBaseAd {
        private final NativeResponse nativeResponse;
        private boolean destroyed = false;

        BaiduNativeAd(NativeResponse nativeResponse) {
            this.nativeResponse = nativeResponse;
            setTitle(nativeResponse.getTitle());
            setAdDescription(nativeResponse.getDesc());
            setIconUrl(nativeResponse.getIconUrl());
            // Three or more pictures make a group-image ad (mode 4); otherwise one large image
            // (mode 3).
            List<String> pictures = nativeResponse.getMultiPicUrls();
            // Three or more pictures make a group-image ad (mode 4), e.g. three picture URLs; with
            // two or none, the single image URL is used in mode 3.
            if (pictures != null && pictures.size() >= 3) {
                setImages(pictures);
                setImageMode(4);
            } else {
                setImageUrl(nativeResponse.getImageUrl());
                setImageMode(3);
            }
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
            // The base registration runs first, then Baidu's own, whose listener forwards exposure
            // as onAdShow and click as onAdClick only when a native listener has been set.
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            nativeResponse.registerViewForInteraction(container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }
            });
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The flag is set after the base cleanup and is what hasDestroyed reports.
            destroyed = true;
        }
    }
}
