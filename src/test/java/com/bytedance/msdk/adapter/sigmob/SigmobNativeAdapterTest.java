/*
 * Drives the Sigmob native adapter through AdHost, which records each callback as a string that
 * take() returns and clears. A test loads a slot of a given style with extras, then checks the
 * result list and the loaded ads' assets. register() lays the shared views out, binds them by id
 * and taps the button, so later takes show exposure, click, video and dislike events.
 */
package com.bytedance.msdk.adapter.sigmob;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SigmobNativeAdapterTest {
    /**
     * The placement is echoed in every expected title, description and asset URL below.
     */
    private static final String PLACEMENT = "e9cd3fa7b1b";

    private final AdHost host = new AdHost();
    private final Button action = new Button(host.activity);
    /**
     * The order matters: register gives views[i] the id i+1, so this array maps to CTA 1, logo 2,
     * main image 3, media view 4 and group images 5 to 7.
     */
    private final View[] views = {action, new FrameLayout(host.activity), new ImageView(host.activity), new TTMediaView(host.activity),
            new ImageView(host.activity), new ImageView(host.activity), new ImageView(host.activity)};

    private static GMAdSlotNative slot(int style) {
        GMAdSlotNative slot = new GMAdSlotNative();
        slot.setAdStyleType(style);
        return slot;
    }

    /**
     * Each call uses a fresh AdHost, so the returned text holds only this load's callbacks, for
     * example "[onAdLoaded(1)]".
     */
    private static String loads(int style, Map<String, Object> extras) {
        AdHost routed = new AdHost();
        routed.load(new SigmobNativeAdapter(), slot(style), PLACEMENT, extras);
        return routed.take().toString();
    }

    /** Lays out the ad's views on screen, registers them and taps the button. */
    private TTNativeAdView register(TTBaseAd ad) {
        TTNativeAdView container = new TTNativeAdView(host.activity);
        GMViewBinder binder = new GMViewBinder();
        for (int i = 0; i < views.length; i++) {
            views[i].setId(i + 1);
            // The same views are reused across register calls. Android refuses to add a view that
            // still has a parent, so each view is detached from the previous container first.
            if (views[i].getParent() != null) {
                ((ViewGroup) views[i].getParent()).removeView(views[i]);
            }
            container.addView(views[i], new FrameLayout.LayoutParams(10, 10));
        }
        binder.callToActionId = 1;
        binder.logoLayoutId = 2;
        binder.mainImageId = 3;
        binder.mediaViewId = 4;
        binder.groupImage1Id = 5;
        binder.groupImage2Id = 6;
        binder.groupImage3Id = 7;
        // Attaching the container to the screen produces the onAdShow that the tests expect first.
        host.screen().addView(container);
        // The dislike callback is set before registering, so a later long press is reported as
        // onShow and onSelected.
        ad.setDislikeCallback(host.activity, host.as(GMDislikeCallback.class));
        ad.registerViewForInteraction(container, Collections.<View>singletonList(action), null, binder);
        action.performClick();
        return container;
    }

    @Test
    public void loadsTheRequestedAdsWithTheirAssetsAndTypes() {
        // This asks for 3 ads with bidding type 0 and no adm, which yields the "(waterfall)" tag
        // in the assets. Origin type 2 lets style 0 load.
        host.load(new SigmobNativeAdapter(), slot(0), PLACEMENT, 3, 0, null, extras("tt_ad_origin_type", 2));
        assertEquals(Arrays.asList("onAdLoaded(3)"), host.take());
        TTBaseAd first = host.loaded.get(0);
        assertEquals("Sigmob ad " + PLACEMENT + " #0 (waterfall)", first.getTitle());
        assertEquals("Served for placement " + PLACEMENT + " #0 (waterfall)", first.getAdDescription());
        assertEquals("https://sigmob.invalid/" + PLACEMENT + "_0_waterfall_/icon0.png", first.getIconUrl());
        // Each row gives the expected image mode and interaction type of ads 0, 1 and 2. Ad 1's
        // mode 5 is the video ad and ad 2's mode 4 the group-image ad in the last test.
        int[][] modeAndType = {{3, 4}, {5, 3}, {4, 5}};
        String[] ctas = {"立即下载", "查看详情", "拨打电话"};
        for (int i = 0; i < 3; i++) {
            TTBaseAd ad = host.loaded.get(i);
            assertEquals(ctas[i], ad.getActionText());
            assertEquals(modeAndType[i][0], ad.getImageMode());
            assertEquals(modeAndType[i][1], ad.getInteractionType());
        }
    }

    @Test
    public void onlyOriginTwoOrStyleTwoLoad() {
        // Origin type 2 loads with any style, and origin 0 loads only with style 2. Origin 1 or a
        // missing origin fails even with style 2.
        assertEquals("[onAdLoaded(1)]", loads(2, extras("tt_ad_origin_type", 0)));
        assertEquals("[onAdFailed(-1:渲染类型错误)]", loads(1, extras("tt_ad_origin_type", 0)));
        assertEquals("[onAdFailed(-1:渲染类型错误)]", loads(2, extras("tt_ad_origin_type", 1)));
        assertEquals("[onAdFailed(-1:渲染类型错误)]", loads(2, extras()));
    }

    @Test
    public void registerBindsLogoAndImageAndForwardsExposureClickAndDislike() {
        host.load(new SigmobNativeAdapter(), slot(0), PLACEMENT, 3, 0, null, extras("tt_ad_origin_type", 2));
        host.take();
        TTNativeAdView container = register(host.listen(host.loaded.get(0)));
        FrameLayout logo = (FrameLayout) views[1];
        assertTrue(logo.getChildAt(0) instanceof ImageView);
        // The logo container gets an ImageView child and a width of 38 dp.
        assertEquals(UIUtils.dp2px(host.activity, 38), logo.getLayoutParams().width);
        // The main image view's content description carries the bound image URL, which is how the
        // binding is checked.
        assertEquals("https://sigmob.invalid/" + PLACEMENT + "_0_waterfall_/image0.png", views[2].getContentDescription());
        container.performLongClick();
        // onAdClick comes from the tap in register, and onShow and onSelected come from this long
        // press.
        assertEquals(Arrays.asList("onAdShow()", "onAdClick()", "onShow()", "onSelected(0, 不感兴趣)"), host.take());
    }

    @Test
    public void registerPlaysVideoInMediaViewAndBindsGroupImages() {
        host.load(new SigmobNativeAdapter(), slot(0), PLACEMENT, 3, 0, null, extras("tt_ad_origin_type", 2));
        host.take();
        register(host.listen(host.loaded.get(1)));
        // The video ad puts one player view into the media view, and the player reports start and
        // completion before the tap's click.
        assertEquals(1, ((TTMediaView) views[3]).getChildCount());
        assertEquals(Arrays.asList("onAdShow()", "onVideoStart()", "onVideoCompleted()", "onAdClick()"), host.take());

        register(host.listen(host.loaded.get(2)));
        for (int i = 0; i < 3; i++) {
            // Group images 0 to 2 of ad 2 go to views 4 to 6.
            assertEquals("https://sigmob.invalid/" + PLACEMENT + "_2_waterfall_/image" + i + ".png", views[4 + i].getContentDescription());
        }
    }
}
