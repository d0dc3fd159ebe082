// Stand-in for the KS (Kuaishou) ad SDK, an ad service: a reward video. A show plays it as a viewer
// watching it to the end would: started, ended, rewarded (the reward callback and its extra data
// go to the app's server), page dismissed. The first show reports to the interaction listener,
// every later one (a replay) to the play-again listener.
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private final KsScene scene;
    private final int ecpm;
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;
    private int plays;

    public KsRewardVideoAd(KsScene scene, int ecpm) {
        this.scene = scene;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener target = plays++ == 0 ? listener : playAgainListener;
        Log.i("KsAdSDK", "playing reward video of pos " + scene.getPosId() + ", landscape=" + config.isShowLandscape()
                + ", sound=" + config.isVideoSoundEnable());
        target.onVideoPlayStart();
        target.onVideoPlayEnd();
        Log.i("KsAdSDK", "reward callback of pos " + scene.getPosId() + " with " + scene.getRewardCallbackExtraData());
        target.onRewardVerify();
        target.onPageDismiss();
    }
}
