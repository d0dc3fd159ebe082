// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: the video of a native ad.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideoContent;
    private final boolean startMuted;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideoContent, boolean startMuted) {
        this.hasVideoContent = hasVideoContent;
        this.startMuted = startMuted;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    /** Whether the video plays without sound until the viewer turns it on. */
    public boolean isMuted() {
        return startMuted;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Plays the video through to its end, as a viewer watching it would; appMuted silences it too. */
    public void play(boolean appMuted) {
        if (hasVideoContent && callbacks != null) {
            callbacks.onVideoStart();
            callbacks.onVideoPlay();
            callbacks.onVideoMute(startMuted || appMuted);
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
