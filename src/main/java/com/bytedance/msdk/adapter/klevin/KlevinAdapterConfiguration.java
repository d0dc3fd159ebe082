/*
 * Configures the Klevin SDK as a mediation network. It reports fixed network and adapter names and
 * versions. initAdn moves initialization onto the main thread, where initKlevinSdk builds a
 * KlevinConfig from the "app_id" parameter and reports the outcome through IGMInitAdnResult. A
 * successful init is remembered through setInitedSuccess, so later calls return early.
 */
package com.bytedance.msdk.adapter.klevin;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import java.util.Map;

public class KlevinAdapterConfiguration extends TTBaseAdapterConfiguration {

    @Override
    public boolean isNewInitFunction() {
        return true;
    }

    @Override
    public String getAdNetworkName() {
        return "klevin";
    }

    @Override
    public String getAdapterVersion() {
        return "2.11.0.3.2";
    }

    @Override
    public String getNetworkSdkVersion() {
        // Any exception thrown by KlevinManager.getVersion falls back to "0.0" instead of
        // propagating to the caller.
        try {
            return KlevinManager.getVersion();
        } catch (Exception e) {
        }
        return "0.0";
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> extras) {
        // No bidding token is supplied; both token methods return null.
        return null;
    }

    @Override
    public Map<String, Object> getBiddingTokenMap(Context context, Map<String, Object> extraInfo) {
        return null;
    }

    @Override
    public String getGroMoreSdkVersion() {
        return "4.0.0";
    }

    @Override
    public void initAdn(@NonNull final Context context, @NonNull final Map<String, Object> params, @NonNull final IGMInitAdnResult initResult) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A null or empty params map ends initialization here, before the app id is read.
                if (params == null || params.isEmpty()) return;
                String appId = (String) params.get("app_id");
                initKlevinSdk(context, appId, initResult);
            }
        };

        // Runs inline when already on the main looper's thread, and otherwise hands the work to
        // ThreadHelper.runOnUiThread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ThreadHelper.runOnUiThread(runnable);
        }
    }

    private void initKlevinSdk(Context context, String appId, final IGMInitAdnResult initResult) {
        Logger.i("TTMediationSDK_SDK_Init", "init Klevin SDK start..... appId=" + appId);
        try {
            // A missing context or an empty app id fails with "appId is empty", and this is
            // checked before the already-initialized flag.
            if (context == null || TextUtils.isEmpty(appId)) {
                if (initResult != null) {
                    initResult.fail(new AdError("appId is empty"));
                }
                return;
            }
            // Once onSuccess has set the flag, repeat calls return before KlevinManager.init is
            // called again.
            if (isInitedSuccess()) {
                return;
            }

            KlevinConfig config = new KlevinConfig.Builder().appId(appId).build();
            KlevinManager.init(context, config, new InitializationListener() {
                @Override
                public void onError(int code, String msg) {
                    if (initResult != null) {
                        initResult.fail(new AdError(code, msg));
                    }
                }

                @Override
                public void onSuccess() {
                    // Only this callback marks the network initialized; onError leaves the flag
                    // unset, so a later initAdn tries again.
                    setInitedSuccess(true);
                    if (initResult != null) {
                        initResult.success();
                    }
                }
            });
        } catch (Throwable e) {
            // Synchronous throwables from building the config or calling init are reported as a
            // generic failure; asynchronous errors arrive through onError instead.
            if (initResult != null) {
                initResult.fail(new AdError("klevin init fail"));
            }
        }
    }
}
