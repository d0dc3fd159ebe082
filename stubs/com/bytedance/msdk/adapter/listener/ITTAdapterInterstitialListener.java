// Stand-in for the mediation SDK's interstitial callbacks.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterInterstitialListener extends ITTAdatperCallback {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdLeftApplication();
}
