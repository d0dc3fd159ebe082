// Stand-in for the mediation SDK's base of Banner adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.Map;

public abstract class GMBannerBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotBanner mGMAdSlotBanner;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotBanner = slotOf(GMAdSlotBanner.class);
    }
}
