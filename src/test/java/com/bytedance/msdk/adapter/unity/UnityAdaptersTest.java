/*
 * Tests Unity init through UnityAdapterConfiguration and banner loads through UnityBannerAdapter,
 * against a UnityAds whose static initialized and initializing flags are reset before each test.
 * Init finishes only after INIT_DELAY_MS of idle main-looper time. A banner loaded meanwhile
 * retries on another thread until Unity is ready or its retries run out, so waitForAnswer pumps
 * the looper and sleeps until the host records a callback.
 */
package com.bytedance.msdk.adapter.unity;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest {
    private final AdHost host = new AdHost();

    @Before
    public void unityNotInitialized() throws Exception {
        // The flags are static, so without this reset an init from one test would carry into the
        // next.
        AdHost.setStatic(UnityAds.class, "initialized", false);
        AdHost.setStatic(UnityAds.class, "initializing", false);
    }

    private void init(Object... extras) {
        // The varargs are alternating keys and values that become the init's service config map.
        new UnityAdapterConfiguration().initAdn(host.activity, extras(extras), host.as(IGMInitAdnResult.class));
    }

    /** Lets the main thread and the banner's retry thread run until an answer comes. */
    private void waitForAnswer() throws InterruptedException {
        // There are at most 600 rounds of 50 ms looper idle plus 10 ms real sleep. The loop stops
        // as soon as any callback is recorded.
        for (int i = 0; i < 600 && host.calls.isEmpty(); i++) {
            AdHost.idle(50);
            Thread.sleep(10);
        }
    }

    @Test
    public void initSucceedsWithAppIdFailsWithoutAndIgnoresEmptyMap() {
        // An empty config gets no answer at all, not a failure.
        init();
        assertEquals(Collections.emptyList(), host.take());
        init("other", "x");
        assertEquals(Arrays.asList("fail(-1:unity init fail)"), host.take());
        init("app_id", "");
        assertEquals(Arrays.asList("fail(-1:unity init fail)"), host.take());
        // Success is reported at once, before Unity finishes; the next two lines show it done
        // after the delay. A repeat init also succeeds.
        init("app_id", "4374975");
        assertEquals(Arrays.asList("success()"), host.take());
        AdHost.idle(UnityAds.INIT_DELAY_MS);
        assertTrue(UnityAds.isInitialized());
        init("app_id", "4374975");
        assertEquals(Arrays.asList("success()"), host.take());
    }

    @Test
    public void bannerRetriesWhileUnityInitialisesThenLoadsOnce() throws Exception {
        init("app_id", "4374975");
        host.take();
        UnityBannerAdapter adapter = new UnityBannerAdapter();
        host.load(adapter, new GMAdSlotBanner(), "banner1", extras("tt_ad_network_config_appid", "4374975"));
        // After 100 ms idle and 50 ms sleep there is still no answer, because the adapter is still
        // retrying.
        AdHost.idle(100);
        Thread.sleep(50);
        assertEquals(Collections.emptyList(), host.calls);
        waitForAnswer();
        // The extra wait lets a late second callback arrive, which would break the single-answer
        // check.
        Thread.sleep(200);
        assertEquals(Arrays.asList("onAdLoaded(1)"), host.take());
        assertTrue(host.onlyAd().getAdView() instanceof BannerView);
        // Every callback reached the host on the main thread, even though retries ran elsewhere.
        assertEquals(Collections.emptyList(), host.offMainThread);
    }

    @Test
    public void bannerFailsWhenUnityIsStillInitialisingAfterTheLastRetry() throws Exception {
        // With no init beforehand, the retries run out and the load fails.
        host.load(new UnityBannerAdapter(), new GMAdSlotBanner(), "banner1", extras("tt_ad_network_config_appid", "4374975"));
        waitForAnswer();
        Thread.sleep(200);
        assertEquals(Arrays.asList("onAdFailed(-1:Unity Ads is not initialized)"), host.take());
    }

    @Test
    public void bannerPassesOnErrorsAndStopsOnEmptyAppId() throws Exception {
        init("app_id", "4374975");
        AdHost.idle(UnityAds.INIT_DELAY_MS);
        host.take();
        host.load(new UnityBannerAdapter(), new GMAdSlotBanner(), "", extras("tt_ad_network_config_appid", "4374975"));
        waitForAnswer();
        // Unity's own error for an empty placement is passed on with its message.
        assertEquals(Arrays.asList("onAdFailed(-1:NO_FILL error_msg  = placement id is empty)"), host.take());

        host.load(new UnityBannerAdapter(), new GMAdSlotBanner(), "banner1", extras("tt_ad_network_config_appid", ""));
        // An empty app id fails within a plain idle, without any retry wait, and loads no ad.
        AdHost.idle(500);
        assertEquals(Arrays.asList("onAdFailed(-1:Unity AppId can not be null)"), host.take());
        assertTrue(host.loaded.isEmpty());
    }
}
