/*
 * Checks that each network's request-info object reports the expected network id, app id, app key
 * and slot id. handed() joins the four getters with spaces, so one string compares all of them at
 * once.
 */
package com.bytedance.msdk.adapter;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo;
import com.bytedance.msdk.adapter.klevin.KlevinNetworkRequestInfo;
import com.bytedance.msdk.adapter.sigmob.SigmobNetworkRequestInfo;
import com.bytedance.msdk.api.TTNetworkRequestInfo;

import org.junit.Test;

public class NetworkRequestInfoTest {
    private static String handed(TTNetworkRequestInfo info) {
        return info.getAdNetworkFlatFromId() + " " + info.getAppId() + " " + info.getAppKey() + " " + info.getAdNetworkSlotId();
    }

    @Test
    public void eachNetworkHandsItsIdAndIds() {
        // Baidu and Klevin take only an app id and a slot, so the app key comes back null and
        // prints as "null" in the joined string.
        assertEquals("6 app null slot", handed(new BaiduNetworkRequestInfo("app", "slot")));
        assertEquals("9 app null slot", handed(new KlevinNetworkRequestInfo("app", "slot")));
        assertEquals("8 app key slot", handed(new SigmobNetworkRequestInfo("app", "key", "slot")));
    }
}
