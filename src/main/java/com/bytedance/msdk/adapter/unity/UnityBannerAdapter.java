/*
 * Loads a Unity Ads banner for the mediation layer and forwards its load, failure, click and
 * leave-app events to the adapter callback. loadAd checks the slot and app id, then creates an
 * inner UnityBannerAd that builds a BannerView on the UI thread once Unity reports it is
 * initialized. Until then it polls: a "unity-banner" HandlerThread delivers message 1 after 50 ms
 * to handleMsg, which calls loadBanner again and spends one unit of retryCount. The thread,
 * weakHandler and retryCount are outer fields shared with the inner ad, and destroy ends polling
 * by zeroing the count.
 */
package com.bytedance.msdk.adapter.unity;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMBannerBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.adapter.util.WeakHandler;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UnityBannerAdapter extends GMBannerBaseAdapter implements WeakHandler.IHandler {
    
    public static final String TAG = "UnityBannerAdapter";

    private Context context;

    private String appId;
    private WeakHandler weakHandler = null;
    private HandlerThread handlerThread = null;
    private UnityBannerAd bannerAd = null;
    
    /**
     * This is the retry budget. 255 polls 50 ms apart give Unity roughly 12.75 s to finish
     * initializing before the load is reported as failed.
     */
    private final AtomicInteger retryCount = new AtomicInteger(255);
    
    /**
     * 加载banner广告
     *
     * @param context       上下文
     * @param adSlotMapInfo 广告id,extra等数据
     */
    @Override
    @JProtect
    public void loadAd(Context context, Map<String, Object> adSlotMapInfo) {
        super.loadAd(context, adSlotMapInfo);
        this.context = context;

        if (mGMAdSlotBanner == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }
        // A null map returns here without any success or failure callback.
        if (adSlotMapInfo == null) return;
        // appId keeps its earlier value when the key is absent. It is only checked for presence,
        // and the banner itself is requested with getAdSlotId().
        if (adSlotMapInfo.containsKey("tt_ad_network_config_appid")) {
            appId = (String) adSlotMapInfo.get("tt_ad_network_config_appid");
        }
        if (TextUtils.isEmpty(appId)) {
            notifyAdFailed(new AdError("Unity AppId can not be null"));
            return;
        }
        bannerAd = new UnityBannerAd();
        // The cast requires the context passed to loadAd to be an Activity, because BannerView is
        // built from it.
        bannerAd.loadBanner((Activity) context);
    }

    @Override
    public String getAdNetWorkName() {
        return "unity";
    }

    @Override
    public String getSdkVersion() {
        try {
            return UnityAds.getVersion();
        } catch (Exception e) {
            return "0.0";
        }
    }

    @Override
    public void destroy() {
        // No retries are left, so a waiting retry thread stops at its next message.
        retryCount.set(0);
    }
    
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 1) {
            // loadBanner runs before the decrement. With the count at 1, a still-uninitialized
            // Unity queues another message 1, the count drops to 0, and the block below sees that
            // message and reports failure. If Unity was ready, loadBanner has already cleared
            // weakHandler, so no failure is reported.
            if (bannerAd != null && retryCount.get() > 0) {
                bannerAd.loadBanner((Activity) context);
                retryCount.decrementAndGet();
            }
        }
        // Once attempts are used up the handler thread is stopped; a later loadBanner would start
        // a new one. If the last attempt still found Unity initializing, the load fails.
        if (retryCount.get() <= 0 && bannerAd != null) {
            if (weakHandler != null && weakHandler.hasMessages(1)) {
                notifyAdFailed(new AdError("Unity Ads is not initialized"));
            }
            // This runs on the handler thread itself. Quitting its looper ends the loop after this
            // message returns and drops any queued retry.
            bannerAd.quitHandlerThread();
        }
    }
    
    /**
     * Represents one banner load. It owns the BannerView, is handed to the callback as the loaded
     * ad, and receives Unity's banner events.
     */
    class UnityBannerAd extends TTBaseAd implements BannerView.IListener {

        private BannerView bannerView;
        /**
         * Guards against double reporting: whichever of onBannerLoaded or onBannerFailedToLoad
         * arrives first is reported, and the later one is ignored.
         */
        private boolean loaded;
        /**
         * Volatile so that hasDestroyed, called from any thread, sees the flag set by onDestroy.
         */
        private volatile boolean destroyed = false;

        private void quitHandlerThread() {
            if (handlerThread != null) {
                try {
                    handlerThread.getLooper().quit();
                    handlerThread.quit();
                    // Clearing both fields lets a later loadBanner start a fresh thread and
                    // handler. Errors while quitting are ignored so the load path continues.
                    handlerThread = null;
                    weakHandler = null;
                } catch (Throwable e) {
                    // ignored
                }
            }
        }

        @JProtect
        void loadBanner(final Activity activity) {
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "loadBannerAd=" + UnityAds.isInitialized());
            if (UnityAds.isInitialized()) {
                // The banner view is made and loaded on the main thread, also when a retry on the
                // "unity-banner" thread finds Unity ready; that thread is no longer needed.
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView = new BannerView(activity, getAdSlotId(), UnityBannerSize.getDynamicSize(activity.getApplicationContext()));
                        bannerView.setListener(UnityBannerAd.this);
                        bannerView.load();
                    }
                });
                // On the first call from loadAd, handlerThread is still null, so this does
                // nothing.
                quitHandlerThread();
            } else {
                Logger.e("TTMediationSDK", "Unity Banner Ad is initing..., retry once");
                // An existing thread and handler are reused, so repeated attempts share one queue.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("unity-banner");
                    handlerThread.start();
                }
                if (weakHandler == null) {
                    weakHandler = new WeakHandler(handlerThread.getLooper(), UnityBannerAdapter.this);
                }
                // Each not-ready attempt queues exactly one message 1, and handleMsg turns it into
                // the next attempt.
                weakHandler.sendEmptyMessageDelayed(1, 50L);
            }
        }

        @Override
        @JProtect
        public View getAdView() {
            // Stays null until the UI-thread runnable in loadBanner has created the view.
            return bannerView;
        }

        @JProtect
        private ITTAdapterBannerAdListener getBannerListener() {
            return (ITTAdapterBannerAdListener) mTTAdatperCallback;
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view may not exist yet if destroy comes before the UI-thread load has
                    // run. The listener is cleared first so no events arrive during teardown.
                    if (bannerView != null) {
                        bannerView.setListener(null);
                        bannerView.destroy();
                    }
                }
            });
            super.onDestroy();
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            if (!loaded) {
                loaded = true;
                // Passes this inner ad, whose getAdView supplies the BannerView.
                notifyAdLoaded(this);
            }
        }

        @Override
        @JProtect
        public void onBannerClick(BannerView bannerView) {
            // The instanceof check keeps the cast in getBannerListener from throwing when the
            // callback has another type.
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                getBannerListener().onAdClicked();
            }
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "Unity Ad onUnityBannerClick");
        }

        @Override
        @JProtect
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            if (!loaded) {
                loaded = true;
                if (bannerErrorInfo != null) {
                    // The message combines the error code and Unity's message. Without error info,
                    // a default AdError is reported.
                    notifyAdFailed(new AdError(bannerErrorInfo.errorCode + " error_msg  = " + bannerErrorInfo.errorMessage));
                } else {
                    notifyAdFailed(new AdError());
                }
            }
        }

        @Override
        @JProtect
        public void onBannerLeftApplication(BannerView bannerView) {
            // As with clicks, the event is forwarded only when the callback is a banner listener,
            // while the log line is written in every case.
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                getBannerListener().onAdLeftApplication();
            }
            Logger.e("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "Unity Ad onBannerLeftApplication");
        }
    }
}
