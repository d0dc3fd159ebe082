// Stand-in for the KS (Kuaishou) ad SDK, an ad service: the loads. A load answers at once with one ad
// for a positive pos id, priced at the pos id modulo 1000 (in fen); any other pos id is refused.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_INVALID_POS_ID = 40003;

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_INVALID_POS_ID, "invalid posId " + scene.getPosId());
            return;
        }
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene, (int) (scene.getPosId() % 1000)));
        listener.onFullScreenVideoAdLoad(ads);
        listener.onFullScreenVideoResult(ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_INVALID_POS_ID, "invalid posId " + scene.getPosId());
            return;
        }
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene, (int) (scene.getPosId() % 1000)));
        listener.onRewardVideoAdLoad(ads);
        listener.onRewardVideoResult(ads);
    }
}
