// Stand-in for the mediation SDK's video option.
package com.bytedance.msdk.api;

public class TTVideoOption {
    private final boolean muted;

    public TTVideoOption(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
