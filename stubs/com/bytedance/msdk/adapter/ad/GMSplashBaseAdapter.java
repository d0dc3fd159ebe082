// Stand-in for the mediation SDK's base of Splash adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Map;

public abstract class GMSplashBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotSplash mGMAdSlotSplash;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotSplash = slotOf(GMAdSlotSplash.class);
    }
}
