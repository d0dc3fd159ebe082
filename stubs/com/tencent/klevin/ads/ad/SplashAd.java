// Stand-in for the Klevin SDK, an ad service: a splash ad. Serving one takes SERVE_MS on the
// main thread; a request whose time-out is shorter times out instead. The splash view counts as
// shown once it is on screen and closes after DURATION_MS; a tap on it is a click, and its 跳过
// button skips it.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;

/**
 * Load fixes refusal and lateness when called and posts one answer to the main thread: a refused
 * pos id answers with no delay, while a 300 ms time-out posts onTimeOut after 300 ms instead of
 * serving at 500. getSplashView returns null until registerAdInteractionListener builds the view,
 * and skip removes the pending auto-close before reporting skip and close.
 */
public class SplashAd {
    public static final long SERVE_MS = 500;
    public static final long DURATION_MS = 5000;

    public interface SplashAdLoadListener {
        void onAdLoadError(int code, String msg);

        void onAdLoaded(SplashAd ad);

        void onTimeOut();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClosed();

        void onAdError(int code, String msg);

        void onAdDetailClosed(int action);
    }

    private final long posId;
    private SplashAdListener listener;
    private FrameLayout splashView;
    private boolean valid = true;
    private final Handler main = new Handler(Looper.getMainLooper());

    private SplashAd(long posId) {
        this.posId = posId;
    }

    public static void load(final SplashAdRequest request, final SplashAdLoadListener listener) {
        final int refusal = KlevinManager.refusal(request.posId);
        final boolean late = request.timeOut < SERVE_MS;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refusal != 0) {
                    listener.onAdLoadError(refusal, KlevinManager.refusalMessage(refusal));
                } else if (late) {
                    listener.onTimeOut();
                } else {
                    listener.onAdLoaded(new SplashAd(request.posId));
                }
            }
        }, refusal != 0 ? 0 : Math.min(request.timeOut, SERVE_MS));
    }

    public boolean isValid() {
        return valid;
    }

    public void registerAdInteractionListener(Activity activity, SplashAdListener listener) {
        this.listener = listener;
        splashView = new SplashView(activity);
    }

    public View getSplashView() {
        return splashView;
    }

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            listener.onAdClosed();
        }
    };

    private class SplashView extends FrameLayout {
        SplashView(Context context) {
            super(context);
            TextView creative = new TextView(context);
            creative.setText("Splash of pos " + posId);
            addView(creative);
            Button skip = new Button(context);
            skip.setText("跳过");
            addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
            skip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    main.removeCallbacks(close);
                    listener.onAdSkip();
                    listener.onAdClosed();
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (valid) {
                valid = false;
                listener.onAdShow();
                main.postDelayed(close, DURATION_MS);
            }
        }
    }
}
