// Stand-in for the mediation SDK's constants: the keys of the extras a host hands to a show call.
package com.bytedance.msdk.api;

public class TTAdConstant {
    public enum GroMoreExtraKey {
        AD_SCENE
    }
}
