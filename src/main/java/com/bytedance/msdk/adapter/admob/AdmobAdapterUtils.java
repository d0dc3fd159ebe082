package com.bytedance.msdk.adapter.admob;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Helpers the AdMob adapters share.
 */
public class AdmobAdapterUtils {

    /**
     * Sets AdMob's video sound before a request: a given video option decides, otherwise the slot's
     * mute flag. With neither, videos play with sound.
     */
    public static void setAdmobVideoOption(TTVideoOption videoOption, GMAdSlotBase adSlot) {
        boolean muted = videoOption != null ? videoOption.isMuted() : adSlot != null && adSlot.isMuted();
        MobileAds.setAppMuted(muted);
    }

    /**
     * AdMob ads may only be touched on the main thread, so the check runs there: at once when the
     * caller is on it, otherwise posted and waited for up to one second. A check that throws, times
     * out or answers null counts as not ready.
     */
    public static boolean isReadyInUIThread(Callable<Boolean> readyCheck) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return Boolean.TRUE.equals(readyCheck.call());
            }
            FutureTask<Boolean> task = new FutureTask<>(readyCheck);
            new Handler(Looper.getMainLooper()).post(task);
            return Boolean.TRUE.equals(task.get(1, TimeUnit.SECONDS));
        } catch (Throwable e) {
            return false;
        }
    }
}
