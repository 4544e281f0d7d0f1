/*
 * Runs runtime permission requests. A request first settles on the spot every permission that is
 * undeclared or already granted, and asks the system only for the rest. Actions that wait on the
 * system are kept in a pending list. When the activity forwards the system's reply, each pending
 * action receives the results and leaves the list once it is answered.
 */
package com.lc.reputation.utils.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for the permissions not yet granted and answers each PermissionsResultAction once they
 * are settled. The activity must hand its onRequestPermissionsResult to notifyPermissionsChange.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x2a;
    private static PermissionsManager mInstance;

    /**
     * These are the actions that asked the system and are still unanswered. An action whose
     * permissions never appear in a reply stays here.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>(1);

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        // This runs before any result is fed in, because the action ignores results for
        // permissions it does not track.
        action.registerPermissions(permissions);
        Set<String> declared = getDeclaredPermissions(activity);
        List<String> toRequest = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            boolean done;
            if (!declared.contains(permission)) {
                // A permission missing from the manifest is reported as NOT_FOUND, which the
                // action treats as a refusal. The method then returns without asking the system
                // for anything.
                done = action.onResult(permission, Permissions.NOT_FOUND);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                done = action.onResult(permission, Permissions.GRANTED);
            } else {
                toRequest.add(permission);
                continue;
            }
            // An answered action ends the loop. For example, a granted last permission answers
            // with onGranted and nothing is requested. With an empty array, nothing is answered
            // and nothing is requested.
            if (done) {
                return;
            }
        }
        if (!toRequest.isEmpty()) {
            mPendingActions.add(action);
            ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            // Results are paired with permissions by index, and the loop stops at the end of the
            // shorter array.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private Set<String> getDeclaredPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return new HashSet<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }
}
