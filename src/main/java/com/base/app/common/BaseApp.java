/*
 * Holds the Application instance in a static field that onCreate sets, for code with no Context.
 * It is null until then.
 */
package com.base.app.common;

import android.app.Application;

/**
 * Base application: keeps the running instance so code without a Context can reach one.
 */
public class BaseApp extends Application {

    private static BaseApp sInstance;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }
}
