/*
 * Tracks the permissions that one request still waits for and answers the request exactly once.
 * onResult removes each settled permission. Callbacks are posted to the main looper, so they run
 * after the call that settled them has returned.
 */
package com.lc.reputation.utils.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once a set of permissions is settled: onGranted when all of them are granted, or
 * onDenied with the first one refused (or not declared in the manifest). Both run on the main
 * thread, once.
 */
public abstract class PermissionsResultAction {

    /**
     * These are the permissions still unsettled. A permission not in this set is ignored, so
     * repeated or late results have no effect.
     */
    private final Set<String> mPermissions = new HashSet<>(1);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Takes the result of one permission; returns true once the action has been answered.
     */
    synchronized boolean onResult(String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
    }

    synchronized boolean onResult(final String permission, Permissions result) {
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.GRANTED) {
            // Example: with CAMERA and RECORD_AUDIO registered, granting CAMERA leaves one
            // permission and returns false. Granting RECORD_AUDIO then empties the set and posts
            // onGranted.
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
        // Clearing the set makes every later result return false, so onDenied names only the first
        // refusal.
        mPermissions.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onDenied(permission);
            }
        });
        return true;
    }
}
