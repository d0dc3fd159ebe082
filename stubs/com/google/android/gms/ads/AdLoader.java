// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: the native ad loader. Each loadAd asks
// for one ad and answers at once. The ad is built from the request: a refused unit id fails with
// ERROR_CODE_INVALID_REQUEST; a unit whose id ends in 7 serves video ads, one whose id ends in 9
// serves ads that carry no icon, and any other serves image ads. A unit whose id ends in 8 has
// little stock: its first request gets a whole ad, its second one without an icon, and the rest
// ERROR_CODE_NO_FILL. Video starts muted unless the request's video options say otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader {
    private static final AtomicInteger served = new AtomicInteger();
    private static final Map<String, AtomicInteger> requestsOfUnit = new ConcurrentHashMap<>();

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        String unitId = builder.adUnitId;
        if (!MobileAds.isValidUnitId(unitId)) {
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        requestsOfUnit.putIfAbsent(unitId, new AtomicInteger());
        int nth = requestsOfUnit.get(unitId).incrementAndGet();
        boolean lowStock = unitId.endsWith("8");
        if (lowStock && nth > 2) {
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            return;
        }
        int serial = served.incrementAndGet();
        String base = "https://ads.invalid/" + unitId.substring(unitId.indexOf('/') + 1) + "/" + serial;
        boolean multiple = builder.options == null || builder.options.shouldRequestMultipleImages();
        List<NativeAd.Image> images = new ArrayList<>();
        for (int i = 0; i < (multiple ? 3 : 1); i++) {
            images.add(new NativeAd.Image(Uri.parse(base + "/image" + i + ".png"), 1200, 627));
        }
        NativeAd.Image icon = unitId.endsWith("9") || (lowStock && nth == 2) ? null : new NativeAd.Image(Uri.parse(base + "/icon.png"), 128, 128);
        VideoOptions videoOptions = builder.options == null ? null : builder.options.getVideoOptions();
        VideoController video = new VideoController(unitId.endsWith("7"), videoOptions == null || videoOptions.getStartMuted());
        UnifiedNativeAd ad = new UnifiedNativeAd("Ad " + serial + " of " + unitId, "Served for " + unitId, "Install",
                "Advertiser " + serial, images, icon, video, builder.adListener);
        builder.listener.onUnifiedNativeAdLoaded(ad);
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
        private AdListener adListener = new AdListener() {
        };
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
