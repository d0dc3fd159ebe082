/*
 * Adapts AdMob to a mediation banner slot. loadAd checks the slot and reads a sub type and an
 * origin type from localExtra, then either loads a standard AdView banner or a unified native ad
 * that is later bound into the host's native view. Each loaded ad is wrapped in a TTBaseAd
 * subclass and passed to notifyAdLoaded, and failures go to notifyAdFailed with an AdError. The
 * context saved by loadAd is read by both inner classes to build AdView, UnifiedNativeAdView and
 * MediaView, so loadAd has to run before any of them. AdMob events reach mTTAdatperCallback only
 * when it is an ITTAdapterBannerAdListener, and video events reach mTTVideoListener only when it
 * is set.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ad.GMBannerBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Banner adapter whose loadAd picks one of two inner ad types per request and hands each loaded
 * one to the base class notifications.
 */
public class AdmobBannerAdapter extends GMBannerBaseAdapter {
    /**
     * Set by loadAd and read through AdmobBannerAdapter.this by the inner classes, so it is null
     * until a load has started.
     */
    private Context context;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        super.loadAd(context, localExtra);
        this.context = context;

        // Both load paths read mGMAdSlotBanner (banner size, native options, video option), so the
        // request stops here with its own failure notice when it is absent.
        if (mGMAdSlotBanner == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }

