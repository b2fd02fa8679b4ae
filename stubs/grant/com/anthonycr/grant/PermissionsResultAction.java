// Replaces com.anthonycr.grant.PermissionsResultAction of the Grant library (not served by any
// registry).
package com.anthonycr.grant;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Answer to a permission request: onGranted once all are granted, or onDenied for the first refusal. */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /** Records one result; true when this action has answered and is finished. */
    synchronized boolean onResult(final String permission, int result) {
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (mPermissions.isEmpty()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onDenied(permission);
            }
        });
        return true;
    }
}
