// Stand-in for the mediation SDK's base of every adapter. The host hands it the slot, the
// network's slot id, the load count, the bidding type and the adm, and a load listener; the
// adapter's notify calls pass its network's answer on to that listener.
package com.bytedance.msdk.adapter.ad;

import android.content.Context;

import com.bytedance.msdk.adapter.listener.ITTAdapterLoadListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class GMBaseAdapter {
    public static final int BIDDING_TYPE_NONE = 0;
    public static final int BIDDING_TYPE_CLIENT = 1;
    public static final int BIDDING_TYPE_SERVER = 2;
    public static final int BIDDING_TYPE_MULTI = 3;

    private GMAdSlotBase adSlot;
    private String adSlotId;
    private int adLoadCount = 1;
    private int biddingType;
    private String adm;
    private ITTAdapterLoadListener loadListener;

    public void setAdSlot(GMAdSlotBase adSlot, String adSlotId, int adLoadCount, int biddingType, String adm) {
        this.adSlot = adSlot;
        this.adSlotId = adSlotId;
        this.adLoadCount = adLoadCount;
        this.biddingType = biddingType;
        this.adm = adm;
    }

    public void setLoadListener(ITTAdapterLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** The slot handed in, when it is of the kind this adapter loads; else null. */
    protected <T extends GMAdSlotBase> T slotOf(Class<T> kind) {
        return kind.isInstance(adSlot) ? kind.cast(adSlot) : null;
    }

    public abstract void loadAd(Context context, Map<String, Object> localExtra);

    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();

    public abstract void destroy();

    public String getBiddingToken(Context context, String type, GMAdSlotBase adSlot) {
        return null;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAdapterRit() {
        return getAdNetWorkName() + ":" + adSlotId;
    }

    public int getAdLoadCount() {
        return adLoadCount;
    }

    public boolean isClientBidding() {
        return biddingType == BIDDING_TYPE_CLIENT;
    }

    public boolean isServerBidding() {
        return biddingType == BIDDING_TYPE_SERVER;
    }

    public boolean isMultiBidding() {
        return biddingType == BIDDING_TYPE_MULTI;
    }

    public String getAdm() {
        return adm;
    }

    public void notifyAdLoaded(TTBaseAd ad) {
        notifyAdLoaded(Collections.singletonList(ad));
    }

    public void notifyAdLoaded(List<TTBaseAd> ads) {
        if (loadListener != null) {
            loadListener.onAdLoaded(ads);
        }
    }

    public void notifyAdFailed(AdError adError) {
        if (loadListener != null) {
            loadListener.onAdFailed(adError);
        }
    }

    public void notifyAdVideoCache(TTBaseAd ad, AdError adError) {
        if (loadListener != null) {
            loadListener.onAdVideoCache(ad, adError);
        }
    }

    public void notifyLoadFailBecauseGMAdSlotIsNull() {
        notifyAdFailed(new AdError("ad slot is null"));
    }

    /** A viewer disliked a native ad: the host drops it from what it may show again. */
    public void nativeDislikeClick(TTBaseAd ad, String reason, Map<String, Object> extra) {
        Logger.d("TTMediationSDK", getAdapterRit() + " native ad disliked: " + reason);
    }
}
