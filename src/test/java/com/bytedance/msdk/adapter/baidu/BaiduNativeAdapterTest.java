/*
 * Tests the Baidu native adapter. It checks how origin type and ad style choose between template
 * (express) and self-render ads, and server bidding through adm. It also covers the bidding token,
 * request parameters built from the slot's Baidu option, and the callbacks each kind of ad
 * reports. loadedKind() runs one routing case on its own host and returns the class name of the
 * first loaded ad, or the recorded calls when nothing loaded.
 */
package com.bytedance.msdk.adapter.baidu;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.ad.GMBaseAdapter;
import com.bytedance.msdk.api.BaiduRequestParameters;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaiduNativeAdapterTest {
    private static final String PLACE = "7654321";

    private final AdHost host = new AdHost();

    /**
     * Style and size are the only slot fields that the routing, token and parameter tests vary.
     */
    private static GMAdSlotNative slot(int style, int width, int height) {
        GMAdSlotNative slot = new GMAdSlotNative();
        slot.setAdStyleType(style);
        slot.setSize(width, height);
        return slot;
    }

    /** The kind of ad each routing input loads, or the failure it reports. */
    private static String loadedKind(GMAdSlotNative slot, Object originType) {
        AdHost routed = new AdHost();
        routed.load(new BaiduNativeAdapter(), slot, PLACE, originType == null ? extras() : extras("tt_ad_origin_type", originType));
        // When nothing loaded, the call list is returned in its string form, for example "[]" when
        // no callback fired at all.
        return routed.loaded.isEmpty() ? String.valueOf(routed.calls) : routed.loaded.get(0).getClass().getSimpleName();
    }

    @Test
    public void templateAdRendersAndReportsExposureClickAndDislike() {
        // Origin type 3 forces a template ad even though style 0 on its own loads nothing.
        host.load(new BaiduNativeAdapter(), slot(0, 640, 320), PLACE, extras("tt_ad_origin_type", 3));
        TTBaseAd ad = host.onlyAd();
        assertTrue(ad.isExpressAd());
        assertTrue(ad.hasDislike());
        ad.setDislikeCallback(host.activity, host.as(GMDislikeCallback.class));
        host.take();
        // A template ad renders at the slot's 640x320, and the size is reported as floats.
        ad.render();
        assertEquals(Arrays.asList("onRenderSuccess(640.0, 320.0)"), host.take());
        View view = ad.getAdView();
        host.screen().addView(view);
        view.performClick();
        view.performLongClick();
        // Show, click and dislike are reported in that order. The dislike comes from the long
        // click, with index 0 and a fixed message that no close reason is given.
        assertEquals(Arrays.asList("onAdShow()", "onAdClick()", "onSelected(0, 百度智能优选dislike接口无关闭原因)"), host.take());
    }

    @Test
    public void originTypeOrStyleChoosesTheLoader() {
        // With no origin type, style 1 loads a template ad, style 2 a self-render ad, and style 0
        // reports nothing at all.
        assertEquals("BaiduNativeExpressAd", loadedKind(slot(1, 0, 0), null));
        assertEquals("BaiduNativeAd", loadedKind(slot(2, 0, 0), null));
        assertEquals("[]", loadedKind(slot(0, 0, 0), null));
        // An origin type overrides the style. Types 1 and 2 load self-render, type 3 loads
        // template, and type 4 fails with the render-type error.
        assertEquals("BaiduNativeAd", loadedKind(slot(1, 0, 0), 1));
        assertEquals("BaiduNativeAd", loadedKind(slot(1, 0, 0), 2));
        assertEquals("BaiduNativeExpressAd", loadedKind(slot(2, 0, 0), 3));
        assertEquals("[onAdFailed(-1:渲染类型错误)]", loadedKind(slot(1, 0, 0), 4));
    }

    @Test
    public void serverBiddingLoadsFromAdmAndTokenComesFromManager() {
        // Server bidding builds the ad from the adm string, and the express view's text names that
        // bid. An empty adm fails with code 1011.
        host.load(new BaiduNativeAdapter(), slot(1, 0, 0), PLACE, 1, GMBaseAdapter.BIDDING_TYPE_SERVER, "ADM42", extras());
        assertEquals("Baidu template ad for bid ADM42", ((TextView) host.onlyAd().getAdView()).getText().toString());
        AdHost noAdm = new AdHost();
        noAdm.load(new BaiduNativeAdapter(), slot(2, 0, 0), PLACE, 1, GMBaseAdapter.BIDDING_TYPE_SERVER, "", extras());
        assertEquals(Arrays.asList("onAdFailed(1011:empty adm)"), noAdm.take());

        BaiduNativeAdapter adapter = new BaiduNativeAdapter();
        // The token joins the place with the slot's width x height. A banner slot gets null.
        assertEquals("bd-token:" + PLACE + ":640x320", adapter.getBiddingToken(host.activity, PLACE, slot(1, 640, 320)));
        assertEquals("bd-token:" + PLACE + ":0x0", adapter.getBiddingToken(host.activity, PLACE, slot(2, 0, 0)));
        assertNull(adapter.getBiddingToken(host.activity, PLACE, new GMAdSlotBanner()));
    }

    @Test
    public void requestParametersCarryPolicyExtrasAndSize() {
        BaiduNativeAdapter adapter = new BaiduNativeAdapter();
        // Without a Baidu option, the confirm policy is 1 and the slot's size is passed through.
        RequestParameters noOption = adapter.getRequestParameters(slot(1, 640, 320));
        assertEquals(1, noOption.getAPPConfirmPolicy());
        assertEquals(640, noOption.getWidth());
        assertEquals(320, noOption.getHeight());

        GMAdSlotNative withParameters = slot(1, 600, 0);
        // This option gives policy 3, passes the channel extra through, and reports width and
        // height 0 rather than the slot's 600x0.
        withParameters.setGMAdSlotBaiduOption(new GMAdSlotBaiduOption("sid", true,
                new BaiduRequestParameters(0, Collections.singletonMap("channel", "7"))));
        RequestParameters parameters = adapter.getRequestParameters(withParameters);
        assertEquals(3, parameters.getAPPConfirmPolicy());
        assertEquals(Collections.singletonMap("channel", "7"), parameters.getExtras());
        assertEquals(0, parameters.getWidth());
        assertEquals(0, parameters.getHeight());

        GMAdSlotNative optionOnly = slot(1, 0, 0);
        optionOnly.setGMAdSlotBaiduOption(new GMAdSlotBaiduOption(null, false, null));
        // An option with a false flag and no parameters gives policy 0. A null slot gives null
        // parameters.
        assertEquals(0, adapter.getRequestParameters(optionOnly).getAPPConfirmPolicy());
        assertNull(adapter.getRequestParameters(null));
    }

    @Test
    public void selfRenderAdCarriesAssetsAndReportsExposureAndClick() {
        // The self-render ad's title, description, icon and image are built from the place id,
        // with image mode 3.
        host.load(new BaiduNativeAdapter(), slot(2, 0, 0), PLACE, extras());
        TTBaseAd ad = host.onlyAd();
        assertFalse(ad.isExpressAd());
        assertEquals("Baidu ad for place " + PLACE, ad.getTitle());
        assertEquals("Served for place " + PLACE, ad.getAdDescription());
        assertEquals("https://mobads.invalid/place/" + PLACE + "/icon.png", ad.getIconUrl());
        assertEquals("https://mobads.invalid/place/" + PLACE + "/image.png", ad.getImageUrl());
        assertEquals(3, ad.getImageMode());
        host.take();

        FrameLayout container = host.screen();
        Button button = new Button(host.activity);
        container.addView(button);
        // Registering the container with the button as a click view reports exposure, and clicking
        // that button reports the click.
        ad.registerViewForInteraction(container, Collections.<View>singletonList(button), null, null);
        button.performClick();
        assertEquals(Arrays.asList("onAdShow()", "onAdClick()"), host.take());
    }
}
