// Stand-in for the KS (Kuaishou) ad SDK, an ad service: a full-screen video. A show plays it as a
// viewer watching it to the end would: started, ended, page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final KsScene scene;
    private final int ecpm;
    private FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(KsScene scene, int ecpm) {
        this.scene = scene;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        Log.i("KsAdSDK", "playing full-screen video of pos " + scene.getPosId() + ", landscape=" + config.isShowLandscape()
                + ", sound=" + config.isVideoSoundEnable());
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }
}
