/*
 * Connects the MBridge ad SDK to the mediation framework: initAdn runs a one-time initialisation
 * on the main thread, reading app_id and app_key from the service config and reporting the outcome
 * through the callback. The privacy config field feeds the do-not-track flag, applied at init and
 * re-applied by setPrivacyConfig once init has succeeded, so privacy set before or after init
 * takes effect. Other overrides return fixed identifiers and the bidding buyer UID.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.Map;

public class MintegralAdapterConfiguration extends TTBaseAdapterConfiguration {

    private GMPrivacyConfig privacyConfig;

    @Override
    public void initAdn(@NonNull final Context context, @NonNull final Map<String, Object> serviceConfig, @NonNull final IGMInitAdnResult initResult) {
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                // Skipped once init has succeeded or when the config is null or empty; in those
                // cases no callback fires at all.
                if (!isInitedSuccess() && serviceConfig != null && !serviceConfig.isEmpty()) {
                    // A non-String value here throws ClassCastException outside the try in
                    // initMintegralSdk, so it escapes run rather than reaching fail.
                    String appId = (String) serviceConfig.get("app_id");
                    String appKey = (String) serviceConfig.get("app_key");
                    boolean result = initMintegralSdk(context, appId, appKey);
                    // The success flag is only set when a callback is supplied, so a call with a
                    // null initResult leaves later calls free to initialise again.
                    if (initResult != null) {
                        if (result) {
                            setInitedSuccess(true);
                            initResult.success();
                        } else {
                            initResult.fail(new AdError("mintegral init fail"));
                        }
                    }
                }
            }
        };
        // The Mintegral SDK is initialised on the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            initRunnable.run();
        } else {
            ThreadHelper.runOnUiThread(initRunnable);
        }
    }

    private boolean initMintegralSdk(Context context, String appId, String appKey) {
        // Any Throwable from config lookup or init is turned into false, which initAdn reports as
        // "mintegral init fail".
        try {
            Logger.i("TTMediationSDK_SDK_Init", "init Mintegral SDK start......appId:" + appId + "   appKey:" + appKey);
            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            Map<String, String> properties = mBridgeSDK.getMBConfigurationMap(
                    appId,
                    appKey);
            mBridgeSDK.init(properties, context);
            // Do-not-track is true only when a config exists and limits personal ads; a null
            // config leaves tracking allowed.
            mBridgeSDK.setDoNotTrackStatus(privacyConfig != null && privacyConfig.isLimitPersonalAds());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> map) {
        // A null context yields a null token without calling BidManager.
        if (context == null) return null;
        return BidManager.getBuyerUid(context);
    }

    @Override
    public Map<String, Object> getBiddingTokenMap(Context context, Map<String, Object> map) {
        return null;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "MAL_16.3.27";
    }

    @Override
    public String getGroMoreSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAdNetworkName() {
        return "mintegral";
    }

    @Override
    public String getAdapterVersion() {
        return "16.3.27.2";
    }

    @Override
    public boolean isNewInitFunction() {
        return true;
    }

    /**
     * 设置隐私权限
     */
    @Override
    public void setPrivacyConfig(GMPrivacyConfig config) {
        this.privacyConfig = config;
        // Before init succeeds the config is only stored; initMintegralSdk applies it when init
        // runs.
        if (isInitedSuccess()) {
            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            mBridgeSDK.setDoNotTrackStatus(
                    privacyConfig != null
                            &&
                            privacyConfig.isLimitPersonalAds());
        }
    }
}
