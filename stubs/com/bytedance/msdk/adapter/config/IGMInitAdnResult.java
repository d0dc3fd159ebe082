// Stand-in for the mediation SDK's callback of a network's init.
package com.bytedance.msdk.adapter.config;

import com.bytedance.msdk.api.AdError;

public interface IGMInitAdnResult {
    void success();

    void fail(AdError adError);
}
