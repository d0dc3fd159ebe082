// Stand-in for the AdMob SDK (Google Mobile Ads), an ad service: the reward a viewer earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
