/*
 * Keeps one list of activities in the order they were created. BaseRxActivity adds itself in
 * onCreate and removes itself in onDestroy, so the last entry is the newest open screen.
 */
package com.base.app.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; BaseRxActivity adds and removes itself.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Holds strong references to the activities until they are removed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of that class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because entries are removed while looping; only the exact class
        // matches, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** True when the newest open activity is of the named class. */
    public static boolean isForeground(Context ctx, String activityClassName) {
        // ctx is not used. With an empty list, no screen counts as foreground.
        List<Activity> list = INSTANCE.activities;
        return !list.isEmpty() && list.get(list.size() - 1).getClass().getName().equals(activityClassName);
    }
}
