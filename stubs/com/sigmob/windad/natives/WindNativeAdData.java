// Stand-in for the Sigmob SDK (WindAd), an ad service: one native ad: its assets and what binds it to
// the app's views. Once the bound container is on screen the ad is exposed; a tap on a click or
// creative view is a click, and a long press on the container opens the dislike window, where the
// viewer picks 不感兴趣. A video ad plays in its media view once that is on screen. Images are
// not fetched: a bound image view gets the image's url as its description and a plain fill.
package com.sigmob.windad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

public class WindNativeAdData {
    public static final int PATTERN_VIDEO = 1;
    public static final int PATTERN_IMAGE = 2;
    public static final int PATTERN_GROUP = 3;

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    private final String name;
    private final int patternType;
    private final String ctaText;
    private DislikeInteractionCallback dislikeCallback;
    private NativeADMediaListener mediaListener;

    WindNativeAdData(String name, int patternType, String ctaText) {
        this.name = name;
        this.patternType = patternType;
        this.ctaText = ctaText;
    }

    /**
     * The title and description here are made from the ad's name, whereas the SDK returns the text
     * that the ad was served with.
     */
    public String getTitle() {
        return "Sigmob ad " + name;
    }

    public String getDesc() {
        return "Served for placement " + name;
    }

    public String getIconUrl() {
        return url("icon", 0);
    }

    public String getCTAText() {
        return ctaText;
    }

    public int getAdPatternType() {
        return patternType;
    }

    /**
     * In this stub each call makes a new plain gray 38 by 38 bitmap, whereas the SDK gives the ad
     * source's logo.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(38, 38, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    private String url(String asset, int index) {
        return "https://sigmob.invalid/" + name.replaceAll("[^0-9A-Za-z]+", "_") + "/" + asset + index + ".png";
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView,
                                       final NativeADEventListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        };
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (View view : views) {
                    view.setOnClickListener(click);
                }
            }
        }
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
                return true;
            }
        });
        whenOnScreen(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdExposed();
            }
        });
    }

    /**
     * This stub ignores the placeholder resource, whereas the SDK shows it in each view until the
     * image loads.
     */
    public void bindImageViews(List<ImageView> imageViews, int placeholder) {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setContentDescription(url("image", i));
            imageViews.get(i).setBackgroundColor(Color.LTGRAY);
        }
    }

    public void bindMediaView(ViewGroup mediaLayout, final NativeADMediaListener listener) {
        if (patternType != PATTERN_VIDEO) {
            listener.onVideoError(new WindAdError(WindAdError.ERROR_NOT_VIDEO, "not a video ad"));
            return;
        }
        mediaListener = listener;
        View video = new View(mediaLayout.getContext());
        video.setContentDescription(url("video", 0));
        video.setBackgroundColor(Color.DKGRAY);
        mediaLayout.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onVideoLoad();
        whenOnScreen(video, new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
                listener.onVideoCompleted();
            }
        });
    }

    public void pauseVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        mediaListener = null;
        dislikeCallback = null;
    }

    private static void whenOnScreen(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
