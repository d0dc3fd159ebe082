// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: the view that shows a native ad. Once
// the ad is set and the view is on screen it counts an impression and plays the ad's video in the
// media view; a tap on any asset view opens the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View advertiserView;
    private View bodyView;
    private View callToActionView;
    private View imageView;
    private View iconView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        OnClickListener open = new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.getAdListener().onAdClicked();
                nativeAd.getAdListener().onAdOpened();
            }
        };
        for (View view : new View[]{headlineView, advertiserView, bodyView, callToActionView, imageView, iconView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(open);
            }
        }
        if (isAttachedToWindow()) {
            onAttachedToWindow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.getAdListener().onAdImpression();
            if (mediaView != null) {
                nativeAd.getVideoController().play(MobileAds.isAppMuted());
            }
        }
    }
}
