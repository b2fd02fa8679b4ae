/*
 * Defines the package-scoped permission string used for receiving push messages.
 */
package com.alvolio.music;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE =
                "com.alvolio.musicp.permission.MIPUSH_RECEIVE";
    }
}
