// Stand-in for the mediation SDK's base of FullVideo adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.Map;

public abstract class GMFullVideoBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotFullVideo mGMAdSlotFullVideo;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotFullVideo = slotOf(GMAdSlotFullVideo.class);
    }
}
