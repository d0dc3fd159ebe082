// Stand-in for the Klevin SDK, an ad service: a reward video. A load answers at once; a
// show plays the video as a viewer watching it to the end would: shown, completed, rewarded,
// closed. An ad shows once.
package com.tencent.klevin.ads.ad;

import android.util.Log;

import com.tencent.klevin.KlevinManager;

public class RewardAd {
    public interface RewardAdLoadListener {
        void onAdLoaded(RewardAd ad);

        void onVideoPrepared(RewardAd ad);

        void onAdLoadError(int code, String msg);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onVideoComplete();

        void onReward();

        void onAdClosed();

        void onAdDetailClosed(int detail);

        void onAdError(int code, String msg);
    }

    private final RewardAdRequest request;
    private RewardAdListener listener;
    private boolean valid = true;

    private RewardAd(RewardAdRequest request) {
        this.request = request;
    }

    public static void load(RewardAdRequest request, RewardAdLoadListener listener) {
        int refusal = KlevinManager.refusal(request.posId);
        if (refusal != 0) {
            listener.onAdLoadError(refusal, KlevinManager.refusalMessage(refusal));
            return;
        }
        RewardAd ad = new RewardAd(request);
        listener.onAdLoaded(ad);
        listener.onVideoPrepared(ad);
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (!valid) {
            listener.onAdError(KlevinManager.ERROR_INVALID_POS_ID, "ad already shown");
            return;
        }
        valid = false;
        Log.i("KlevinSDK", "playing reward video of pos " + request.posId + ", muted=" + request.autoMute);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onReward();
        listener.onAdClosed();
    }
}
