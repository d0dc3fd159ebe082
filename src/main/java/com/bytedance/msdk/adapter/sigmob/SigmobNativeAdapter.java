/*
 * Connects the Sigmob native-ad SDK to the mediation's native adapter base class, for both regular
 * and bid loads. loadAd checks the inherited slot and the origin-type extra. loadNativeAd then
 * builds a WindNativeAdRequest and a WindNativeUnifiedAd, and wraps each returned WindNativeAdData
 * in a SigmobNativeAd. Each wrapper copies the text fields, maps the SDK pattern type to an image
 * mode and the call-to-action text to an interaction type. When the host registers its views, the
 * wrapper binds the click and creative views, the logo, and either a media view or image views
 * chosen by that image mode. Exposure, click and video events go to the inherited listeners, and
 * destroying an ad releases both its data and the adapter's shared unifiedAd on the UI thread.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMNativeBaseAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SigmobNativeAdapter extends GMNativeBaseAdapter {

    public static final String TAG = "SigmobNativeAdapter";
    /**
     * Set on every loadAd call and read later by registerViewForInteraction to build the logo
     * ImageView and convert dp sizes, so a load must come before any logo is drawn.
     */
    private Context context;
    /**
     * Replaced on each loadNativeAd call. Every SigmobNativeAd reaches this same field through the
     * outer instance, so destroying any one ad destroys whatever loader the field holds at that
     * moment.
     */
    private WindNativeUnifiedAd unifiedAd;


    @Override
    public String getAdNetWorkName() {
        return "sigmob";
    }

    @Override
    public String getSdkVersion() {
        // Returned unchanged when the Sigmob version call throws, so this method never propagates
        // an exception.
        String sdkVersion = "0.0";
        try {
            sdkVersion = WindAds.getVersion();
        }catch (Exception e){
            // fall back to the default version
        }
        return sdkVersion ;
    }

    @Override
    public void destroy() {

    }

    @JProtect
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras) {
        // mGMAdSlotNative is an inherited field and is only checked after the base loadAd has run.
        super.loadAd(context, localExtras);
        this.context = context;
        if (mGMAdSlotNative == null) {
            notifyLoadFailBecauseGMAdSlotIsNull();
            return;
        }

        // Only an Integer origin of 2, or an origin of 0 with ad style type 2, starts a load. Any
        // other case fails with the same render-type error: a missing key, a non-Integer value,
        // origin 1, or origin 0 with style 1.
        Object adOriginObject = localExtras.get("tt_ad_origin_type");
        if (adOriginObject instanceof Integer) {
            int origin = (int) adOriginObject;
            if (origin == 2) {
                loadNativeAd();
            } else if (origin == 0) {
                if (mGMAdSlotNative.getAdStyleType() == 2) {
                    loadNativeAd();
                } else {
                    notifyAdFailed(new AdError("渲染类型错误"));
                }
            } else {
                notifyAdFailed(new AdError("渲染类型错误"));
            }
        } else {
            notifyAdFailed(new AdError("渲染类型错误"));
        }

    }

    @JProtect
    private void loadNativeAd() {
        // The request carries the slot id, the user id from the slot and the requested ad count;
        // the fourth argument is passed as null.
        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(getAdSlotId(), mGMAdSlotNative.getUserID(), getAdLoadCount(), null);
        unifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
        // The listener is attached before either loadAd call below, so every result from that call
        // reaches these callbacks.
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String placementId) {
                // A null SDK error still produces a failure notification, using a default AdError.
                if (windAdError != null) {
                    notifyAdFailed(new AdError(windAdError.getErrorCode(), windAdError.getMessage()));
                } else {
                    notifyAdFailed(new AdError());
                }

            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                // A null or empty result counts as a failure (request succeeded but no ad
                // available), never as a success with zero ads.
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(new AdError("请求成功，但无广告可用"));
                    return;
                }
                List<TTBaseAd> ttAds = new ArrayList<>();
                // Null entries are skipped, so ttAds can be shorter than the SDK list. If every
                // entry is null, notifyAdLoaded receives an empty list.
                for (WindNativeAdData windNativeAdData : list) {
                    if (windNativeAdData != null) {
                        ttAds.add(new SigmobNativeAd(windNativeAdData));
                    }
                }
                notifyAdLoaded(ttAds);
            }
        });
        // An empty adm string means a regular load. Otherwise the string from getAdm() is handed
        // to the SDK and the bid-load message is logged.
        if (TextUtils.isEmpty(getAdm())) {
            Logger.d("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "loadAd......SigmobNativeAdapter...loadAd start....");
            unifiedAd.loadAd();
        } else {
            Logger.d("TTMediationSDK", TTLogUtil.getTagThirdLevelById(getAdapterRit(), getAdSlotId()) + "loadBidAd......SigmobNativeAdapter...loadAd start....");
            unifiedAd.loadAd(getAdm());
        }
    }

    /**
     * A non-static inner class, so each ad uses the adapter's unifiedAd, context and
     * nativeDislikeClick.
     */
    class SigmobNativeAd extends TTBaseAd {

        WindNativeAdData adData;
        /**
         * volatile so the flag written in onDestroy is visible to hasDestroyed callers on other
         * threads.
         */
        private volatile boolean destroyed = false;

        public SigmobNativeAd(WindNativeAdData windNativeAdData) {
            this.adData = windNativeAdData;
            setAdDescription(windNativeAdData.getDesc());
            setIconUrl(windNativeAdData.getIconUrl());
            setTitle(windNativeAdData.getTitle());
            setActionText(windNativeAdData.getCTAText());
            setSource(windNativeAdData.getTitle());

            // Pattern types 0, 1, 2 and 3 map to image modes -1, 5, 3 and 4; any other value
            // leaves the mode unchanged here. registerViewForInteraction branches on this mode:
            // pattern 1 gives mode 5, which binds a media view, and pattern 3 gives mode 4, which
            // binds up to three group images.
            switch (windNativeAdData.getAdPatternType()) {
                case 0:
                    setImageMode(-1);
                    break;
                case 1:
                    setImageMode(5);
                    break;
                case 2:
                    setImageMode(3);
                    break;
                case 3:
                    setImageMode(4);
                    break;
            }


            // The keywords are tested in order, so a CTA containing both 下载 and 详情 gets type 4.
            // Text containing none of the three keywords falls back to 3, the same value as 详情.
            String actionText = windNativeAdData.getCTAText();
            if (actionText.contains("下载")) {
                setInteractionType(4);
            } else if (actionText.contains("详情")) {
                setInteractionType(3);
            } else if (actionText.contains("拨打")) {
                setInteractionType(5);
            } else {
                setInteractionType(3);
            }
        }


        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        @Override
        public void onDestroy() {
            // The flag is set synchronously, so hasDestroyed returns true before the SDK objects
            // are actually released by the posted task.
            destroyed = true;
            // Both SDK destroy calls run in a task posted to the UI thread; the base onDestroy
            // below does not wait for it.
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adData != null) {
                        adData.destroy();
                    }
                    if (unifiedAd != null) {
                        unifiedAd.destroy();
                    }
                }
            });
            super.onDestroy();
        }

        @Override
        public void onPause() {
            // The base handling runs first, then the SDK's video playback is paused.
            super.onPause();
            if (adData != null) {
                adData.pauseVideo();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adData != null) {
                adData.resumeVideo();
            }
        }

        @Override
        public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
            super.setDislikeCallback(activity, dislikeCallback);
            if (adData != null) {
                // A selection first reports the chosen value to the adapter through
                // nativeDislikeClick and then reaches the host callback. Cancel and show go only
                // to the host callback, and the enforce flag is not forwarded.
                adData.setDislikeInteractionCallback(activity, new WindNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        SigmobNativeAdapter.this.nativeDislikeClick(SigmobNativeAd.this, value, null);
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
            }
        }

        @JProtect
        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            // All Sigmob binding below runs only for a TTNativeAdView container; any other
            // container gets only the base-class registration.
            if (container instanceof TTNativeAdView) {
                if (adData != null) {
                    // Exposure becomes onAdShow and click becomes onAdClick on the inherited
                    // native listener. SDK errors and detail show/dismiss events are only logged.
                    adData.bindViewForInteraction(container, clickViews, creativeViews, null, new NativeADEventListener() {
                        @Override
                        public void onAdExposed() {
                            if (mTTNativeAdListener != null) {
                                mTTNativeAdListener.onAdShow();
                            }
                            Logger.d(TAG, "onADExposed: ");
                        }

                        @Override
                        public void onAdClicked() {
                            if (mTTNativeAdListener != null) {
                                mTTNativeAdListener.onAdClick();
                            }
                            Logger.d(TAG, "onADClicked: ");
                        }

                        @Override
                        public void onAdError(WindAdError windAdError) {
                            Logger.d(TAG, "onADError error code :" + windAdError.toString());
                        }

                        @Override
                        public void onAdDetailShow() {
                            Logger.d("TTMediationSDK", " sigmob native onAdDetailShow: ");
                        }

                        @Override
                        public void onAdDetailDismiss() {
                            Logger.d("TTMediationSDK", " sigmob native onAdDetailDismiss: ");
                        }
                    });
                }
                // A logo is drawn only when the SDK supplies a bitmap. A ViewGroup slot is
                // cleared, sized to 38dp square and given a centered, parent-filling ImageView; an
                // ImageView slot just receives the bitmap.
                if (adData != null && adData.getAdLogo() != null) {
                    View logoView = container.findViewById(viewBinder.logoLayoutId);
                    if (logoView != null) {
                        logoView.setVisibility(View.VISIBLE);

                        if (logoView instanceof ViewGroup) {
                            ViewGroup logoGroup = (ViewGroup) logoView;
                            logoGroup.removeAllViews();
                            ImageView imageView = new ImageView(context);
                            imageView.setImageBitmap(adData.getAdLogo());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                            layoutParams.width = UIUtils.dp2px(context, 38);
                            layoutParams.height = UIUtils.dp2px(context, 38);
                            logoView.setLayoutParams(layoutParams);
                            logoGroup.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (logoView instanceof ImageView) {
                            ((ImageView) logoView).setImageBitmap(adData.getAdLogo());
                        }
                    }
                }

                // Mode 5 needs a TTMediaView at mediaViewId. If none is found, the method returns
                // without binding anything further.
                if (getImageMode() == 5) {
                    TTMediaView ttMediaView = container.findViewById(viewBinder.mediaViewId);
                    if (ttMediaView == null) return;
                    if (adData != null) {
                        // Video start, pause, resume, completion and error are forwarded to the
                        // inherited video listener when it is set; onVideoLoad is only logged.
                        adData.bindMediaView(ttMediaView, new WindNativeAdData.NativeADMediaListener() {
                            @Override
                            public void onVideoLoad() {
                                Logger.d(TAG, "onVideoLoad: ");
                            }

                            @Override
                            public void onVideoError(WindAdError windAdError) {
                                if (mTTVideoListener != null) {
                                    // The SDK error code and the error's toString text become the
                                    // AdError passed to the host.
                                    mTTVideoListener.onVideoError(new AdError(windAdError.getErrorCode(), windAdError.toString()));
                                }
                                Logger.d(TAG, "onVideoError: " + windAdError.toString());
                            }

                            @Override
                            public void onVideoStart() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoStart();
                                }
                                Logger.d(TAG, "onVideoStart: ");
                            }

                            @Override
                            public void onVideoPause() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoPause();
                                }
                                Logger.d(TAG, "onVideoPause: ");
                            }

                            @Override
                            public void onVideoResume() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoResume();
                                }
                                Logger.d(TAG, "onVideoResume: ");
                            }

                            @Override
                            public void onVideoCompleted() {
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoCompleted();
                                }
                                Logger.d(TAG, "onVideoCompleted: ");
                            }
                        });
                    }

                } else if (getImageMode() == 2 || getImageMode() == 3) {
                    // A single main image is bound at index 0. The binding is skipped when the
                    // view at mainImageId is missing or is not an ImageView.
                    if (adData != null) {
                        View imageView = container.findViewById(viewBinder.mainImageId);
                        if (imageView instanceof ImageView) {
                            List<ImageView> list = new ArrayList<>();
                            list.add((ImageView) imageView);
                            adData.bindImageViews(list, 0);
                        }

                    }
                } else if (getImageMode() == 4) {
                    if (adData != null) {
                        // Each of the three group slots is added only if it is an ImageView, so
                        // the list holds zero to three views in slot order. bindImageViews is
                        // called even when the list is empty.
                        View image1 = container.findViewById(viewBinder.groupImage1Id);
                        View image2 = container.findViewById(viewBinder.groupImage2Id);
                        View image3 = container.findViewById(viewBinder.groupImage3Id);
                        List<ImageView> imageViews = new ArrayList<>();
                        if (image1 instanceof ImageView) {
                            imageViews.add((ImageView) image1);
                        }
                        if (image2 instanceof ImageView) {
                            imageViews.add((ImageView) image2);
                        }
                        if (image3 instanceof ImageView) {
                            imageViews.add((ImageView) image3);
                        }
                        adData.bindImageViews(imageViews, 0);
                    }
                }
            }

        }
    }

}
