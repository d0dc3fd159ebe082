/*
 * Lets the mediation layer load Baidu feed ads, either as ready-made template ads or as
 * self-rendered ads. The adapter creates at most one loader of each kind, lazily, and reuses it
 * for both bidding-token requests and loads. The loader is chosen by the slot's style type, or by
 * the "tt_ad_origin_type" entry of the init map when that entry is present. Both loaders call back
 * into getRequestParameters to build the Baidu request from the slot's Baidu option and size.
 */
package com.bytedance.msdk.adapter.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMNativeBaseAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.BaiduRequestParameters;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

import java.util.Map;
import java.util.Set;

/**
 * 百度原生广告适配器
 */
public class BaiduNativeAdapter extends GMNativeBaseAdapter {
    /**
     * Created on first need by getBiddingToken or loadExpressAd, then kept so later calls reuse
     * the same Baidu manager state.
     */
    private BaiduNativeExpressLoader expressLoader;// 模板类型广告加载器
    private BaiduNativeLoader nativeLoader;// 自渲染广告加载器

    @Override
    public String getAdNetWorkName() {
        return "baidu";
    }

    /**
     * Style type 1 gets its token from the template loader; type 2 and every other type fall
     * through to the self-rendering loader. Slots that are not native slots yield null.
     */
    @Override
    public String getBiddingToken(Context context, String type, GMAdSlotBase adSlotBase) {
        if (adSlotBase instanceof GMAdSlotNative) {
            GMAdSlotNative adSlot = (GMAdSlotNative) adSlotBase;
            if (adSlot.getAdStyleType() == 1) {
                if (expressLoader == null) {
                    expressLoader = new BaiduNativeExpressLoader(this, adSlot);
                }
                return expressLoader.getBiddingToken(context, type, adSlot);
            } else if (adSlot.getAdStyleType() == 2) {
                if (nativeLoader == null) {
                    nativeLoader = new BaiduNativeLoader(this, adSlot);
                }
                return nativeLoader.getBiddingToken(context, type, adSlot);
            } else {
                if (nativeLoader == null) {
                    nativeLoader = new BaiduNativeLoader(this, adSlot);
                }
                return nativeLoader.getBiddingToken(context, type, adSlot);
            }
        } else {
            return null;
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取百度渠道在SDK中的版本号
     */
    @Override
    public String getSdkVersion() {
        // If the Baidu SDK call throws, "0.0" is reported instead of failing.
        try {
            return AdSettings.getSDKVersion();
        } catch (Exception e) {

        }
        return "0.0";
    }

    /**
     * 获取SDK 广告加载块
     *
     * @param context    上下文
     * @param adnInitMap 渠道初始化块
     */
    @Override
    @JProtect
    public void loadAd(
            Context context,
            Map<String, Object> adnInitMap) {
        // The superclass call comes first because mGMAdSlotNative, checked just below, is read
        // after it.
        super.loadAd(context, adnInitMap);
        if (mGMAdSlotNative == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }
        // A null init map ends the call without loading and without reporting a failure.
        if (adnInitMap != null) {
            Object objType = adnInitMap.get("tt_ad_origin_type");
            // Without an explicit origin type the slot style decides: 1 loads template ads, 2
            // loads self-rendered ads, and any other value returns without loading or notifying.
            if (objType == null) {
                if (mGMAdSlotNative.getAdStyleType() == 1) {
                    loadExpressAd(context, adnInitMap);
                } else if (mGMAdSlotNative.getAdStyleType() == 2) {
                    loadNativeAd(context, adnInitMap);
                }
                return;
            }
            // An explicit origin type overrides the slot style: 1 and 2 both load self-rendered
            // ads, 3 loads template ads, and anything else is reported as a render-type error.
            int adType = (Integer) objType;
            if (adType == 1) {
                loadNativeAd(context, adnInitMap);
            } else if (adType == 2) {
                loadNativeAd(context, adnInitMap);
            } else if (adType == 3) {
                loadExpressAd(context, adnInitMap);
            } else {
                notifyAdFailed(new AdError("渲染类型错误"));
            }
        }
    }

    private void loadExpressAd(
            Context context,
            Map<String, Object> adnInitMap) {
        if (expressLoader == null) {
            expressLoader = new BaiduNativeExpressLoader(this, mGMAdSlotNative);
        }
        expressLoader.loadAd(context, adnInitMap);
    }

    private void loadNativeAd(
            Context context,
            Map<String, Object> adnInitMap) {
        if (nativeLoader == null) {
            nativeLoader = new BaiduNativeLoader(this, mGMAdSlotNative);
        }
        nativeLoader.loadAd(context, adnInitMap);
    }

    /**
     * 广告请求参数
     *
     * @return RequestParameters
     */
    public RequestParameters getRequestParameters(GMAdSlotNative adSlot) {

        // A null slot gives null, which the loaders treat as "no parameters".
        if (adSlot != null) {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            GMAdSlotBaiduOption option = adSlot.getGMAdSlotBaiduOption();
            if (option != null) {
                BaiduRequestParameters parameters = option.getBaiduRequestParameters();
                if (parameters != null) {
                    int downloadAppConfirmPolicy = parameters.getAPPConfirmPolicy();
                    // A policy of 0 is replaced by 3, and any other value passes through
                    // unchanged.
                    builder.downloadAppConfirmPolicy(downloadAppConfirmPolicy == 0 ? 3 : downloadAppConfirmPolicy);
                    Map<String, String> extras = parameters.getExtras();
                    if (extras != null) {
                        try {
                            Set<Map.Entry<String, String>> entries = extras.entrySet();
                            for (Map.Entry<String, String> entry : entries) {
                                if (entry != null) {
                                    builder.addExtra(entry.getKey(), entry.getValue());
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Policy 1 is used only when the slot has no Baidu option at all. An option whose
                // request parameters are null sets no policy.
                builder.downloadAppConfirmPolicy(1);
            }

            int expressViewWidth = 0;
            int expressViewHeight = 0;

            if (adSlot.getWidth() > 0) {
                expressViewWidth = adSlot.getWidth();
            }
            if (adSlot.getHeight() > 0) {
                expressViewHeight = adSlot.getHeight();
            }

            // Size is applied only when both sides are positive. For example, width 600 with
            // height 0 sends neither value, so Baidu falls back to its own default size.
            if (expressViewWidth > 0 && expressViewHeight > 0) {
                builder.setWidth(expressViewWidth).setHeight(expressViewHeight);
            }

            return builder.build();
        }
        return null;
    }
}
