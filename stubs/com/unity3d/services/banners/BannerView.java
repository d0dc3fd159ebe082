// Stand-in for the Unity Ads SDK, an ad service: a banner view. It loads only once Unity Ads
// is initialised and for a placement id; a tap on it leaves the app.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

/**
 * load checks initialisation before the placement id and calls back synchronously; the listener
 * must be set first, and destroy only removes child views.
 */
public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!UnityAds.isInitialized()) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized", "NATIVE_ERROR"));
            return;
        }
        if (placementId == null || placementId.isEmpty()) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("placement id is empty", "NO_FILL"));
            return;
        }
        TextView creative = new TextView(getContext());
        creative.setText("Unity banner " + size.getWidth() + "x" + size.getHeight() + " for " + placementId);
        addView(creative);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick(BannerView.this);
                listener.onBannerLeftApplication(BannerView.this);
            }
        });
        listener.onBannerLoaded(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
