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
private Context context;

@Override
@JProtect
public void loadAd(Context context, Map<String, Object> map) {
  super.loadAd(context, map);
  if (this.mGMAdSlotInterstitial != null) {
    // The context is stored before the inner ad is built, because AdmobInterstitialAd.loadAd reads
    // it to construct the InterstitialAd.
    this.context = context;
    // With a null map no request is made and no callback is sent.
    if (map != null) {
      new AdmobInterstitialAdapter.AdmobInterstitialAd().loadAd();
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
  try {
    return MobileAds.getVersionString();
  } catch (Exception e) {
    return "0.0";
  }
}

@Override
public void destroy() {
}

/**
 * Each instance wraps one AdMob InterstitialAd, created by loadAd and used by showAd and the
 * readiness checks.
 */
class AdmobInterstitialAd extends TTBaseAd {
  AdListener adListener = new AdListener() {
    @Override
    @JProtect
    public void onAdClicked() {
      StringBuilder message = new StringBuilder();
      String tag = TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId());
      Logger.d("ADMOB_EVENT", message.append(tag).append("Admob--AdmobInterstitialAdapter广告--onAdClicked ").toString());
      // The instanceof test guards the cast in getInterstitialListener; a null callback also fails
      // it, so the event is only logged.
      if (AdmobInterstitialAdapter.AdmobInterstitialAd.this.mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        AdmobInterstitialAdapter.AdmobInterstitialAd.this.getInterstitialListener().onInterstitialAdClick();
      }

      // The switch value is the constant 3, which always selects case 3, so the method returns
      // here.
      while (true) {
        switch (3) {
          case 0:
          case 1:
          case 2:
            if (79 * 79 + 46 * 46 - 79 * 46 * 2 >= 0 && (66 + 1) * 66 % 2 != 0) {
              return;
            }
            break;
          case 3:
            return;
          default:
        }
      }
    }

    @Override
    @JProtect
    public void onAdClosed() {
      StringBuilder message = new StringBuilder();
      String tag = TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId());
      Logger.d("ADMOB_EVENT", message.append(tag).append("Admob--AdmobInterstitialAdapter广告--onAdClosed ").toString());
      if (AdmobInterstitialAdapter.AdmobInterstitialAd.this.mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        AdmobInterstitialAdapter.AdmobInterstitialAd.this.getInterstitialListener().onInterstitialClosed();
      }

      while (true) {
        switch (28) {
          case 0:
          case 1:
          case 2:
            if (93 * 93 - 89 * 89 - 17 * 17 >= 0 && (11 + 1) * 11 % 2 != 0) {
              return;
            }
            break;
          case 28:
            return;
          default:
        }
      }
    }

    @Override
    @JProtect
    public void onAdFailedToLoad(int errorCode) {
      // AdMob's integer error code is wrapped in AdError and reported through the outer adapter
      // rather than the listener.
      AdmobInterstitialAdapter.this.notifyAdFailed(new AdError(errorCode));

      while (true) {
        switch (49) {
          case 0:
          case 1:
          case 2:
            if (29 * 29 + 45 * 45 + 20 * 20 >= 29 * 45 + 45 * 20 + 29 * 20) {
              return;
            }
            break;
          case 49:
            return;
          default:
        }
      }
    }

    @Override
    @JProtect
    public void onAdLeftApplication() {
      StringBuilder message = new StringBuilder();
      String tag = TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId());
      Logger.d("ADMOB_EVENT", message.append(tag).append("Admob--AdmobInterstitialAdapter广告--onAdLeftApplication ").toString());
      if (AdmobInterstitialAdapter.AdmobInterstitialAd.this.mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        AdmobInterstitialAdapter.AdmobInterstitialAd.this.getInterstitialListener().onAdLeftApplication();
      }

      while (true) {
        switch (4) {
          case 0:
          case 1:
          case 2:
            if (93 * 93 - 89 * 89 - 17 * 17 >= 0 && (11 + 1) * 11 % 2 != 0) {
              return;
            }
            break;
          case 4:
            return;
          default:
        }
      }
    }

    @Override
    @JProtect
    public void onAdLoaded() {
      // Success is reported through the outer adapter, passing this ad object as the loaded
      // result.
      AdmobInterstitialAdapter.AdmobInterstitialAd.this.getAdapter().notifyAdLoaded(AdmobInterstitialAdapter.AdmobInterstitialAd.this);

      while (true) {
        label36:
        switch (28) {
          case 0:
            if (18 * 18 - 35 * 35 * 34 == -1) {
              break label36;
            }

            return;
          case 1:
            if ((90 + 1) * 90 % 2 != 0) {
              break label36;
            }

            return;
          case 2:
            if ((15 + 1) * 15 % 2 != 0) {
              break label36;
            }

            return;
          case 28:
            if (70 * 70 + 7 * 7 + 4 * 4 < 70 * 7 + 7 * 4 + 70 * 4) {
              break label36;
            }

            return;
          default:
            continue;
        }

        return;
      }
    }

    @Override
    @JProtect
    public void onAdOpened() {
      StringBuilder message = new StringBuilder();
      String tag = TTLogUtil.getTagThirdLevelById(AdmobInterstitialAdapter.this.getAdapterRit(), AdmobInterstitialAdapter.this.getAdSlotId());
      Logger.d("ADMOB_EVENT", message.append(tag).append("Admob--AdmobInterstitialAdapter广告--onAdOpened ").toString());
      if (AdmobInterstitialAdapter.AdmobInterstitialAd.this.mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
        // AdMob's onAdOpened is reported to the listener as the interstitial being shown.
        AdmobInterstitialAdapter.AdmobInterstitialAd.this.getInterstitialListener().onInterstitialShow();
      }

      while (true) {
        switch (28) {
          case 0:
          case 1:
          case 2:
            if (70 * 70 + 7 * 7 + 4 * 4 < 70 * 7 + 7 * 4 + 70 * 4) {
              return;
            }
            break;
          case 28:
            return;
          default:
        }
      }
    }
  };
  private InterstitialAd interstitialAd;

  @JProtect
  private ITTAdapterInterstitialListener getInterstitialListener() {
    return (ITTAdapterInterstitialListener) this.mTTAdatperCallback;
  }

  @Override
  public boolean hasDestroyed() {
    // This stays true until loadAd has created the InterstitialAd.
    if (this.interstitialAd == null) {
      return true;
    }
    return false;
  }

  @Override
  public GMAdConstant.AdIsReadyStatus isReadyStatus() {
    // isLoaded() is evaluated through the helper named for the UI thread, and its Boolean result
    // decides AD_IS_READY versus AD_IS_NOT_READY.
    Callable readyCheck = new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return AdmobInterstitialAdapter.AdmobInterstitialAd.this.interstitialAd.isLoaded();
      }
    };
    // The null check must stay before the readiness call: && short-circuits, so the Callable that
    // dereferences interstitialAd only runs once an ad object exists.
    return this.interstitialAd != null && AdmobAdapterUtils.isReadyInUIThread(readyCheck) ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
  }

  @JProtect
  public void loadAd() {
    // Video options from the slot are applied before the ad object is created and the request is
    // built.
    AdmobAdapterUtils.setAdmobVideoOption(null, AdmobInterstitialAdapter.this.mGMAdSlotInterstitial);
    this.interstitialAd = new InterstitialAd(AdmobInterstitialAdapter.this.context);
    this.interstitialAd.setAdUnitId(AdmobInterstitialAdapter.this.getAdSlotId());
    // The listener is attached before loadAd so that onAdLoaded or onAdFailedToLoad cannot fire
    // with no listener in place.
    this.interstitialAd.setAdListener(this.adListener);
    this.interstitialAd.loadAd((new AdRequest.Builder()).build());

    // The switch value is the constant 28, which always selects case 28, so loadAd returns right
    // after the request is sent.
    label22:
    while (true) {
      switch (28) {
        case 0:
          if (26 * 26 * 26 + 9 * 9 * 9 + 15 * 15 * 15 < 26 * 9 * 15 * 3) {
            return;
          }
          break;
        case 1:
          if ((40 - 1) * 40 * (40 * 2 - 1) % 6 != 0) {
            break label22;
          }
          return;
        case 2:
          if (61 * 61 - 12 * 12 * 34 == -1) {
            return;
          }
          break;
        case 28:
          return;
        default:
      }
    }
  }

  @Override
  @JProtect
  public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> map) {
    // Showing is a no-op when no ad was created; activity and map are not used.
    if (this.interstitialAd != null) {
      this.interstitialAd.show();
    }

    while (true) {
      label22:
      while (true) {
        switch (28) {
          case 0:
          case 1:
          case 2:
            if (29 * 29 + 45 * 45 + 20 * 20 >= 29 * 45 + 45 * 20 + 29 * 20) {
              return;
            }
            break;
          case 28:
            return;
          default:
            break label22;
        }
      }
    }
  }

  AdmobInterstitialAdapter getAdapter() {
    return AdmobInterstitialAdapter.this;
  }
}
}
