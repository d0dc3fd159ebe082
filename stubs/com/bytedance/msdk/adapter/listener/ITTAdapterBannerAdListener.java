// Stand-in for the mediation SDK's banner callbacks.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterBannerAdListener extends ITTAdatperCallback {
    void onAdShow();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
