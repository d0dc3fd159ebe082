// Stand-in for the mediation SDK's log prefixes.
package com.bytedance.msdk.adapter.util;

public class TTLogUtil {
    /** The prefix that tells which mediation slot and network slot a line is about. */
    public static String getTagThirdLevelById(String rit, String adSlotId) {
        return "[" + rit + "|" + adSlotId + "] ";
    }
}
