// Stand-in for the mediation SDK's base of Interstitial adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.Map;

public abstract class GMInterstitialBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotInterstitial mGMAdSlotInterstitial;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotInterstitial = slotOf(GMAdSlotInterstitial.class);
    }
}
