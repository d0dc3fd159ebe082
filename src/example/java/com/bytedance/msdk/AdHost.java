/*
 * Stands in for the host side of ad mediation in examples and tests. One dynamic proxy implements
 * every listener interface an adapter can call, turns each call into a "name(args)" string in
 * calls, collects delivered ad lists into loaded and notes calls made off the main thread. load
 * hands an adapter its slot and that proxy as load listener and starts loading in a Robolectric
 * activity built when the host is created; onlyAd or listen then attach the same proxy as the ad's
 * callbacks, and take drains the recorded calls between steps.
 */
package com.bytedance.msdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.ad.GMBaseAdapter;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterLoadListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediation SDK's part, for MediationExample and the tests: it hands an adapter its slot and
 * listener, loads in the game's activity, and records every callback it hears as "name(args)",
 * printing it too when echo is set.
 */
public class AdHost {
    /**
     * When true, each recorded call is also printed as it arrives.
     */
    public boolean echo;
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled from any List argument a callback receives, in arrival order; onlyAd expects exactly
     * one entry.
     */
    public final List<TTBaseAd> loaded = Collections.synchronizedList(new ArrayList<TTBaseAd>());
    /** The calls that came on another thread than the main one. */
    public final List<String> offMainThread = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Built when the host is constructed, so every load and every screen of one host shares this
     * activity.
     */
    public final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /**
     * A single object implementing all listed interfaces, so any of them can be obtained from it
     * through as() and every call funnels into invoke.
     */
    public final Object callbacks = Proxy.newProxyInstance(AdHost.class.getClassLoader(), new Class<?>[]{
            IGMInitAdnResult.class, ITTAdapterLoadListener.class, ITTAdatperCallback.class, ITTAdapterBannerAdListener.class,
            ITTAdapterInterstitialListener.class, ITTAdapterSplashAdListener.class, ITTAdapterFullVideoAdListener.class,
            GMRewardedAdListener.class, GMNativeExpressAdListener.class, GMVideoListener.class, GMDislikeCallback.class
    }, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered locally rather than recorded: equals is identity,
                // hashCode is always 0 and toString returns "host".
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "host";
            }
            List<String> shown = new ArrayList<>();
            // A call with no arguments arrives with null args and is recorded as "name()".
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof AdError) {
                    // An error is shown as code and message, e.g. code 3 with message "no fill"
                    // becomes "3:no fill".
                    shown.add(((AdError) arg).code + ":" + ((AdError) arg).message);
                } else if (arg instanceof RewardItem) {
                    RewardItem item = (RewardItem) arg;
                    shown.add(item.getAmount() + " " + item.getRewardName() + " " + item.rewardVerify());
                } else if (arg instanceof List) {
                    // Any list argument is taken to hold the loaded ads; it is recorded by size
                    // only, e.g. two ads show as "2".
                    loaded.addAll((List<TTBaseAd>) arg);
                    shown.add(String.valueOf(((List<?>) arg).size()));
                } else if (!(arg instanceof TTBaseAd)) {
                    shown.add(String.valueOf(arg));
                }
            }
            String call = method.getName() + "(" + String.join(", ", shown) + ")";
            calls.add(call);
            // Calls arriving on any thread other than the main looper's are listed a second time
            // in offMainThread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                offMainThread.add(call);
            }
            if (echo) {
                System.out.println("callback: " + call);
            }
            // Every recorded call returns null to its caller.
            return null;
        }
    });

    public <T> T as(Class<T> type) {
        // Succeeds for any interface the proxy was created with; other types fail with
        // ClassCastException.
        return type.cast(callbacks);
    }

    /**
     * Pairs alternate key then value, e.g. extras("app_id", "1", "count", 2) gives {app_id=1,
     * count=2}.
     */
    public static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void load(GMBaseAdapter adapter, GMAdSlotBase slot, String slotId, Map<String, Object> extras) {
        // Shorthand for one ad, no bidding and no adm.
        load(adapter, slot, slotId, 1, GMBaseAdapter.BIDDING_TYPE_NONE, null, extras);
    }

    public void load(GMBaseAdapter adapter, GMAdSlotBase slot, String slotId, int count, int bidding, String adm, Map<String, Object> extras) {
        // Slot and listener are set before loadAd so the adapter has both when loading starts;
        // idle(0) then runs main-thread tasks already due.
        adapter.setAdSlot(slot, slotId, count, bidding, adm);
        adapter.setLoadListener(as(ITTAdapterLoadListener.class));
        adapter.loadAd(activity, extras);
        idle(0);
    }

    /** The one ad loaded, with the host's callbacks set on it. */
    public TTBaseAd onlyAd() {
        // The failure message lists the recorded calls, showing what happened instead of a single
        // load.
        assertEquals(calls.toString(), 1, loaded.size());
        return listen(loaded.get(0));
    }

    public TTBaseAd listen(TTBaseAd ad) {
        ad.setTTAdatperCallback(as(ITTAdatperCallback.class));
        ad.setRewardPlayAgainCallback(as(ITTAdatperCallback.class));
        ad.setTTNativeAdListener(as(GMNativeExpressAdListener.class));
        ad.setTTVideoListener(as(GMVideoListener.class));
        return ad;
    }

    /** A view on screen, in the activity's window. */
    public FrameLayout screen() {
        // Replaces the activity's whole content view, so each call starts from an empty screen.
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        return screen;
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs everything that becomes due;
        // 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The calls since the last take, and forgets them. */
    public List<String> take() {
        // Holding the list's own lock keeps a callback from another thread from being added
        // between the copy and the clear and lost.
        synchronized (calls) {
            List<String> taken = new ArrayList<>(calls);
            calls.clear();
            return taken;
        }
    }

    /** Sets a stand-in SDK's static state, which outlives a test. */
    public static void setStatic(Class<?> type, String field, Object value) throws Exception {
        // Passing null as the target works because the field is static; setAccessible allows
        // private fields.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
