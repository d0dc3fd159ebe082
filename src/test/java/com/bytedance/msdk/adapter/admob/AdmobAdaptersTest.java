/*
 * Runs the Admob banner, interstitial, native and reward adapters under Robolectric and asserts
 * the callbacks each one reports. Each test loads an adapter into an AdHost with a slot, a unit id
 * and extras, reads the recorded callbacks with take(), then acts on the loaded ad (click, show or
 * register) and checks the next batch. The unit string chooses what a load yields: VIDEO_UNIT
 * gives a video native ad, NO_ICON_UNIT an ad without an icon, and LOW_STOCK_UNIT a run of answers
 * that ends in no fill. Tests that need a second, independent callback log build their own AdHost.
 */
package com.bytedance.msdk.adapter.admob;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {
    /**
     * Plain unit, used wherever a test only needs a load to succeed.
     */
    private static final String UNIT = "ca-app-pub-1234567890123456/1001";
    /**
     * Yields a video ad: the native test expects image mode 5 and a video controller on it.
     */
    private static final String VIDEO_UNIT = "ca-app-pub-1234567890123456/1007";
    /**
     * A single request with this unit answers with an ad that has no icon, which the native
     * adapter reports as no ad available.
     */
    private static final String NO_ICON_UNIT = "ca-app-pub-1234567890123456/1009";
    /** Ends in 8: a whole ad, then one without an icon, then no fill. */
    private static final String LOW_STOCK_UNIT = "ca-app-pub-1234567890123456/2008";

    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty host.
     */
    private final AdHost host = new AdHost();

    /**
     * Loads a banner on its own host with the given size code and requested width and height, then
     * returns the AdSize text of the resulting AdView. For example, code 1 gives "320x50".
     */
    private String bannerSize(int bannerSize, int width, int height) {
        AdHost banners = new AdHost();
        GMAdSlotBanner slot = new GMAdSlotBanner();
        slot.setBannerSize(bannerSize);
        slot.setSize(width, height);
        banners.load(new AdmobBannerAdapter(), slot, UNIT, extras());
        return ((AdView) banners.onlyAd().getAdView()).getAdSize().toString();
    }

    @Test
    public void bannerLoadsItsAdViewAndPassesOnFailures() {
        GMAdSlotBanner slot = new GMAdSlotBanner();
        slot.setBannerSize(6);
        slot.setSize(300, 60);
        host.load(new AdmobBannerAdapter(), slot, UNIT, extras());
        // Before any interaction, a banner reports only the single loaded ad.
        assertEquals(Arrays.asList("onAdLoaded(1)"), host.take());
        View adView = host.onlyAd().getAdView();
        assertEquals("300x60", ((AdView) adView).getAdSize().toString());
        // One click yields opened, clicked, left-application and closed, in that order.
        adView.performClick();
        assertEquals(Arrays.asList("onAdOpened()", "onAdClicked()", "onAdLeftApplication()", "onAdClosed()"), host.take());

        AdHost failing = new AdHost();
        // An unknown unit fails the load with error code 1, passed on together with Admob's
        // message.
        failing.load(new AdmobBannerAdapter(), slot, "not-a-unit", extras());
        assertEquals(Arrays.asList("onAdFailed(1:ad network error code 1)"), failing.take());
    }

    @Test
    public void bannerSizeFollowsTheSlot() {
        // Codes 1 to 5 map to these fixed sizes in order, so the expected entry sits at index size
        // - 1.
        String[] fixed = {"320x50", "320x100", "300x250", "468x60", "728x90"};
        for (int size = 1; size <= 5; size++) {
            assertEquals(fixed[size - 1], bannerSize(size, 0, 0));
        }
        // Code 6 uses the slot's own size (300x60 in the first test), but with width 0 it gives
        // 320x50. Unknown code 9 also gives 320x50 even when 300x60 is requested.
        assertEquals("320x50", bannerSize(6, 0, 60));
        assertEquals("320x50", bannerSize(9, 300, 60));
    }

    @Test
    public void bannerSubTypeFourGoesByOriginType() {
        // Sub type 4 with origin type 2 makes the banner adapter load a native ad, whose title
        // ends in the unit id.
        host.load(new AdmobBannerAdapter(), new GMAdSlotBanner(), VIDEO_UNIT, extras("tt_ad_sub_type", 4, "tt_ad_origin_type", 2));
        TTBaseAd ad = host.onlyAd();
        assertTrue(ad.getTitle().endsWith(VIDEO_UNIT));
        TTNativeAdView container = nativeViews();
        View title = container.getChildAt(0);
        ad.registerViewForInteraction(container, null, null, binder());
        // The title view is moved rather than copied: the same instance is now the first child of
        // the UnifiedNativeAdView.
        assertEquals(title, ((UnifiedNativeAdView) container.getChildAt(0)).getChildAt(0));

        AdHost templated = new AdHost();
        // Origin type 1 is refused with -1 and the message that Admob lacks feed templates. Origin
        // type 3 gets the shorter render-type error without that suffix.
        templated.load(new AdmobBannerAdapter(), new GMAdSlotBanner(), UNIT, extras("tt_ad_sub_type", 4, "tt_ad_origin_type", 1));
        assertEquals(Arrays.asList("onAdFailed(-1:渲染类型错误: admob不支持信息流模版)"), templated.take());
        AdHost unknown = new AdHost();
        unknown.load(new AdmobBannerAdapter(), new GMAdSlotBanner(), UNIT, extras("tt_ad_sub_type", 4, "tt_ad_origin_type", 3));
        assertEquals(Arrays.asList("onAdFailed(-1:渲染类型错误)"), unknown.take());
    }

    @Test
    public void interstitialLoadsShowsAndPassesOnFailures() {
        host.load(new AdmobInterstitialAdapter(), new GMAdSlotInterstitial(), UNIT, extras());
        TTBaseAd ad = host.onlyAd();
        // The interstitial is ready after loading and not ready after one show-and-close, so it
        // can be shown only once.
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyStatus());
        // Discards the load callback so the next assertion sees only the show callbacks.
        host.take();
        ad.showAd(host.activity, null);
        assertEquals(Arrays.asList("onInterstitialShow()", "onInterstitialClosed()"), host.take());
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY, ad.isReadyStatus());

        AdHost failing = new AdHost();
        // An empty unit fails the same way as an unknown one.
        failing.load(new AdmobInterstitialAdapter(), new GMAdSlotInterstitial(), "", extras());
        assertEquals(Arrays.asList("onAdFailed(1:ad network error code 1)"), failing.take());
    }

    /**
     * Builds a container with a title TextView (id 1) and a TTMediaView (id 2) and attaches it to
     * the host's screen. The ids match binder(), so registration can find both views.
     */
    private TTNativeAdView nativeViews() {
        TTNativeAdView container = new TTNativeAdView(host.activity);
        TextView title = new TextView(host.activity);
        title.setId(1);
        TTMediaView media = new TTMediaView(host.activity);
        media.setId(2);
        container.addView(title);
        container.addView(media);
        host.screen().addView(container);
        return container;
    }

    private static GMViewBinder binder() {
        GMViewBinder binder = new GMViewBinder();
        binder.titleId = 1;
        binder.mediaViewId = 2;
        return binder;
    }

    @Test
    public void nativeReportsOneAdAloneAndSeveralAsOneList() {
        // Count 1 reports onAdLoaded(1). Count 3 arrives as one onAdLoaded(3) call, not three
        // separate ones.
        host.load(new AdmobNativeAdapter(), new GMAdSlotNative(), UNIT, 1, 0, null, extras());
        assertEquals(Arrays.asList("onAdLoaded(1)"), host.take());
        AdHost several = new AdHost();
        several.load(new AdmobNativeAdapter(), new GMAdSlotNative(), UNIT, 3, 0, null, extras());
        assertEquals(Arrays.asList("onAdLoaded(3)"), several.take());
        AdHost noIcon = new AdHost();
        noIcon.load(new AdmobNativeAdapter(), new GMAdSlotNative(), NO_ICON_UNIT, 1, 0, null, extras());
        assertEquals(Arrays.asList("onAdFailed(-1:请求成功，但无广告可用)"), noIcon.take());
    }

    @Test
    public void nativeReportsLoadedAdsWhenTheLastAnswerFails() {
        // Asking for 2: the first answer is whole and the second lacks an icon, so one ad is
        // reported and the icon-less answer does not fail the load.
        host.load(new AdmobNativeAdapter(), new GMAdSlotNative(), LOW_STOCK_UNIT, 2, 0, null, extras());
        assertEquals(Arrays.asList("onAdLoaded(1)"), host.take());
        AdHost noFill = new AdHost();
        // With the changed unit and a count of 3, the last answer is a no-fill. The failure is
        // reported first and the one loaded ad is still reported after it.
        noFill.load(new AdmobNativeAdapter(), new GMAdSlotNative(), LOW_STOCK_UNIT.replace("/2", "/3"), 3, 0, null, extras());
        assertEquals(Arrays.asList("onAdFailed(-1:请求成功，但无广告可用)", "onAdLoaded(1)"), noFill.take());
    }

    @Test
    public void nativeRegisterMovesViewsIntoTaggedAdViewAndPlaysVideo() {
        host.load(new AdmobNativeAdapter(), new GMAdSlotNative(), VIDEO_UNIT, 1, 0, null, extras());
        TTBaseAd ad = host.onlyAd();
        // Image mode 5 marks the video unit's ad. The default slot leaves the video controller
        // unmuted.
        assertEquals(5, ad.getImageMode());
        assertFalse(((AdmobNativeAdapter.AdmobNativeAd) ad).unifiedAd.getVideoController().isMuted());
        TTNativeAdView container = nativeViews();
        View title = container.getChildAt(0);
        TTMediaView media = (TTMediaView) container.getChildAt(1);
        host.take();
        // Registering replaces the container's children with one tagged UnifiedNativeAdView. It
        // holds the original title and media views, and Admob's MediaView is placed inside the
        // TTMediaView.
        ad.registerViewForInteraction(container, Collections.singletonList(title), null, binder());

        assertEquals(1, container.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("tt_admob_native_view_root_tag", adView.getTag(R.id.tt_mediation_admob_developer_view_root_tag_key));
        assertEquals(title, adView.getChildAt(0));
        assertEquals(media, adView.getChildAt(1));
        assertEquals("tt_admob_native_view_tag", title.getTag(R.id.tt_mediation_admob_developer_view_tag_key));
        assertTrue(media.getChildAt(0) instanceof MediaView);
        assertEquals(media.getChildAt(0), adView.getMediaView());
        // Registration alone reports the show and a full video start-to-complete run. Clicking a
        // registered click view then reports onAdClick.
        assertEquals(Arrays.asList("onAdShow()", "onVideoStart()", "onVideoCompleted()"), host.take());
        title.performClick();
        assertEquals(Arrays.asList("onAdClick()"), host.take());
    }

    @Test
    public void rewardLoadsShowsOnceAndPassesOnShowFailure() {
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();
        // Mute on the slot is applied app-wide: MobileAds.isAppMuted() is true after the load.
        slot.setMuted(true);
        host.load(new AdmobRewardVideoAdapter(), slot, UNIT, extras());
        assertTrue(MobileAds.isAppMuted());
        // Reward loads also report a video-cache callback with code 30010.
        assertEquals(Arrays.asList("onAdLoaded(1)", "onAdVideoCache(30010:sdk no cache callback )"), host.take());
        TTBaseAd ad = host.onlyAd();
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyStatus());
        ad.showAd(host.activity, null);
        // With no reward set on the slot, the ad rewards 10 coins and verifies as true.
        assertEquals(Arrays.asList("onRewardedAdShow()", "onRewardVerify(10.0 coins true)", "onRewardedAdClosed()"), host.take());
        // A reward ad plays once. A second show reports a show failure with code 1 instead of
        // playing again.
        ad.showAd(host.activity, null);
        assertEquals(Arrays.asList("onRewardedAdShowFail(1:ad network error code 1)"), host.take());
    }
}
