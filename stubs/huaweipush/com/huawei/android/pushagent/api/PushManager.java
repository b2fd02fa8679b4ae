/**
 * Stand-in for Huawei push's PushManager, not the real service: requestToken does nothing, so no
 * token or push arrives.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
