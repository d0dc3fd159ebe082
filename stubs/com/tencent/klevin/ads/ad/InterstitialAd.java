// Stand-in for the Klevin SDK, an ad service: an interstitial. A load answers at once; a
// show plays the ad as a viewer would: shown, clicked, closed. An ad shows once.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.KlevinManager;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadError(int code, String msg);

        void onAdLoaded(InterstitialAd ad);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdDetailClosed(int detail);

        void onAdError(int code, String msg);
    }

    private InterstitialAdListener listener;
    private boolean valid = true;

    public static void load(InterstitialAdRequest request, InterstitialAdLoadListener listener) {
        int refusal = KlevinManager.refusal(request.posId);
        if (refusal != 0) {
            listener.onAdLoadError(refusal, KlevinManager.refusalMessage(refusal));
            return;
        }
        listener.onAdLoaded(new InterstitialAd());
    }

    public void setListener(InterstitialAdListener listener) {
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
        listener.onAdShow();
        listener.onAdClick();
        listener.onAdClosed();
    }
}
