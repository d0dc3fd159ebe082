// Stand-in for the mediation SDK's interstitial slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends GMAdSlotBase {
}
