/*
 * Starts system screens and reads package data. The settings helper uses the Context passed in;
 * installApp and getVersion use BaseApp's instance, so they need the Application to be created
 * first.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.base.app.common.BaseApp;

import java.io.File;

/**
 * App-level helpers: settings page, apk install, version name.
 */
public class AppUtils {

    /** Opens the system settings page of this app. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-Activity context such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the system installer for the apk, through the given FileProvider on API 24+. */
    public static void installApp(String apkPath, String fileProviderAuthority) {
        // This is the application instance, which is why NEW_TASK is required below.
        Context context = BaseApp.getInstance();
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
            // Lets the installer read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The versionName of this app, "" if unknown. */
    public static String getVersion() {
        Context context = BaseApp.getInstance();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest, and then empty text is returned.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
