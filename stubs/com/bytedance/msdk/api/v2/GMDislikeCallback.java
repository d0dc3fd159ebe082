// Stand-in for the mediation SDK's dislike callback, which the host hands to an ad.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onShow();
}
