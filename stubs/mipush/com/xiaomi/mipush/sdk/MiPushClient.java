/**
 * Stand-in for Xiaomi's MiPushClient, not the real service: registerPush does nothing, so no
 * push arrives.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
    }
}
