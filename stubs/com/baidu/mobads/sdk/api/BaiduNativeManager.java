// Stand-in for the Baidu ad SDK (mobads), an ad service: the feed loads of one ad place. A place id is
// a number; a load for another is refused. A load answers at once with one ad built from the
// request, or, for a bid, from its adm; the bidding token names the place and the requested size.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public static final int ERROR_INVALID_PLACE = 1010;
    public static final int ERROR_EMPTY_ADM = 1011;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);
    }

    private final Context context;
    private final String adPlaceId;
    private String appSid;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setCacheVideoOnlyWifi(boolean cacheVideoOnlyWifi) {
        this.cacheVideoOnlyWifi = cacheVideoOnlyWifi;
    }

    public String getFeedBiddingToken(RequestParameters parameters) {
        return "bd-token:" + adPlaceId + ":" + parameters.getWidth() + "x" + parameters.getHeight();
    }

    /** The code a load is refused with, or 0 when it is served; a bid also needs its adm. */
    private int refusal(boolean bid, String adm) {
        if (adPlaceId == null || !adPlaceId.matches("\\d+")) {
            return ERROR_INVALID_PLACE;
        }
        return bid && (adm == null || adm.isEmpty()) ? ERROR_EMPTY_ADM : 0;
    }

    private String refusalMessage(int code) {
        return code == ERROR_INVALID_PLACE ? "invalid ad place id: " + adPlaceId : "empty adm";
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        int refusal = refusal(false, null);
        if (refusal != 0) {
            listener.onNativeFail(refusal, refusalMessage(refusal));
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, "place " + adPlaceId, parameters.getWidth(), parameters.getHeight())));
    }

    public void loadBidAdForExpress(String adm, ExpressAdListener listener) {
        int refusal = refusal(true, adm);
        if (refusal != 0) {
            listener.onNativeFail(refusal, refusalMessage(refusal));
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, "bid " + adm, 0, 0)));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        int refusal = refusal(false, null);
        if (refusal != 0) {
            listener.onNativeFail(refusal, refusalMessage(refusal));
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new NativeResponse("place " + adPlaceId)));
    }

    public void loadBidAdForFeed(String adm, FeedAdListener listener) {
        int refusal = refusal(true, adm);
        if (refusal != 0) {
            listener.onNativeFail(refusal, refusalMessage(refusal));
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new NativeResponse("bid " + adm)));
    }
}
