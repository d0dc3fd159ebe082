// Stand-in for the Sigmob SDK (WindAd), an ad service: the native loader. A placement id is letters
// and digits; a load for another is refused. A load answers at once with the requested number of
// ads, built from the request: the n-th ad (from 0) is, by n modulo 3, a large image ad whose
// button says 立即下载, a video ad that says 查看详情, or a group-image ad that says 拨打电话.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }

    private static final int[] PATTERNS = {WindNativeAdData.PATTERN_IMAGE, WindNativeAdData.PATTERN_VIDEO, WindNativeAdData.PATTERN_GROUP};
    private static final String[] CTAS = {"立即下载", "查看详情", "拨打电话"};

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load("waterfall");
    }

    public void loadAd(String bidToken) {
        load("bid " + bidToken);
    }

    private void load(String source) {
        String placementId = request.placementId;
        if (placementId == null || !placementId.matches("[0-9A-Za-z]+")) {
            listener.onAdError(new WindAdError(WindAdError.ERROR_INVALID_PLACEMENT, "invalid placement id: " + placementId), placementId);
            return;
        }
        List<WindNativeAdData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, request.adCount); i++) {
            ads.add(new WindNativeAdData(placementId + " #" + i + " (" + source + ")", PATTERNS[i % 3], CTAS[i % 3]));
        }
        listener.onAdLoad(ads, placementId);
    }

    public void destroy() {
        listener = null;
    }
}