        if (localExtra != null) {
            Object subType = localExtra.get("tt_ad_sub_type");
            // Sub type 4 is served through the native path, depending on the origin type
            if (subType != null && (int) subType == 4) {
                Object type = localExtra.get("tt_ad_origin_type");
                // When sub type is 4 but no origin type is given, the load fails with a
                // render-type error. Both values are cast to int, so a non-Integer value throws.
                if (type == null) {
                    notifyAdFailed(new AdError("渲染类型错误"));
                } else {
                    // Traced: sub type 4 with origin type 2 goes to loadNativeAd, origin type 1
                    // fails with its own render-type message, and any other origin value such as 3
                    // fails with the generic message.
                    if ((int) type == 1) {
                        AdError adError = new AdError("渲染类型错误: admob不支持信息流模版");
                        notifyAdFailed(adError);
                    } else if ((int) type == 2) {
                        loadNativeAd(localExtra);
                    } else {
                        AdError adError = new AdError("渲染类型错误");
                        notifyAdFailed(adError);
                    }
                }
            } else {
                // A sub type that is absent or anything other than 4 takes the plain AdView path,
                // with a fresh AdmobBanner for each request.
                new AdmobBanner().loadBanner();
            }
        }
    }

    @Override
    public String getSdkVersion() {
        // Any exception from the version lookup is swallowed, and "0.0" is returned in its place.
        try {
            return MobileAds.getVersionString();
        } catch (Exception e) {
        }
        return "0.0";
    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    @Override
    public void destroy() {

    }

    /**
     * Wraps one AdView; adView stays null until loadBanner runs, and destroyed is volatile so a
     * write in onDestroy is visible to hasDestroyed reads on other threads.
     */
    class AdmobBanner extends TTBaseAd {
        private AdView adView;
        private volatile boolean destroyed = false;

        /**
         * Bridges AdView events. Load results go to the adapter's notify methods, and user events
         * go to the banner listener only after an instanceof check, so the cast in
         * getBannerListener cannot fail.
         */
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "Admob--banner广告--onAdClosed ");

                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                    getBannerListener().onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The raw AdMob error code is wrapped unchanged into the mediation AdError.
                AdmobBannerAdapter.this.notifyAdFailed(new AdError(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
                Logger.i("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "Admob--banner广告--onAdLeftApplication ");

                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                    getBannerListener().onAdLeftApplication();
                }
            }

            @Override
            public void onAdLoaded() {

                // Passes this wrapper, so the host later reads the loaded AdView through
                // getAdView.
                AdmobBannerAdapter.this.notifyAdLoaded(AdmobBanner.this);
            }

            @Override
            public void onAdOpened() {
                Logger.i("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "Admob--banner广告--onAdOpened");

                // An open is reported twice: first as opened, then as a click, because no separate
                // click callback is overridden here.
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                    getBannerListener().onAdOpened();
                }
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                    Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "Admob--banner广告--onAdClicked示");
                    getBannerListener().onAdClicked();
                }
            }
        };

        /**
         * Maps the slot's size code to an AdMob size. For example, code 3 gives MEDIUM_RECTANGLE,
         * and code 6 with width 320 and height 50 gives new AdSize(320, 50). Code 6 with either
         * dimension at 0 or below falls back to BANNER, as does any unknown code.
         */
        private AdSize toAdSize(int bannerSize) {
            switch (bannerSize) {
                case 1:
                    return AdSize.BANNER;
                case 2:
                    return AdSize.LARGE_BANNER;
                case 3:
                    return AdSize.MEDIUM_RECTANGLE;
                case 4:
                    return AdSize.FULL_BANNER;
                case 5:
                    return AdSize.LEADERBOARD;
                case 6:
                    if (mGMAdSlotBanner.getWidth() > 0 && mGMAdSlotBanner.getHeight() > 0) {
                        return new AdSize(mGMAdSlotBanner.getWidth(), mGMAdSlotBanner.getHeight());
                    } else {
                        return AdSize.BANNER;
                    }
                default:
                    return AdSize.BANNER;
            }
        }

        /**
         * Unchecked cast; every caller tests mTTAdatperCallback with instanceof first.
         */
        private ITTAdapterBannerAdListener getBannerListener() {
            return (ITTAdapterBannerAdListener) mTTAdatperCallback;
        }

        /**
         * Size, unit id and listener are all set before loadAd, so onAdLoaded or onAdFailedToLoad
         * always find the listener attached; the unit id is the adapter's slot id.
         */
        void loadBanner() {
            adView = new AdView(AdmobBannerAdapter.this.context);
            adView.setAdSize(toAdSize(mGMAdSlotBanner.getBannerSize()));
            adView.setAdUnitId(AdmobBannerAdapter.this.getAdSlotId());
            adView.setAdListener(adListener);
            AdRequest newAdRequest = new AdRequest.Builder().addTestDevice("71120B59C6C6DA96C3AF0DDF15A70BE3").build();
            adView.loadAd(newAdRequest);
        }

        /**
         * Returns null before loadBanner has created the view.
         */
        @Override
        public View getAdView() {
            if (adView != null) {
                return adView;
            }
            return null;
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        /**
         * The flag is set at once, so hasDestroyed reports true immediately, while AdView.destroy
         * is posted to the UI thread and may run later.
         */
        @Override
        public void onDestroy() {
            destroyed = true;
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            });

            super.onDestroy();
        }

        /**
         * Pause is forwarded to the AdView after the base call, and does nothing when no view was
         * created.
         */
        @Override
        public void onPause() {
            super.onPause();

            if (adView != null) {
                adView.pause();
            }
        }

        /**
         * Resume mirrors onPause: base call first, then the AdView, if one exists.
         */
        @Override
        public void onResume() {
            super.onResume();

            if (adView != null) {
                adView.resume();
            }
        }
    }

    /**
     * The video option is applied to the slot before the native request is built, and the request
     * uses the context saved by loadAd and the slot id as unit id.
     */
    private void loadNativeAd(Map<String, Object> localExtra) {
        AdmobAdapterUtils.setAdmobVideoOption(null, mGMAdSlotBanner);

        new AdmobNativeAd().requestNativeAd(context, getAdSlotId(), localExtra);
    }

    /**
     * Holds the loaded unified native ad. nativeAd is set only when a loaded ad passes isAdValid,
     * and registerViewForInteraction, onDestroy and unregisterView all read it.
     */
    class AdmobNativeAd extends TTBaseAd {
        UnifiedNativeAd nativeAd;
        private volatile boolean destroyed = false;

        private ITTAdapterBannerAdListener getBannerListener() {
            return (ITTAdapterBannerAdListener) mTTAdatperCallback;
        }

        /**
         * localExtras is never null here, since loadAd only reaches this path inside its non-null
         * branch.
         */
        private void requestNativeAd(Context context, String unitId, Map<String, Object> localExtras) {
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            AdmobNativeAdOptions admobNativeAdOptions = mGMAdSlotBanner.getAdmobNativeAdOptions();
            // With no slot options, defaults are image URLs on, multiple images on and AdChoices
            // at top right; image URLs are what fillAdData reads through getUri.
            nativeAdOptionsBuilder.setReturnUrlsForImageAssets(admobNativeAdOptions == null || admobNativeAdOptions.isReturnUrlsForImageAssets());
            nativeAdOptionsBuilder.setRequestMultipleImages(admobNativeAdOptions == null || admobNativeAdOptions.isRequestMultipleImages());
            nativeAdOptionsBuilder.setAdChoicesPlacement(admobNativeAdOptions != null ? admobNativeAdOptions.getAdChoicesPlacement() : NativeAdOptions.ADCHOICES_TOP_RIGHT);
            NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
            AdLoader adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Only an ad with all required assets is stored, filled and reported
                            // as loaded; otherwise the request fails with a no-fill error and
                            // nativeAd stays unchanged.
                            if (isAdValid(unifiedNativeAd)) {
                                nativeAd = unifiedNativeAd;
                                fillAdData(unifiedNativeAd);
                                AdmobBannerAdapter.this.notifyAdLoaded(AdmobNativeAd.this);
                            } else {
                                Logger.e("AdmobBannerAdapter", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "banner混出 The Google native unified ad is missing one or more required assets, failing request.");
                                AdmobBannerAdapter.this.notifyAdFailed(new AdError("请求成功，但无广告可用"));
                                return;
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Load failures report the raw AdMob error code, as the banner path
                            // does.
                            AdmobBannerAdapter.this.notifyAdFailed(new AdError(errorCode));
                        }

                        @Override
                        public void onAdImpression() {
                            Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "banner混出 Admob--AdmobNativeAdapter广告--onAdImpression ");

                            super.onAdImpression();
                            // An AdMob impression is forwarded to the host as onAdShow.
                            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                                getBannerListener().onAdShow();
                            }

                        }

                        @Override
                        public void onAdOpened() {
                            Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobBannerAdapter.this.getAdapterRit(), AdmobBannerAdapter.this.getAdSlotId()) + "banner混出 Admob--AdmobNativeAdapter广告--onAdClicked ");

                            // An AdMob open is forwarded as a click, the only click signal on this
                            // path.
                            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                                getBannerListener().onAdClicked();
                            }

                        }

                    })
                    .withNativeAdOptions(nativeAdOptions)
                    .build();
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // The request agent is always set, while contentUrl and testDevices are added only
            // when present and non-empty; both values are cast to String, so a non-String entry
            // throws.
            adRequestBuilder.setRequestAgent("TT_SDK");
            // 设置应用相关的 URL 网址，以帮助相关广告系列中的广告素材进行定位。
            String contentUrl = (String) localExtras.get("contentUrl");
            if (!TextUtils.isEmpty(contentUrl)) {
                adRequestBuilder.setContentUrl(contentUrl);
            }
            // 使用测试设备 ID 字符串将设备注册为测试设备。
            String testDevice = (String) localExtras.get("testDevices");
            if (!TextUtils.isEmpty(testDevice)) {
                adRequestBuilder.addTestDevice(testDevice);
            }
            // The request is sent only when the loader was built.
            if (adLoader != null) {
                adLoader.loadAd(adRequestBuilder.build());
            }

        }

        /**
         * Required assets are headline, body, a non-null first image, icon and call to action;
         * advertiser, star rating and store are optional and are filled only if present.
         */
        private boolean isAdValid(UnifiedNativeAd unifiedNativeAd) {
            return unifiedNativeAd != null && unifiedNativeAd.getHeadline() != null
                    && unifiedNativeAd.getBody() != null
                    && unifiedNativeAd.getImages() != null
                    && unifiedNativeAd.getImages().size() > 0
                    && unifiedNativeAd.getImages().get(0) != null
                    && unifiedNativeAd.getIcon() != null
                    && unifiedNativeAd.getCallToAction() != null;
        }

        /**
         * Copies assets into the base ad fields, with interaction type fixed at 4. Traced: three
         * images and no video set the URL list and mode 4; one image sets URL, width, height and
         * mode 3; video content then overrides either to mode 5; a missing star rating becomes
         * 0.0.
         */
        private void fillAdData(UnifiedNativeAd unifiedNativeAd) {
            setTitle(unifiedNativeAd.getHeadline());
            setAdDescription(unifiedNativeAd.getBody());
            setActionText(unifiedNativeAd.getCallToAction());
            setInteractionType(4);
            setSource(unifiedNativeAd.getAdvertiser());
            if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getUri() != null) {
                setIconUrl(unifiedNativeAd.getIcon().getUri().toString());
            }
            if (unifiedNativeAd.getImages() != null) {
                if (unifiedNativeAd.getImages().size() > 1) {
                    List<String> imageList = new ArrayList<>();
                    for (NativeAd.Image image : unifiedNativeAd.getImages()) {
                        imageList.add(image.getUri().toString());
                    }
                    setImages(imageList);
                    setImageMode(4);
                } else if (unifiedNativeAd.getImages().size() == 1 && unifiedNativeAd.getImages().get(0) != null) {
                    setImageUrl(unifiedNativeAd.getImages().get(0).getUri().toString());
                    setImageWidth(unifiedNativeAd.getImages().get(0).getWidth());
                    setImageHeight(unifiedNativeAd.getImages().get(0).getHeight());
                    setImageMode(3);
                }
            }
            if (unifiedNativeAd.getVideoController() != null && unifiedNativeAd.getVideoController().hasVideoContent()) {
                setImageMode(5);
            }
            setRating(unifiedNativeAd.getStarRating() != null ?
                    unifiedNativeAd.getStarRating().doubleValue() : 0.0);
            setStore(unifiedNativeAd.getStore());
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        /**
         * As in the banner class, the flag flips at once and the SDK ad is destroyed on the UI
         * thread, where its mute and unconfirmed-click listeners are also cleared.
         */
        @Override
        public void onDestroy() {
            destroyed = true;
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd.setMuteThisAdListener(null);
                        nativeAd.setUnconfirmedClickListener(null);
                    }
                }
            });
            super.onDestroy();
        }

        /**
         * Acts only when the container is a TTNativeAdView. If its first child is already a
         * UnifiedNativeAdView from an earlier call, that wrapper is reused; otherwise every child
         * is moved into a new wrapper. The asset views are then looked up by the viewBinder ids
         * and registered.
         */
        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            if (container instanceof TTNativeAdView) {
                TTNativeAdView ttNativeAdView = (TTNativeAdView) container;
                UnifiedNativeAdView nativeAdView;
                if (ttNativeAdView.getChildAt(0) instanceof UnifiedNativeAdView) {
                    nativeAdView = (UnifiedNativeAdView) ttNativeAdView.getChildAt(0);
                } else {
                    nativeAdView = new UnifiedNativeAdView(AdmobBannerAdapter.this.context);
                    // The tag marks the wrapper as the one this adapter created, and each moved
                    // child gets its own tag below.
                    nativeAdView.setTag(R.id.tt_mediation_admob_developer_view_root_tag_key, "tt_admob_native_view_root_tag");
                    // Each pass takes the current first child, so the loop ends once the container
                    // is empty.
                    while (ttNativeAdView.getChildCount() > 0) {
                        View child = ttNativeAdView.getChildAt(0);
                        // Appended after the views moved before it, so the order stays the same.
                        int index = nativeAdView.getChildCount();
                        ttNativeAdView.removeViewInLayout(child);
                        if (child != null) {
                            child.setTag(R.id.tt_mediation_admob_developer_view_tag_key, "tt_admob_native_view_tag");
                            nativeAdView.addView(child, index, child.getLayoutParams());
                        }
                    }
                    ttNativeAdView.removeAllViews();
                    // The wrapper fills the container in both width and height.
                    ttNativeAdView.addView(nativeAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                //UnifiedNativeAdView 注册标题
                nativeAdView.setHeadlineView(ttNativeAdView.findViewById(viewBinder.titleId));
                //UnifiedNativeAdView 注册广告来源
                nativeAdView.setAdvertiserView(ttNativeAdView.findViewById(viewBinder.sourceId));

                //UnifiedNativeAdView 注册描述
                nativeAdView.setBodyView(ttNativeAdView.findViewById(viewBinder.decriptionTextId));

                //UnifiedNativeAdView 注册cta按钮
                nativeAdView.setCallToActionView(ttNativeAdView.findViewById(viewBinder.callToActionId));

                // 注册图片
                nativeAdView.setImageView(ttNativeAdView.findViewById(viewBinder.mainImageId));
                //UnifiedNativeAdView 注册图标
                nativeAdView.setIconView(ttNativeAdView.findViewById(viewBinder.iconImageId));

                //admob 视频广告
                if (viewBinder.mediaViewId != 0 && getImageMode() == 5) {
                    TTMediaView ttMediaView = (TTMediaView) ttNativeAdView.findViewById(viewBinder.mediaViewId);
                    // The media container is emptied first, so registering again replaces the
                    // MediaView instead of stacking a second one.
                    ttMediaView.removeAllViews();
                    MediaView mediaView = new MediaView(AdmobBannerAdapter.this.context);
                    ttMediaView.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    nativeAdView.setMediaView(mediaView);
                    if (this.nativeAd != null && this.nativeAd.getVideoController() != null) {
                        // Video end, pause and start map to completed, pause and start on the
                        // video listener; mute and play are ignored.
                        this.nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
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

                //UnifiedNativeAdView 注册
                nativeAdView.setNativeAd(nativeAd);

            }
        }

        /**
         * Only the video callbacks are cleared; the wrapper view and its registered asset views
         * stay in place.
         */
        @Override
        public void unregisterView() {
            if (nativeAd != null) {
                if (nativeAd.getVideoController() != null) {
                    nativeAd.getVideoController().setVideoLifecycleCallbacks(null);
                }
            }
        }
    }

}
