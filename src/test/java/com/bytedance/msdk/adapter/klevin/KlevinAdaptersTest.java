/*
 * Covers the Klevin init, splash, interstitial and reward adapters. A @Before step resets
 * KlevinManager's static inited flag, so each test starts uninitialized. Most tests first call
 * init with a numeric app id and discard its success callback with take(). Splash loading waits:
 * nothing is reported until AdHost.idle has advanced by SplashAd.SERVE_MS. The reward mute state
 * is read back from the KlevinSDK log lines.
 */
package com.bytedance.msdk.adapter.klevin;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.ad.SplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KlevinAdaptersTest {
    private final AdHost host = new AdHost();

    @Before
    public void klevinNotInitialized() throws Exception {
        AdHost.setStatic(KlevinManager.class, "inited", false);
    }

    /**
     * Initializes with the given app id and reports through the host's IGMInitAdnResult proxy.
     */
    private void init(String appId) {
        new KlevinAdapterConfiguration().initAdn(host.activity, extras("app_id", appId), host.as(IGMInitAdnResult.class));
    }

    @Test
    public void initSucceedsWithAppIdAndPassesOnErrors() {
        // An empty app id fails with -1. A non-numeric id fails with KlevinManager's
        // invalid-app-id code and names the id.
        init("");
        assertEquals(Arrays.asList("fail(-1:appId is empty)"), host.take());
        init("abc");
        assertEquals(Arrays.asList("fail(" + KlevinManager.ERROR_INVALID_APP_ID + ":invalid appId: abc)"), host.take());
        KlevinAdapterConfiguration configuration = new KlevinAdapterConfiguration();
        // Calling initAdn twice on one configuration reports success only once.
        configuration.initAdn(host.activity, extras("app_id", "30008"), host.as(IGMInitAdnResult.class));
        configuration.initAdn(host.activity, extras("app_id", "30008"), host.as(IGMInitAdnResult.class));
        assertEquals(Arrays.asList("success()"), host.take());
    }

    @Test
    public void splashHonoursTimeoutAndShowsAloneInContainer() {
        init("30008");
        host.take();
        // With a 4000 ms timeout the load succeeds once SERVE_MS has passed. With a 100 ms
        // timeout, the same wait reports a load timeout instead.
        host.load(new KlevinSplashAdapter(), new GMAdSlotSplash(), "1002", extras("ad_load_timeout", 4000));
        assertEquals(Collections.emptyList(), host.calls);
        AdHost.idle(SplashAd.SERVE_MS);
        assertEquals(Arrays.asList("onAdLoaded(1)"), host.take());
        TTBaseAd ad = host.onlyAd();
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyStatus());

        FrameLayout container = host.screen();
        container.addView(new TextView(host.activity));
        // Showing removes the TextView already in the container, so the splash view is its only
        // child.
        ad.showSplashAd(container);
        assertEquals(1, container.getChildCount());
        View splash = container.getChildAt(0);
        splash.performClick();
        ArrayList<View> skip = new ArrayList<>();
        // The skip button is found by its text. Clicking it and then letting DURATION_MS pass
        // reports skip followed by dismiss.
        splash.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        AdHost.idle(SplashAd.DURATION_MS);
        assertEquals(Arrays.asList("onAdShow()", "onAdClicked()", "onAdSkip()", "onAdDismiss()"), host.take());

        AdHost late = new AdHost();
        late.load(new KlevinSplashAdapter(), new GMAdSlotSplash(), "1002", extras("ad_load_timeout", 100));
        AdHost.idle(SplashAd.SERVE_MS);
        assertEquals(Arrays.asList("onAdFailed(-1:广告加载超时)"), late.take());
    }

    @Test
    public void nonNumericSlotsFail() {
        init("30008");
        host.take();
        // Non-numeric slot ids fail. Splash and reward report an invalid slot id, while the
        // interstitial reports a request-parameter error.
        host.load(new KlevinSplashAdapter(), new GMAdSlotSplash(), "splash", extras());
        host.load(new KlevinInterstitialAdapter(), new GMAdSlotInterstitial(), "inter", extras());
        host.load(new KlevinRewardVideoAdapter(), new GMAdSlotRewardVideo(), "reward", extras());
        assertEquals(Arrays.asList("onAdFailed(-1:代码位ID不合法)", "onAdFailed(-1:代码位请求参数错误)", "onAdFailed(-1:代码位ID不合法)"), host.take());
    }

    @Test
    public void interstitialLoadsShowsAndPassesOnLoadErrors() {
        host.load(new KlevinInterstitialAdapter(), new GMAdSlotInterstitial(), "1001", extras());
        // Before init, an interstitial load fails with KlevinManager's not-initialized code.
        assertEquals(Arrays.asList("onAdFailed(" + KlevinManager.ERROR_NOT_INITIALIZED + ":sdk not initialized)"), host.take());
        init("30008");
        host.take();
        host.load(new KlevinInterstitialAdapter(), new GMAdSlotInterstitial(), "1001", extras());
        TTBaseAd ad = host.onlyAd();
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyStatus());
        host.take();
        ad.showAd(host.activity, null);
        assertEquals(Arrays.asList("onInterstitialShow()", "onInterstitialAdClick()", "onInterstitialClosed()"), host.take());
    }

    @Test
    public void rewardPlaysWithSlotMuteAndRewardsSlotAmount() {
        init("30008");
        host.take();
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();
        // The reward amount and name come from the slot, so verification reports 3.0 gem.
        slot.setReward(3, "gem");
        host.load(new KlevinRewardVideoAdapter(), slot, "1003", extras());
        assertEquals(Arrays.asList("onAdLoaded(1)", "onAdVideoCache(30010:sdk no cache callback )"), host.take());
        host.onlyAd().showAd(host.activity, null);
        assertEquals(Arrays.asList("onRewardedAdShow()", "onVideoComplete()", "onRewardVerify(3.0 gem true)", "onRewardedAdClosed()"), host.take());
        // Each play logs the mute flag. The default slot plays unmuted, and after mute is set on
        // the same slot, the second load's play logs muted=true.
        assertTrue(ShadowLog.getLogsForTag("KlevinSDK").get(0).msg.endsWith("muted=false"));

        slot.setMuted(true);
        AdHost muted = new AdHost();
        muted.load(new KlevinRewardVideoAdapter(), slot, "1003", extras());
        muted.onlyAd().showAd(muted.activity, null);
        assertTrue(ShadowLog.getLogsForTag("KlevinSDK").get(1).msg.endsWith("muted=true"));
    }
}
