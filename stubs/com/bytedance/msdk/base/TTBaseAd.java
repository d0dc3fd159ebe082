// Stand-in for the mediation SDK's loaded ad: an adapter fills its fields and overrides what its
// network can do; the host sets the callbacks before it shows the ad, and reads the fields.
package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;
import java.util.Map;

public class TTBaseAd {
    protected ITTAdatperCallback mTTAdatperCallback;
    protected ITTAdatperCallback mTTAdatperRewardPlayAgainCallback;
    protected GMNativeAdListener mTTNativeAdListener;
    protected GMVideoListener mTTVideoListener;
    protected GMDislikeCallback mDislikeCallback;

    private String title;
    private String adDescription;
    private String actionText;
    private String source;
    private String iconUrl;
    private String imageUrl;
    private List<String> images;
    private int imageWidth;
    private int imageHeight;
    private int imageMode;
    private int interactionType;
    private double rating;
    private String store;
    private double cpm;
    private String levelTag;
    private boolean appDownload;
    private boolean expressAd;

    public void setTTAdatperCallback(ITTAdatperCallback callback) {
        mTTAdatperCallback = callback;
    }

    public void setRewardPlayAgainCallback(ITTAdatperCallback callback) {
        mTTAdatperRewardPlayAgainCallback = callback;
    }

    public void setTTNativeAdListener(GMNativeAdListener listener) {
        mTTNativeAdListener = listener;
    }

    public void setTTVideoListener(GMVideoListener listener) {
        mTTVideoListener = listener;
    }

    public View getAdView() {
        return null;
    }

    public boolean hasDestroyed() {
        return false;
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return hasDestroyed() ? GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY : GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra) {
    }

    public void showSplashAd(ViewGroup container) {
    }

    public void render() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
    }

    public void unregisterView() {
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        mDislikeCallback = callback;
    }

    public boolean adnHasAdVideoCachedApi() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /** 3 one large image, 4 a group of images, 5 video, -1 none. */
    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /** 3 opens a page, 4 downloads an app, 5 dials a number. */
    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public void setIsAppDownload(boolean appDownload) {
        this.appDownload = appDownload;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }
}
