/*
 * Keeps upgrade and session state in the "SPVersion" preferences file: version names, the server's
 * target version, the downloaded-APK flag, an ignored version, the download URL and the last login
 * time. DownloadService reads the URL, target version and downloaded flag from here, so they must
 * be saved before the service starts. Every accessor goes through SPUtils with the application
 * instance, except isLoginOverdue, which takes a caller's context.
 */
package com.lc.reputation.utils;

import android.content.Context;

import com.base.app.common.utils.AppUtils;
import com.base.app.common.utils.SPUtils;
import com.lc.reputation.PYApplication;

public class SPVersion {

    public final static String SP_CONFIG_NAME = "SPVersion";
    private final static String SP_ACCOUNT_NAME = "userConfig";
    private final static String SP_IS_FIRST = "isFirstOpen";
    private final static String SP_IS_LOGIN = "is_login";
    private final static String SP_KEY_TOKEN = "keyToken";
    private final static String SP_USER_IDENTITY = "userIdentity";
    private final static String SP_LAST_LOGIN_TIME = "lastLoginTime";
    private final static String SP_VERSION_NAME = "versionName";//记录app版本名字 判断是否第一次进入新版本
    private final static String SP_LAST_VERSION_NAME = "lastVersionName";//记录旧版本的app版本名字
    private final static String SP_TARGET_VERSION_NAME = "targetVersionName";//服务器需要升级到的版本名称
    private final static String SP_DOWNLOAD_FLAG = "downloadApkFlag";//是否下载完成的标识
    private final static String SP_HAS_UPGRADLE = "hasUpgradle";//是否有成功升级
    private static final String SP_IS_IGNORE_VERSION = "isIgnoreVersion";
    private static final String SP_DOWNLOAD_URL = "downloadUrl";

    /**
     * Clears the whole SPVersion file, including download URL, flags and version names.
     */
    public static void clearUserConfig() {
        SPUtils.clear(PYApplication.getInstance(), SP_CONFIG_NAME);
    }

    /**
     * Returns the flag as it was before this call, defaulting to true. When it is true, or when
     * the running version equals the stored name, the literal "4.6.8" and false are written.
     * Example: on a fresh install the first call returns true and later calls return false.
     */
    public static boolean isFirstOpen() {
        String versionOld = (String) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_VERSION_NAME, "4.6.8");
        boolean isFirstOpen = (boolean) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_IS_FIRST, true);

        if (AppUtils.getVersion().equals(versionOld) || isFirstOpen) {
            SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_VERSION_NAME, "4.6.8");
            SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_IS_FIRST, false);
        }

        return isFirstOpen;
    }

    public static void putHasUpgradle(boolean hasUpgradle) {
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_HAS_UPGRADLE, hasUpgradle);
    }

    public static boolean getHasUpgradle() {
        boolean hasUpgdate = (boolean) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_HAS_UPGRADLE, false);
        return hasUpgdate;
    }

    //存储旧版本升级前的版本名字
    public static void saveLastVersionName(){
        // Always stores the literal "4.6.8", not the running app's version.
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_LAST_VERSION_NAME , "4.6.8");
    }

    //获取旧版本升级前的版本名字
    public static String getLastVersionName(){
       return (String) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_LAST_VERSION_NAME , "4.6.8");
    }

    //保存服务器需要升级的版本名字
    public static void svaetargetVersionName(String targetVersionName){
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_TARGET_VERSION_NAME , targetVersionName);
    }

    //获取服务器需要升级的版本名字
    public static String getTargetVersionName(){
        // Returns "" when no target has been saved.
        return (String) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_TARGET_VERSION_NAME , "");
    }

    //保存已下载apk的标识
    public static void saveDownApkFlag(boolean flag){
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_DOWNLOAD_FLAG , flag);
    }

    //获取已下载apk的标识
    public static boolean getDownApkFlag(){
        // Defaults to false, so a fresh install never takes DownloadService's install-existing
        // path.
        return (boolean) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_DOWNLOAD_FLAG, false);
    }

    public static void putIgnoreVersion(String version){
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_IS_IGNORE_VERSION, version);
    }

    public static String getIgnoreVersion(){
        return (String) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_IS_IGNORE_VERSION, "");
    }

    public static String getDownlUrl(){
        return (String) SPUtils.get(PYApplication.getInstance(), SP_CONFIG_NAME, SP_DOWNLOAD_URL, "");
    }

    public static void putDownlUrl(String url){
        SPUtils.put(PYApplication.getInstance(), SP_CONFIG_NAME, SP_DOWNLOAD_URL, url);
    }

    /**
     * Overdue means more than 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms since the stored login
     * time. That value fits in an int, so the int product does not overflow. With no stored time
     * the default is now, the difference is 0, and the result is false.
     */
    public static boolean isLoginOverdue(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastLoginTimeMillis = (long) SPUtils.get(context, SP_CONFIG_NAME, SP_LAST_LOGIN_TIME, currentTimeMillis);
        return (currentTimeMillis - lastLoginTimeMillis) > 7 * 24 * 60 * 60 * 1000;
    }

}
