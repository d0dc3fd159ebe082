// Stand-in for the mediation SDK's side of a load: the host hands it to an adapter, which passes
// on what its network answered.
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;

public interface ITTAdapterLoadListener {
    void onAdLoaded(List<TTBaseAd> ads);

    void onAdFailed(AdError adError);

    void onAdVideoCache(TTBaseAd ad, AdError adError);
}
