// Stand-in for the mediation SDK's base of Native adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Map;

public abstract class GMNativeBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotNative mGMAdSlotNative;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotNative = slotOf(GMAdSlotNative.class);
    }
}
