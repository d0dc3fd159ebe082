/*
 * Connects an AdMob interstitial to the mediation framework's interstitial adapter. loadAd stores
 * the context, then builds an inner ad object that creates a Google InterstitialAd, attaches a
 * listener and sends a request. That listener reports load success or failure to the outer
 * adapter. It forwards click, close, open and leave-application events only when the callback
 * implements the interstitial listener interface. Readiness and showing both depend on the inner
 * ad's loadAd having created its InterstitialAd.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMInterstitialBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Map;
import java.util.concurrent.Callable;

public class AdmobInterstitialAdapter extends GMInterstitialBaseAdapter {
/**
 * Set in loadAd just before the inner ad is built, because AdmobInterstitialAd.loadAd reads it to
 * construct the InterstitialAd.
 */
private Context context;

@Override
@JProtect
public void loadAd(Context context, Map<String, Object> map) {
  super.loadAd(context, map);
  // With no slot the load fails through notifyLoadFailBecauseGMAdSlotIsNull; with a slot but a
  // null map, no ad is requested here.
  if (this.mGMAdSlotInterstitial != null) {
    this.context = context;
    if (map != null) {
      new AdmobInterstitialAd().loadAd();
    }
  } else {
    this.notifyLoadFailBecauseGMAdSlotIsNull();
  }
}

@Override
public String getAdNetWorkName() {
  return "admob";
}

@Override
public String getSdkVersion() {
  // Any exception from the AdMob SDK makes the adapter report "0.0" as its version.
  try {
    return MobileAds.getVersionString();
  } catch (Exception e) {
    return "0.0";
  }
}

@Override
public void destroy() {
}

class AdmobInterstitialAd extends TTBaseAd {
  AdListener adListener = new AdListener() {
    @Override
    @JProtect
    public void onAdClicked() {
      Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdClicked ");
      // The guard lets events through only when the callback implements the interstitial listener,
      // since getInterstitialListener casts without checking.
      if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        getInterstitialListener().onInterstitialAdClick();
      }
    }

    @Override
    @JProtect
    public void onAdClosed() {
      Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdClosed ");
      if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        getInterstitialListener().onInterstitialClosed();
      }
    }

    @Override
    @JProtect
    public void onAdFailedToLoad(int errorCode) {
      // The AdMob error code is wrapped in an AdError and reported as a failure on the outer
      // adapter.
      AdmobInterstitialAdapter.this.notifyAdFailed(new AdError(errorCode));
    }

    @Override
    @JProtect
    public void onAdLeftApplication() {
      Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdLeftApplication ");
      if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        getInterstitialListener().onAdLeftApplication();
      }
    }

    @Override
    @JProtect
    public void onAdLoaded() {
      // Hands this inner ad object to the outer adapter as the loaded ad.
      getAdapter().notifyAdLoaded(AdmobInterstitialAd.this);
    }

    @Override
    @JProtect
    public void onAdOpened() {
      Logger.d("ADMOB_EVENT", TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId()) + "Admob--AdmobInterstitialAdapter广告--onAdOpened ");
      if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        getInterstitialListener().onInterstitialShow();
      }
    }
  };
  private InterstitialAd interstitialAd;

  @JProtect
  private ITTAdapterInterstitialListener getInterstitialListener() {
    // The cast is unchecked; the listener methods check instanceof before calling this.
    return (ITTAdapterInterstitialListener) this.mTTAdatperCallback;
  }

  @Override
  public boolean hasDestroyed() {
    // Reports destroyed until loadAd has created the InterstitialAd; the adapter's empty destroy
    // leaves this unchanged.
    if (this.interstitialAd == null) {
      return true;
    }
    return false;
  }

  @Override
  public GMAdConstant.AdIsReadyStatus isReadyStatus() {
    Callable<Boolean> readyCheck = new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return interstitialAd.isLoaded();
      }
    };
    // The null check short-circuits, so the isLoaded callable reaches
    // AdmobAdapterUtils.isReadyInUIThread only once an InterstitialAd exists.
    return this.interstitialAd != null && AdmobAdapterUtils.isReadyInUIThread(readyCheck) ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
  }

  @JProtect
  public void loadAd() {
    // Video options from the slot are applied before the InterstitialAd is created.
    AdmobAdapterUtils.setAdmobVideoOption(null, AdmobInterstitialAdapter.this.mGMAdSlotInterstitial);
    this.interstitialAd = new InterstitialAd(AdmobInterstitialAdapter.this.context);
    this.interstitialAd.setAdUnitId(AdmobInterstitialAdapter.this.getAdSlotId());
    // The listener is attached before loadAd so that load results reach it.
    this.interstitialAd.setAdListener(this.adListener);
    this.interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  @Override
  @JProtect
  public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> map) {
    if (this.interstitialAd != null) {
      // The activity and extras map are not used, and show is called without checking isLoaded
      // first.
      this.interstitialAd.show();
    }
  }

  AdmobInterstitialAdapter getAdapter() {
    return AdmobInterstitialAdapter.this;
  }
}
}
