// Stand-in for the mediation SDK's view binder: the ids of the developer's native ad views.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public int titleId;
    public int sourceId;
    public int decriptionTextId;
    public int callToActionId;
    public int mainImageId;
    public int iconImageId;
    public int mediaViewId;
    public int logoLayoutId;
    public int groupImage1Id;
    public int groupImage2Id;
    public int groupImage3Id;
}
