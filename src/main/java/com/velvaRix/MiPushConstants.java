/*
 * Holds the push service app ID and key, plus a registration action name.
 */
package com.velvaRix;

public class MiPushConstants {
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String AC_REGISTER = "AC_REGISTER";
}
