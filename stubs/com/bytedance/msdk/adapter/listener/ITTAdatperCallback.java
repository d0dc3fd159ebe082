// Stand-in for the mediation SDK's common type of the callbacks a host sets on a loaded ad.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdatperCallback {
}
