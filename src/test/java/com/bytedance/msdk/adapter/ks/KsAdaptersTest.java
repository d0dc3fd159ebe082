/*
 * Checks the Ks full-screen and reward video adapters: bidding cpm, slot orientation, mute and
 * reward settings, and where callbacks go. sdkLog() collects the messages logged under the KsAdSDK
 * tag, which the tests read to see how the SDK was asked to play. The clamp test feeds empty and
 * negative-price answers straight into the load listener of an inner KsFullVideoAd.
 */
package com.bytedance.msdk.adapter.ks;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.ad.GMBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsAdaptersTest {
    private final AdHost host = new AdHost();

    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KsAdSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void fullVideoLoadsWithCpmAndPlaysAsTheSlotSays() {
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo();
        // Orientation 2 and mute show up in the SDK log as landscape=true and sound=false.
        slot.setOrientation(2);
        slot.setMuted(true);
        // Under client bidding the ad carries a cpm, 25.0 for this pos. The waterfall load below
        // reports 0 for the same pos.
        host.load(new KsFullVideoAdapter(), slot, "90009025", 1, GMBaseAdapter.BIDDING_TYPE_CLIENT, null, extras());
        assertEquals(Arrays.asList("onAdLoaded(1)", "onAdVideoCache(30010:sdk no cache callback )"), host.take());
        TTBaseAd ad = host.onlyAd();
        assertEquals(25.0, ad.getCpm(), 0);
        ad.showAd(host.activity, null);
        assertEquals(Arrays.asList("onFullVideoAdShow()", "onVideoComplete()", "onFullVideoAdClosed()"), host.take());
        assertEquals(Arrays.asList("playing full-screen video of pos 90009025, landscape=true, sound=false"), sdkLog());

        AdHost waterfall = new AdHost();
        waterfall.load(new KsFullVideoAdapter(), new GMAdSlotFullVideo(), "90009025", extras());
        assertEquals(0.0, waterfall.onlyAd().getCpm(), 0);
    }

    @Test
    public void fullVideoClampsNegativeCpmAndFailsOnEmptyAnswer() {
        KsFullVideoAdapter adapter = new KsFullVideoAdapter();
        // A non-numeric slot id fails before any answer arrives.
        host.load(adapter, new GMAdSlotFullVideo(), "bad", 1, GMBaseAdapter.BIDDING_TYPE_CLIENT, null, extras());
        assertEquals(Arrays.asList("onAdFailed(-1:代码位ID不合法)"), host.take());

        // The inner ad is created from this adapter, so its listener reports into host, which this
        // adapter was loaded with.
        KsFullVideoAdapter.KsFullVideoAd ad = adapter.new KsFullVideoAd();
        // An empty answer list is reported as no ad available.
        ad.loadListener.onFullScreenVideoAdLoad(Collections.<KsFullScreenVideoAd>emptyList());
        assertEquals(Arrays.asList("onAdFailed(-1:请求成功，但无广告可用)"), host.take());
        // A negative price of -5 is clamped to cpm 0, and the ad still loads.
        ad.loadListener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(new KsScene.Builder(1).build(), -5)));
        assertEquals(0.0, ad.getCpm(), 0);
        assertEquals("onAdLoaded(1)", host.take().get(0));
    }

    @Test
    public void rewardCarriesUserDataRewardsSlotAmountAndReportsReplaysApart() {
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();
        slot.setUserID("user42");
        slot.setCustomData(Collections.singletonMap("ks", "level7"));
        slot.setReward(5, "gold");
        host.load(new KsRewardVideoAdapter(), slot, "90009002", extras());
        assertEquals(Arrays.asList("onAdLoaded(1)", "onAdVideoCache(30010:sdk no cache callback )"), host.take());
        TTBaseAd ad = host.onlyAd();
        AdHost replays = new AdHost();
        // Replays go to a separate callback. The second show reports nothing on host and the full
        // play sequence on replays.
        ad.setRewardPlayAgainCallback(replays.as(ITTAdatperCallback.class));

        List<String> play = Arrays.asList("onRewardedAdShow()", "onVideoComplete()", "onRewardVerify(5.0 gold true)", "onRewardedAdClosed()");
        ad.showAd(host.activity, null);
        assertEquals(play, host.take());
        ad.showAd(host.activity, null);
        assertEquals(Collections.emptyList(), host.take());
        assertEquals(play, replays.take());
        // The second log line is the reward callback, carrying the slot's user id and the custom
        // data stored under the "ks" key.
        String callback = sdkLog().get(1);
        assertTrue(callback, callback.startsWith("reward callback of pos 90009002 with {"));
        assertTrue(callback, callback.contains("thirdUserId=user42") && callback.contains("extraData=level7"));
    }
}
