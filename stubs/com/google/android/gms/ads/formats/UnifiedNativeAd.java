// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: a loaded native ad. Its events go to
// the AdListener of the loader that served it.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public interface MuteThisAdListener {
        void onAdMuted();
    }

    public interface UnconfirmedClickListener {
        void onUnconfirmedClickReceived(String assetName);
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final List<Image> images;
    private final Image icon;
    private final VideoController videoController;
    private AdListener adListener;

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser, List<Image> images,
                           Image icon, VideoController videoController, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.images = images;
        this.icon = icon;
        this.videoController = videoController;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * In this stub this is always null, so no ad ever has a rating; the SDK gives the advertiser's
     * star rating when the ad has one.
     */
    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * The listener is dropped in this stub, so onAdMuted is never called.
     */
    public void setMuteThisAdListener(MuteThisAdListener listener) {
    }

    public void setUnconfirmedClickListener(UnconfirmedClickListener listener) {
    }

    public void destroy() {
        adListener = new AdListener() {
        };
    }
}
