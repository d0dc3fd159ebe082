// Stand-in for the mediation SDK's full-screen video callbacks.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterFullVideoAdListener extends ITTAdatperCallback {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
