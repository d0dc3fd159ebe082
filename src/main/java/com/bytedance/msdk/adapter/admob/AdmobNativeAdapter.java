/*
 * Requests native ads from the Google Mobile Ads SDK for a mediation slot and hands them back as
 * TTBaseAd objects. loadAd resets the shared result list and pending counter, builds the video
 * option, and starts getAdLoadCount independent requests, each owned by its own AdmobNativeAd.
 * Every answer decrements the shared counter; ads that carry the required assets are copied into
 * TTBaseAd fields and either reported at once (single request) or collected until the last answer
 * arrives. Once an ad is shown, registerViewForInteraction moves the developer's views under a
 * UnifiedNativeAdView and binds them to the ad's assets, and unregisterView and onDestroy release
 * video callbacks and the ad.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMNativeBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdmobNativeAdapter extends GMNativeBaseAdapter {
    /**
     * Built in loadAd before any request starts, then read by every requestAd call to choose
     * whether video starts muted.
     */
    private TTVideoOption videoOption;
    private Context context;
    /**
     * Ads from the current load round that passed hasRequiredAssets. It is cleared at the start of
     * each loadAd, and the whole list is what notifyAdLoaded receives when several ads are
     * requested.
     */
    private List<TTBaseAd> nativeAds = new ArrayList<>();
    /**
     * Number of requests in the current round that have not answered yet. It starts at
     * getAdLoadCount and each load or failure callback takes off one, so zero marks the last
     * answer of the round.
     */
    private AtomicInteger pendingCount = new AtomicInteger();

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    @Override
    public String getSdkVersion() {
        try {
            // If the SDK throws while reporting its version, "0.0" is returned instead.
            return MobileAds.getVersionString();
        } catch (Exception e) {
            return "0.0";
        }
    }

    @Override
    public void destroy() {

    }

    @JProtect
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras) {
        super.loadAd(context, localExtras);
        this.context = context;
        // Without a slot no request is sent and the failure is reported right away.
        if (mGMAdSlotNative == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }

        // Both are reset before any request goes out, so ads and answers from an earlier round
        // cannot be mixed into this one. For example, a load count of 3 sets the counter to 3 and
        // starts three requests.
        nativeAds.clear();
        pendingCount.set(getAdLoadCount());
        // Each request's video starts muted or not as the slot asks.
        videoOption = new TTVideoOption(mGMAdSlotNative.isMuted());
        AdmobAdapterUtils.setAdmobVideoOption(null, mGMAdSlotNative);
        for (int i = 0; i < getAdLoadCount(); i++) {
            // Each iteration makes a fresh AdmobNativeAd, and that object is itself the ad
            // reported later if its request succeeds.
            new AdmobNativeAd().requestAd(this.context, getAdSlotId(), localExtras);
        }
    }

    /**
     * One request and its result: holds the loaded UnifiedNativeAd, copies its assets into the
     * TTBaseAd fields, and later binds it to the developer's views.
     */
    class AdmobNativeAd extends TTBaseAd {
        UnifiedNativeAd unifiedAd;

        /**
         * Volatile because hasDestroyed may be read on a different thread from the one that calls
         * onDestroy.
         */
        private volatile boolean destroyed = false;

        @JProtect
        private void requestAd(Context context, String unitId, Map<String, Object> localExtras) {
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();

            // When no video option is present, no VideoOptions are set and the SDK's own default
            // applies.
            if (AdmobNativeAdapter.this.videoOption != null) {
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(AdmobNativeAdapter.this.videoOption.isMuted()).build();
                optionsBuilder.setVideoOptions(videoOptions);
            }

            AdmobNativeAdOptions admobOptions = AdmobNativeAdapter.this.mGMAdSlotNative.getAdmobNativeAdOptions();
            // With no AdmobNativeAdOptions on the slot, image URLs are returned, multiple images
            // are requested, and AdChoices sits in the top-right corner.
            optionsBuilder.setReturnUrlsForImageAssets(admobOptions == null || admobOptions.isReturnUrlsForImageAssets());
            optionsBuilder.setRequestMultipleImages(admobOptions == null || admobOptions.isRequestMultipleImages());
            optionsBuilder.setAdChoicesPlacement(admobOptions != null ? admobOptions.getAdChoicesPlacement() : NativeAdOptions.ADCHOICES_TOP_RIGHT);

            NativeAdOptions nativeAdOptions = optionsBuilder.build();
            // The unified-ad listener handles successful loads; the AdListener handles failures
            // and forwards impression and open events to the mediation listener.
            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The counter is lowered first so that the checks below already count this
                    // answer as received.
                    pendingCount.decrementAndGet();
                    if (hasRequiredAssets(unifiedNativeAd)) {
                        // Stored before the fields are filled so that view binding, unregisterView
                        // and onDestroy can reach the SDK ad.
                        unifiedAd = unifiedNativeAd;
                        fillFromAd(unifiedNativeAd);
                        nativeAds.add(AdmobNativeAd.this);
                        // A single request reports its ad at once. With several, the collected
                        // list is reported when the last callback arrives, here or in a failure.
                        if (AdmobNativeAdapter.this.getAdLoadCount() == 1) {
                            getAdapter().notifyAdLoaded(AdmobNativeAd.this);
                        } else {
                            if (pendingCount.get() == 0) {
                                AdmobNativeAdapter.this.notifyAdLoaded(nativeAds);
                            }
                        }
                        return;
                    }
                    Logger.e("AdmobNativeAdapter", TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(), AdmobNativeAdapter.this.getAdSlotId()) + "The Google native unified ad is missing one or more required assets, failing request.");
                    // As the last answer of several, it lets the ads collected so far be reported.
                    if (pendingCount.get() == 0 && !nativeAds.isEmpty()) {
                        AdmobNativeAdapter.this.notifyAdLoaded(nativeAds);
                        return;
                    }
                    AdmobNativeAdapter.this.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Worked case with a load count of 3: the first answer fails (counter 2) and
                    // reports a plain AdError; the second loads (counter 1) and is added to the
                    // list; the third fails (counter 0, list size 1) and reports the one collected
                    // ad.
                    pendingCount.decrementAndGet();
                    // The network error code is passed on only for a single request, or when this
                    // is the last answer and nothing has loaded. A last answer after some loads
                    // reports the collected ads. Every other failure reports an AdError without a
                    // code.
                    if (AdmobNativeAdapter.this.getAdLoadCount() == 1 || (pendingCount.get() == 0 && nativeAds != null && nativeAds.size() == 0)) {
                        AdmobNativeAdapter.this.notifyAdFailed(new AdError(errorCode));
                    } else if (pendingCount.get() == 0) {
                        AdmobNativeAdapter.this.notifyAdLoaded(nativeAds);
                    } else {
                        AdmobNativeAdapter.this.notifyAdFailed(new AdError());
                    }
                }

                @Override
                public void onAdImpression() {
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(), AdmobNativeAdapter.this.getAdSlotId()) + "Admob--AdmobNativeAdapter广告--onAdImpression ");
                    super.onAdImpression();
                    // An SDK impression is reported to the mediation listener as a show.
                    if (mTTNativeAdListener != null) mTTNativeAdListener.onAdShow();
                }

                @Override
                public void onAdOpened() {
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobNativeAdapter.this.getAdapterRit(), AdmobNativeAdapter.this.getAdSlotId()) + "Admob--AdmobNativeAdapter广告--onAdClicked ");
                    // The SDK's opened event is reported to the mediation listener as a click.
                    if (mTTNativeAdListener != null) mTTNativeAdListener.onAdClick();
                }
            }).withNativeAdOptions(nativeAdOptions).build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.setRequestAgent("TT_SDK");
            // contentUrl and testDevices are optional String entries in localExtras; a missing or
            // empty value is skipped, and a value of another type fails the cast with
            // ClassCastException. localExtras itself must not be null.
            String contentUrl = (String) localExtras.get("contentUrl");
            if (!TextUtils.isEmpty(contentUrl)) {
                requestBuilder.setContentUrl(contentUrl);
            }

            String testDeviceId = (String) localExtras.get("testDevices");
            if (!TextUtils.isEmpty(testDeviceId)) {
                requestBuilder.addTestDevice(testDeviceId);
            }

            AdRequest adRequest = requestBuilder.build();
            if (adLoader != null) {
                // The request is sent only once the loader exists; the result then arrives in one
                // of the listeners above.
                adLoader.loadAd(adRequest);
            }
        }

        /**
         * Copies the SDK ad into TTBaseAd fields, with interaction type fixed at 4. Several images
         * set an image list and mode 4, exactly one sets URL, size and mode 3, and video content
         * then raises the mode to 5. For example, three images plus video leave the list set and
         * the mode at 5.
         */
        private void fillFromAd(@NonNull UnifiedNativeAd ad) {
            setTitle(ad.getHeadline());
            setAdDescription(ad.getBody());
            setActionText(ad.getCallToAction());
            setInteractionType(4);
            setSource(ad.getAdvertiser());
            if (ad.getIcon() != null) {
                if (ad.getIcon().getUri() != null) {
                    setIconUrl(ad.getIcon().getUri().toString());
                }
            }
            if (ad.getImages() != null) {
                if (ad.getImages().size() > 1) {
                    List<String> images = new ArrayList<>();
                    for (NativeAd.Image image : ad.getImages()) {
                        images.add(image.getUri().toString());
                    }
                    setImages(images);
                    setImageMode(4);
                } else if (ad.getImages().size() == 1) {
                    if (ad.getImages().get(0) != null) {
                        setImageUrl(ad.getImages().get(0).getUri().toString());
                        setImageWidth(ad.getImages().get(0).getWidth());
                        setImageHeight(ad.getImages().get(0).getHeight());
                        setImageMode(3);
                    }
                }
            }

            // Video content overrides the image mode
            if (ad.getVideoController() != null) {
                if (ad.getVideoController().hasVideoContent()) {
                    setImageMode(5);
                }
            }
            // A missing star rating is stored as 0.
            setRating(ad.getStarRating() != null ? ad.getStarRating() : 0);
            setStore(ad.getStore());
        }

        @Override
        public boolean hasDestroyed() {
            return this.destroyed;
        }

        @Override
        public void onDestroy() {
            // The flag is set at once, before the UI-thread cleanup runs, so hasDestroyed answers
            // true right away.
            this.destroyed = true;
            // The SDK ad is destroyed and its listeners cleared on the UI thread; if nothing
            // loaded, unifiedAd is null and only the base cleanup runs.
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnifiedNativeAd ad = unifiedAd;
                    if (ad != null) {
                        ad.destroy();
                        unifiedAd.setMuteThisAdListener(null);
                        unifiedAd.setUnconfirmedClickListener(null);
                    }
                }
            });

            super.onDestroy();
        }

        @JProtect
        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder gmViewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, gmViewBinder);
            // Binding happens only for a TTNativeAdView container; any other container gets just
            // the base registration.
            if (container instanceof TTNativeAdView) {
                TTNativeAdView adViewForGm = (TTNativeAdView) container;
                UnifiedNativeAdView adView;
                // A container that already holds the wrapper reuses it, so registering the same
                // view again does not nest a second wrapper.
                if (adViewForGm.getChildAt(0) instanceof UnifiedNativeAdView) {
                    adView = (UnifiedNativeAdView) adViewForGm.getChildAt(0);
                } else {
                    // Move the developer's views into a new admob root view
                    adView = new UnifiedNativeAdView(AdmobNativeAdapter.this.context);
                    adView.setTag(R.id.tt_mediation_admob_developer_view_root_tag_key, "tt_admob_native_view_root_tag");
                    while (adViewForGm.getChildCount() > 0) {
                        View view = adViewForGm.getChildAt(0);
                        // Appended after the views moved before it, so the order stays the same.
                        int index = adView.getChildCount();
                        // Taking child 0 out each time shrinks the container, so the loop ends
                        // once every child has been moved.
                        adViewForGm.removeViewInLayout(view);
                        if (view != null) {
                            view.setTag(R.id.tt_mediation_admob_developer_view_tag_key, "tt_admob_native_view_tag");
                            adView.addView(view, index, view.getLayoutParams());
                        }
                    }

                    // Clears the container before the wrapper is added as its only child, filling
                    // it in both directions.
                    adViewForGm.removeAllViews();
                    adViewForGm.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The lookups run on the outer container, which still finds the developer views
                // now nested inside the wrapper; an id that is not found gives null for that asset
                // view.
                adView.setHeadlineView(adViewForGm.findViewById(gmViewBinder.titleId));
                adView.setAdvertiserView(adViewForGm.findViewById(gmViewBinder.sourceId));
                adView.setBodyView(adViewForGm.findViewById(gmViewBinder.decriptionTextId));
                adView.setCallToActionView(adViewForGm.findViewById(gmViewBinder.callToActionId));
                adView.setImageView(adViewForGm.findViewById(gmViewBinder.mainImageId));
                adView.setIconView(adViewForGm.findViewById(gmViewBinder.iconImageId));

                // A media view is used only when the binder names one and the ad has video (image
                // mode 5); the view with that id must be a TTMediaView or the cast fails.
                if (gmViewBinder.mediaViewId != 0 && getImageMode() == 5) {
                    TTMediaView mediaView = (TTMediaView) adViewForGm.findViewById(gmViewBinder.mediaViewId);
                    // Any earlier content is removed so the SDK MediaView is the media container's
                    // only child.
                    mediaView.removeAllViews();
                    MediaView viewAdmob = new MediaView(AdmobNativeAdapter.this.context);
                    mediaView.addView(viewAdmob, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    adView.setMediaView(viewAdmob);
                    if (unifiedAd != null) {
                        if (unifiedAd.getVideoController() != null) {
                            // Video end, pause and start are forwarded to the mediation video
                            // listener; mute and play are ignored.
                            unifiedAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoEnd() {
                                    if (mTTVideoListener != null) {
                                        mTTVideoListener.onVideoCompleted();
                                    }
                                }

                                @Override
                                public void onVideoMute(boolean b) {
                                }

                                @Override
                                public void onVideoPause() {
                                    if (mTTVideoListener != null) {
                                        mTTVideoListener.onVideoPause();
                                    }
                                }

                                @Override
                                public void onVideoPlay() {

                                }

                                @Override
                                public void onVideoStart() {
                                    if (mTTVideoListener != null) {
                                        mTTVideoListener.onVideoStart();
                                    }
                                }
                            });
                        }
                    }
                }
                // The ad is attached last, after every asset view and the media view have been set
                // on the wrapper.
                adView.setNativeAd(unifiedAd);
            }
        }

        @Override
        public void unregisterView() {
            // Only the video callbacks are removed; the views and the wrapper stay in place.
            if (unifiedAd != null && unifiedAd.getVideoController() != null) {
                unifiedAd.getVideoController().setVideoLifecycleCallbacks(null);
            }
        }

        /**
         * Gives the outer adapter instance; used on the single-request path to report the ad.
         */
        final AdmobNativeAdapter getAdapter() {
            return AdmobNativeAdapter.this;
        }
    }

    /**
     * An ad is usable only if it is non-null and has a headline, a body, a non-empty image list
     * whose first entry is non-null, an icon and a call to action. Advertiser, rating, store and
     * video may be missing.
     */
    private boolean hasRequiredAssets(UnifiedNativeAd ad) {
        return (ad != null
                && ad.getHeadline() != null
                && ad.getBody() != null
                && ad.getImages() != null
                && ad.getImages().size() > 0
                && ad.getImages().get(0) != null
                && ad.getIcon() != null
                && ad.getCallToAction() != null);
    }
}
