package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client entry point, written for this project: the JPush Android SDK is not
 * served by any registry here and its push service can't be reached, so the device never gets a
 * registration id and getRegistrationID answers "" as before a first registration.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    /**
     * A fixed value in this stub, where JPush answers the id the device got on registering.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
