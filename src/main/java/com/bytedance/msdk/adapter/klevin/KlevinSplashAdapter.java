/*
 * Loads a Klevin splash ad and shows it inside the mediation framework. loadAd checks the slot and
 * its numeric ID and reads an optional timeout from serverExtra. It then hands a request builder
 * to an inner KlevinSplash, which calls SplashAd.load and reports the result through the outer
 * adapter. Once loaded, showSplashAd registers an interaction listener on the stored context,
 * which must be an Activity. It forwards show, skip, close, error and click events to the splash
 * listener and puts the ad view into the caller's container.
 */
package com.bytedance.msdk.adapter.klevin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.ad.GMSplashBaseAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

import java.util.Map;

/**
 * Klevin Splash Adapter
 */
public class KlevinSplashAdapter extends GMSplashBaseAdapter {
	private Context context;
	/**
	 * Defaults to 3 * 1000 = 3000 for setTimeOut; an override from serverExtra stays in the field
	 * for later loads.
	 */
	private int adLoadTimeout = 3 * 1000;

	@JProtect
	@Override
	public void loadAd(Context context, Map<String, Object> serverExtra) {
		super.loadAd(context, serverExtra);

		this.context = context;
		if (mGMAdSlotSplash == null) {
			notifyLoadFailBecauseGMAdSlotIsNull();
			return;
		}

		long posId;
		try {
			// A non-numeric slot ID such as "abc" throws here, so the load reports a failure and
			// sends no request.
			posId = Long.valueOf(getAdSlotId());
		} catch (Exception e) {
			notifyAdFailed(new AdError("代码位ID不合法"));
			return;
		}

		if (serverExtra == null) {
			return;
		}

		// The cast unboxes an Integer, so a stored 5000 replaces 3000; when the key is absent, the
		// current field value is kept.
		adLoadTimeout = serverExtra.containsKey("ad_load_timeout") ? (int)serverExtra.get("ad_load_timeout") : adLoadTimeout;
		SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
		builder.setTimeOut(adLoadTimeout)
				.setAdCount(1)
				.setPosId(posId);
		// Each load creates a fresh KlevinSplash, and that instance is what gets reported as the
		// loaded ad.
		KlevinSplash klevinSplash = new KlevinSplash();
		klevinSplash.loadSplashAd(builder);
	}

	@Override
	public void destroy() {
	}

	@Override
	public String getSdkVersion() {
		// If KlevinManager throws, "0.0" is returned instead of a version.
		try {
			return KlevinManager.getVersion();
		} catch (Exception e) {
			return "0.0";
		}
	}

	@Override
	public String getAdNetWorkName() {
		return "klevin";
	}

	class KlevinSplash extends TTBaseAd {
		private SplashAd splashAd;

		@Override
		public GMAdConstant.AdIsReadyStatus isReadyStatus() {
			if (splashAd != null && splashAd.isValid()) {
				return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
			}
			return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
		}

		@Override
		public boolean hasDestroyed() {
			// A null ad counts as destroyed, so this is also true before any load succeeds.
			return splashAd == null;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			splashAd = null;
		}

		@JProtect
		void loadSplashAd(SplashAdRequest.Builder builder) {
			SplashAd.load(
					builder.build(),
					new SplashAd.SplashAdLoadListener() {
						@Override
						public void onAdLoadError(int code, String msg) {
							Logger.d("TTMediationSDK", "klevin_splash ad load error");
							KlevinSplashAdapter.this.notifyAdFailed(new AdError(code, msg));
						}

						@Override
						public void onAdLoaded(SplashAd ad) {
							Logger.d("TTMediationSDK", "klevin_splash ad load success");
							// A success callback without an ad object is turned into a load
							// failure.
							if (ad == null) {
								KlevinSplashAdapter.this.notifyAdFailed(new AdError("请求成功，但无广告可用"));
								return;
							}
							splashAd = ad;
							// Passing this instance lets later framework calls such as
							// showSplashAd reach the splashAd stored on the line above.
							getOuterAdapter().notifyAdLoaded(KlevinSplash.this);
						}

						@Override
						public void onTimeOut() {
							Logger.d("TTMediationSDK", "klevin_splash ad timeout");
							KlevinSplashAdapter.this.notifyAdFailed(new AdError("广告加载超时"));
						}
					});
		}

		@JProtect
		@Override
		public void showSplashAd(ViewGroup container) {
			// Showing needs a loaded, still-valid ad and an Activity, because the listener
			// registration below casts the context to Activity.
			if (container == null || splashAd == null || !splashAd.isValid() || !(KlevinSplashAdapter.this.context instanceof Activity)) {
				getAdListener().onAdShowFail(new AdError("广告对象无效"));
				return;
			}

			splashAd.registerAdInteractionListener((Activity) KlevinSplashAdapter.this.context, new SplashAd.SplashAdListener() {
				@Override
				public void onAdShow() {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdShow");
					// Each callback forwards only when the callback is a splash listener, since
					// getAdListener casts to that type.
					if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
						getAdListener().onAdShow();
					}
				}

				@Override
				public void onAdSkip() {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdSkip");
					if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
						getAdListener().onAdSkip();
					}
				}

				@Override
				public void onAdClosed() {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdClosed");
					if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
						getAdListener().onAdDismiss();
					}
				}

				@Override
				public void onAdError(int code, String msg) {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdError");
					if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
						getAdListener().onAdShowFail(new AdError(code, msg));
					}
				}

				@Override
				public void onAdClick() {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdClick");
					if (mTTAdatperCallback instanceof ITTAdapterSplashAdListener) {
						getAdListener().onAdClicked();
					}
				}

				@Override
				public void onAdDetailClosed(int action) {
					Logger.d("TTMediationSDK", "klevin_splash ad onAdDetailClosed");
				}
			});

			View view = splashAd.getSplashView();
			if (view == null) {
				return;
			}
			// Android's addView throws if the view already has a parent, so the view is first
			// detached from any earlier parent.
			ViewParent viewParent = view.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(view);
			}
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Clearing the container leaves the ad view as its only child, and MATCH_PARENT makes
			// it fill the container.
			container.removeAllViews();
			container.addView(view);
		}

		private ITTAdapterSplashAdListener getAdListener() {
			return (ITTAdapterSplashAdListener) mTTAdatperCallback;
		}

		final KlevinSplashAdapter getOuterAdapter() {
			return KlevinSplashAdapter.this;
		}
	}
}
