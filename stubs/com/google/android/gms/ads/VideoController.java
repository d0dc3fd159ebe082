// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: the video of a native ad.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideoContent;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Plays the video through to its end, as a viewer watching it would. */
    public void play(boolean muted) {
        if (hasVideoContent && callbacks != null) {
            callbacks.onVideoStart();
            callbacks.onVideoPlay();
            callbacks.onVideoMute(muted);
            callbacks.onVideoEnd();
        }
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
