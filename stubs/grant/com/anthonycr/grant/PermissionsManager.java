// Replaces com.anthonycr.grant.PermissionsManager of the Grant library (not served by any
// registry), on the support library's ContextCompat / ActivityCompat permission calls.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Asks for the permissions not yet held and answers the waiting actions when results come in. */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<PermissionsResultAction>();

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * Answers at once (on the main thread) when every permission is held; otherwise asks for the
     * missing ones, and the activity's onRequestPermissionsResult must pass the results to
     * notifyPermissionsChange.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        if (action != null) {
            action.registerPermissions(permissions);
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (action != null) {
                    action.onResult(permission, PackageManager.PERMISSION_GRANTED);
                }
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        if (action != null) {
            mPendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> it = mPendingActions.iterator();
        while (it.hasNext()) {
            PermissionsResultAction action = it.next();
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
