/**
 * Stand-in for Mob's MobSDK, not the real service: init does nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
