/*
 * Runs one ad network's adapter end to end from system properties, inside the game's activity
 * under Robolectric. run optionally creates and inits a configuration, then creates the adapter,
 * builds a slot matching the adapter's kind in slotFor, loads through the shared AdHost and shows
 * each loaded ad in show. Showing branches by adapter kind: splash ads are shown and tapped,
 * banner and native ads are rendered or bound to self-made views, and other kinds are shown full
 * screen. Between steps runMainLooper advances the main clock in small steps so callbacks posted
 * from other threads are delivered and printed by the host.
 */
package com.bytedance.msdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.ad.GMBannerBaseAdapter;
import com.bytedance.msdk.adapter.ad.GMBaseAdapter;
import com.bytedance.msdk.adapter.ad.GMInterstitialBaseAdapter;
import com.bytedance.msdk.adapter.ad.GMNativeBaseAdapter;
import com.bytedance.msdk.adapter.ad.GMRewardBaseAdapter;
import com.bytedance.msdk.adapter.ad.GMSplashBaseAdapter;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the mediation SDK's part, under Robolectric, in the game's activity: inits a network's
 * configuration (-Dconfig=class), then creates an adapter by class name (-Dadapter=class), hands it
 * a slot of its kind (-Dslot=id and the slot settings below), loads with the extras
 * (-Dextra.key=value, whole numbers as Integer unless the key ends in id or key) and shows each
 * loaded ad the way its kind is shown. Every callback it receives is printed, with the SDKs' log
 * lines.
 * Slot settings: -Dcount -Dbidding=client|server|multi -Dadm -Dmute -Dwidth -Dheight -Dorientation
 * -DbannerSize -Dstyle -DuserId -DrewardAmount -DrewardName -DcustomData.network=value
 * -DlimitPersonalAds (privacy config handed to the configuration before its init) -Dshows (how
 * often a full-screen ad is shown).
 * Run: mvn -q test -Dtest=MediationExample -Dconfig=... -Dadapter=... -Dslot=... -Dextra.app_id=...
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    /**
     * Created per test instance, so its activity and its recorded calls belong to this run only.
     */
    private final AdHost host = new AdHost();

    private static String prop(String key, String fallback) {
        String value = System.getProperty(key);
        // An empty property counts as unset, so -Dslot= behaves like no -Dslot at all.
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static int intProp(String key, int fallback) {
        // A non-numeric value fails with NumberFormatException.
        return Integer.parseInt(prop(key, String.valueOf(fallback)));
    }

    /** Runs the main thread's clock forward, letting other threads answer as it goes. */
    private static void runMainLooper(long millis) {
        // Moves in 50 ms steps, rounding up: 120 ms runs steps at 0, 50 and 100, advancing 150 ms.
        // The 5 ms real sleep gives worker threads time to post their results before the next
        // step.
        for (long t = 0; t < millis; t += 50) {
            AdHost.idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the run.
                return;
            }
        }
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output, including the SDKs' log lines, to standard output alongside
        // the printed callbacks.
        ShadowLog.stream = System.out;
        host.echo = true;
        Activity activity = host.activity;
        Map<String, Object> extras = new HashMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                String value = System.getProperty(key);
                // Ids and keys stay text, as the networks' configurations carry them.
                boolean text = key.endsWith("id") || key.endsWith("key") || !value.matches("-?\\d+");
                // The "extra." prefix is six characters long, e.g. -Dextra.app_id=123 stays the
                // text "123" under app_id, -Dextra.timeout=3000 becomes Integer 3000 under
                // timeout, and -Dextra.name=abc stays text.
                extras.put(key.substring(6), text ? value : (Object) Integer.valueOf(value));
            }
        }
        String config = prop("config", null);
        if (config != null) {
            // The configuration class needs a public no-argument constructor.
            TTBaseAdapterConfiguration configuration = (TTBaseAdapterConfiguration) Class.forName(config).newInstance();
            // The privacy config is set only when the property exists at all. Its value is read on
            // every query through Boolean.getBoolean, which is true only for "true", so a bare
            // -DlimitPersonalAds answers false.
            if (System.getProperty("limitPersonalAds") != null) {
                configuration.setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return Boolean.getBoolean("limitPersonalAds");
                    }
                });
            }
            System.out.println("== initAdn " + configuration.getAdNetworkName() + " " + extras);
            // As the mediation SDK does, the load follows at once: an init that completes later
            // completes while the load waits.
            configuration.initAdn(activity, extras, host.as(IGMInitAdnResult.class));
            System.out.println("bidding token: " + configuration.getBiddingToken(activity, extras));
        }
        String adapterName = prop("adapter", null);
        if (adapterName == null) {
            // Without an adapter the run ends after the configuration's init.
            return;
        }
        GMBaseAdapter adapter = (GMBaseAdapter) Class.forName(adapterName).newInstance();
        GMAdSlotBase slot = slotFor(adapter);
        // The bidding property maps to its position here: none 0, client 1, server 2, multi 3; an
        // unknown name gives -1.
        List<String> biddings = Arrays.asList("none", "client", "server", "multi");
        if (adapter instanceof GMNativeBaseAdapter) {
            // Only native adapters are asked for a slot-level bidding token before loading.
            System.out.println("bidding token: " + adapter.getBiddingToken(activity, prop("slot", ""), slot));
        }
        System.out.println("== loadAd " + adapter.getAdNetWorkName() + " slot " + prop("slot", "") + " " + extras);
        host.load(adapter, slot, prop("slot", ""), intProp("count", 1), biddings.indexOf(prop("bidding", "none")), prop("adm", null), extras);
        // Gives asynchronous loads 1.5 s of main-thread time to report back before the ads are
        // shown.
        runMainLooper(1500);
        // Iterates over a copy because callbacks arriving while an ad is shown may add to the
        // shared list.
        for (TTBaseAd ad : new ArrayList<>(host.loaded)) {
            show(activity, adapter, ad);
        }
    }

    private static GMAdSlotBase slotFor(GMBaseAdapter adapter) {
        GMAdSlotBase slot;
        // Branch order matters for adapters matching more than one check: the first match picks
        // the slot kind, and any adapter matching none gets a full-video slot.
        if (adapter instanceof GMBannerBaseAdapter) {
            GMAdSlotBanner banner = new GMAdSlotBanner();
            banner.setBannerSize(intProp("bannerSize", 1));
            slot = banner;
        } else if (adapter instanceof GMNativeBaseAdapter) {
            GMAdSlotNative nativeSlot = new GMAdSlotNative();
            nativeSlot.setAdStyleType(intProp("style", 0));
            slot = nativeSlot;
        } else if (adapter instanceof GMRewardBaseAdapter) {
            GMAdSlotRewardVideo reward = new GMAdSlotRewardVideo();
            reward.setReward(Float.parseFloat(prop("rewardAmount", "1")), prop("rewardName", "coin"));
            Map<String, String> customData = new HashMap<>();
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("customData.")) {
                    // The "customData." prefix is eleven characters long, so -DcustomData.foo=bar
                    // puts bar under foo.
                    customData.put(key.substring(11), System.getProperty(key));
                }
            }
            reward.setCustomData(customData);
            slot = reward;
        } else if (adapter instanceof GMInterstitialBaseAdapter) {
            slot = new GMAdSlotInterstitial();
        } else if (adapter instanceof GMSplashBaseAdapter) {
            slot = new GMAdSlotSplash();
        } else {
            slot = new GMAdSlotFullVideo();
        }
        // These settings apply to every slot kind; unset width and height leave the size 0 by 0,
        // and orientation defaults to 1.
        slot.setMuted(Boolean.getBoolean("mute"));
        slot.setUserID(prop("userId", null));
        slot.setSize(intProp("width", 0), intProp("height", 0));
        slot.setOrientation(intProp("orientation", 1));
        return slot;
    }

    private void show(Activity activity, GMBaseAdapter adapter, TTBaseAd ad) {
        System.out.println("== show " + ad.getClass().getSimpleName() + ": ready=" + ad.isReadyStatus() + ", cpm=" + ad.getCpm()
                + ", express=" + ad.isExpressAd());
        // Asset details are printed only for ads that carry a title.
        if (ad.getTitle() != null) {
            System.out.println("assets: title=" + ad.getTitle() + ", text=" + ad.getAdDescription() + ", action=" + ad.getActionText()
                    + ", icon=" + ad.getIconUrl() + ", image=" + ad.getImageUrl() + ", images=" + ad.getImages()
                    + ", imageMode=" + ad.getImageMode() + ", interactionType=" + ad.getInteractionType());
        }
        // Every ad gets the host's callbacks and dislike callback before being shown, so show,
        // click and close events are recorded.
        host.listen(ad).setDislikeCallback(activity, host.as(GMDislikeCallback.class));
        FrameLayout screen = host.screen();
        if (adapter instanceof GMSplashBaseAdapter) {
            // The splash is shown into the fresh screen, given 100 ms, then its first child is
            // tapped, then every view whose text matches the skip label.
            ad.showSplashAd(screen);
            runMainLooper(100);
            tap(screen.getChildAt(0));
            ArrayList<View> skip = new ArrayList<>();
            screen.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
            for (View button : skip) {
                tap(button);
            }
        } else if (adapter instanceof GMBannerBaseAdapter || adapter instanceof GMNativeBaseAdapter) {
            if (ad.isExpressAd()) {
                // Express ads must be rendered before getAdView returns their view.
                ad.render();
            }
            View adView = ad.getAdView();
            // An ad that supplies its own view is put on screen and tapped; without one it is
            // treated as self-render and bound to views made here.
            if (adView != null) {
                screen.addView(adView);
                tap(adView);
                if (adapter instanceof GMNativeBaseAdapter) {
                    System.out.println("viewer long-presses the ad");
                    adView.performLongClick();
                }
            } else {
                bindNativeViews(activity, screen, ad);
            }
        } else {
            // Full-screen kinds are shown as many times as the shows property says, default once,
            // with 100 ms between shows.
            for (int i = intProp("shows", 1); i > 0; i--) {
                System.out.println("showAd");
                ad.showAd(activity, null);
                runMainLooper(100);
            }
        }
        // Leaves six seconds of main-thread time after showing for timers such as countdowns and
        // close events.
        runMainLooper(6000);
    }

    private static void tap(View view) {
        // Logs which view is tapped and, for text views, its text, so the output shows the
        // viewer's action next to the callbacks it causes.
        System.out.println("viewer taps " + view.getClass().getSimpleName() + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : ""));
        view.performClick();
    }

    /** Lays out the developer's native views as the binder names them, registers them and taps the button. */
    private static void bindNativeViews(Activity activity, FrameLayout screen, TTBaseAd ad) {
        // Views get ids from 1 in array order, and the binder fields below repeat that numbering,
        // so reordering the array without renumbering the binder binds the wrong views.
        GMViewBinder binder = new GMViewBinder();
        TTNativeAdView container = new TTNativeAdView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        TextView text = new TextView(activity);
        text.setText(ad.getAdDescription());
        Button action = new Button(activity);
        // A missing action text gets a default label so the button still has text to tap and
        // print.
        action.setText(ad.getActionText() == null ? "查看" : ad.getActionText());
        ImageView icon = new ImageView(activity);
        ImageView image = new ImageView(activity);
        ImageView group1 = new ImageView(activity);
        ImageView group2 = new ImageView(activity);
        ImageView group3 = new ImageView(activity);
        TTMediaView media = new TTMediaView(activity);
        FrameLayout logo = new FrameLayout(activity);
        // The logo container gets a fixed 10 by 10 size.
        logo.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
        View[] views = {title, text, action, icon, image, group1, group2, group3, media, logo};
        for (int i = 0; i < views.length; i++) {
            views[i].setId(i + 1);
            column.addView(views[i]);
        }
        binder.titleId = 1;
        binder.decriptionTextId = 2;
        binder.callToActionId = 3;
        binder.iconImageId = 4;
        binder.mainImageId = 5;
        binder.groupImage1Id = 6;
        binder.groupImage2Id = 7;
        binder.groupImage3Id = 8;
        binder.mediaViewId = 9;
        binder.logoLayoutId = 10;
        container.addView(column);
        screen.addView(container);
        // Title and action button are registered as click views and the main image as the creative
        // view; the container is the root the ad tracks.
        ad.registerViewForInteraction(container, Arrays.<View>asList(title, action), Collections.<View>singletonList(image), binder);
        System.out.println("bound views: " + tree(container));
        tap(action);
        System.out.println("viewer long-presses the ad");
        container.performLongClick();
    }

    private static String tree(View view) {
        // Produces a compact outline such as TTNativeAdView[LinearLayout[TextView TextView Button
        // ...]], adding an image's content description after "=".
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append("=").append(view.getContentDescription());
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            out.append("[");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(i > 0 ? " " : "").append(tree(((ViewGroup) view).getChildAt(i)));
            }
            out.append("]");
        }
        return out.toString();
    }
}
