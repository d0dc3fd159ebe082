// Stand-in for the mediation SDK's base of RewardVideo adapters: it takes the slot of that kind.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

public abstract class GMRewardBaseAdapter extends GMBaseAdapter {
    protected GMAdSlotRewardVideo mGMAdSlotRewardVideo;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        mGMAdSlotRewardVideo = slotOf(GMAdSlotRewardVideo.class);
    }
}
