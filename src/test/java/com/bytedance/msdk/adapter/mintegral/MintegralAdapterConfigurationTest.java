/*
 * Checks Mintegral init and how its privacy config sets the SDK's do-not-track status, read back
 * from the factory's MBridgeSDK. Limiting personal ads turns do-not-track on. A config set before
 * a successful init is applied only once init succeeds, and after init a new config takes effect
 * at once.
 */
package com.bytedance.msdk.adapter.mintegral;

import static com.bytedance.msdk.AdHost.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.AdHost;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdapterConfigurationTest {
    private final AdHost host = new AdHost();
    /**
     * The factory's SDK instance, read to see which do-not-track status the configuration applied.
     */
    private final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

    /**
     * A privacy config whose only override is isLimitPersonalAds, returning the given flag.
     */
    private static GMPrivacyConfig limitPersonalAds(final boolean limit) {
        return new GMPrivacyConfig() {
            @Override
            public boolean isLimitPersonalAds() {
                return limit;
            }
        };
    }

    @Test
    public void initSucceedsOnceAndAppliesPrivacyConfig() {
        MintegralAdapterConfiguration configuration = new MintegralAdapterConfiguration();
        configuration.setPrivacyConfig(limitPersonalAds(true));
        sdk.setDoNotTrackStatus(false);
        assertFalse(sdk.getDoNotTrackStatus());
        configuration.initAdn(host.activity, extras("app_id", "118690", "app_key", "7c22942b"), host.as(IGMInitAdnResult.class));
        // A second init on the same configuration reports no second success.
        configuration.initAdn(host.activity, extras("app_id", "118690", "app_key", "7c22942b"), host.as(IGMInitAdnResult.class));
        assertEquals(Arrays.asList("success()"), host.take());
        assertTrue(sdk.getDoNotTrackStatus());

        configuration.setPrivacyConfig(limitPersonalAds(false));
        assertFalse(sdk.getDoNotTrackStatus());
    }

    @Test
    public void failedInitLeavesPrivacyConfigStoredAndRetries() {
        MintegralAdapterConfiguration configuration = new MintegralAdapterConfiguration();
        // Init without an app key fails. A privacy config set afterwards leaves the SDK untouched
        // until a later init succeeds.
        configuration.initAdn(host.activity, extras("app_id", "118690"), host.as(IGMInitAdnResult.class));
        assertEquals(Arrays.asList("fail(-1:mintegral init fail)"), host.take());
        sdk.setDoNotTrackStatus(false);
        configuration.setPrivacyConfig(limitPersonalAds(true));
        assertFalse(sdk.getDoNotTrackStatus());
        configuration.initAdn(host.activity, extras("app_id", "118690", "app_key", "7c22942b"), host.as(IGMInitAdnResult.class));
        assertEquals(Arrays.asList("success()"), host.take());
        assertTrue(sdk.getDoNotTrackStatus());
    }

    @Test
    public void biddingTokenIsTheBuyerUid() {
        MintegralAdapterConfiguration configuration = new MintegralAdapterConfiguration();
        // The token is the same across calls, and it is null without a context.
        String token = configuration.getBiddingToken(host.activity, null);
        assertNotNull(token);
        assertEquals(token, configuration.getBiddingToken(host.activity, null));
        assertNull(configuration.getBiddingToken(null, null));
    }
}
