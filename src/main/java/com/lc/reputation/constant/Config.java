/*
 * Stores app-wide values as public static fields that any class can read or overwrite, alongside a
 * few fixed constants; clear() resets the session values.
 */
package com.lc.reputation.constant;

public class Config {
    /**
     * Holds 403, the HTTP Forbidden status code.
     */
    public static final int HTTP_OFF_LINE_CODE = 403;
    public static String token = "";
    public static String uuid = "";
    //设备所在城市
    public static String currentCity = "";
    public static String currentEnv = "";//当前环境
    /**
     * Primitive int, so it starts at 0, and clear() sets it back to 0.
     */
    public static int brandId;
    public static String mobile = "";
    public static String userName = "";
    public static String brandName = "";
    public static String seriesName = "";
    public static String defaultVehicle = "";
    public static String userType = "";
    public static int tspId;
    public static final String HTTP_SHOW_HEAD_KEY_TOKEN = "timaToken";
    public static final int CONTROL_TURNS_TASK_COUNT = 15;
    public static final int CONTROL_TURNS_TASK_TIME = 2000;

    public static String a3Token = "";
    public static String uid3A = "";
    public static String vin = "";
    public static String userCode = "";
    public static String no = "";
    public static String refreshToken = "";
    public static String userId="";

    /**
     * Resets fields to empty strings or 0, but leaves uuid, currentCity, currentEnv and userCode
     * as they were, so those outlive a clear.
     */
    public static void clear() {
        token = "";
        a3Token = "";
        vin = "";
        mobile = "";
        userName = "";
        brandName = "";
        brandId = 0;
        seriesName = "";
        defaultVehicle = "";
        userType = "";
        tspId = 0;
        userId="";
        uid3A = "";
        no = "";
        refreshToken = "";
    }
}
