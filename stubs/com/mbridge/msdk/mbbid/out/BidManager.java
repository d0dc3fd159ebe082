// Stand-in for the Mintegral SDK, an ad service: the bidding token. The buyer uid is made
// once for the device and kept in the app's preferences.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BidManager {
    public static synchronized String getBuyerUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mbridge_bid", Context.MODE_PRIVATE);
        String uid = sp.getString("buyer_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("buyer_uid", uid).apply();
        }
        return uid;
    }
}
