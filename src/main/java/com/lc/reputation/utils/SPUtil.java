/*
 * Static wrappers over SPUtils that always use the application instance, with "pinyu_info" as the
 * default file; the overloads taking spname target another file. A null value is stored as "", so
 * a later read returns "" rather than the caller's default.
 */
package com.lc.reputation.utils;

import com.base.app.common.utils.SPUtils;
import com.lc.reputation.PYApplication;

import java.util.List;

public class SPUtil {

    private static final String APP_INFO = "pinyu_info";

    public static void putString(String key, String value) {
        if (value == null) {
            value = "";
        }
        // The null check above means this never writes null.
        SPUtils.put(PYApplication.getInstance(), APP_INFO, key, value);
    }

    public static String getString(String key, String defvalue) {
        return (String) SPUtils.get(PYApplication.getInstance(), APP_INFO, key, defvalue);
    }

    public static void putObject(String key, Object value) {
        if (value == null) {
            value = "";
        }
        SPUtils.put(PYApplication.getInstance(), APP_INFO, key, value);
    }

    /**
     * The default obj is returned when the key is absent.
     */
    public static Object getObject(String key, Object obj) {
        return SPUtils.get(PYApplication.getInstance(), APP_INFO, key, obj);
    }

    public static void putObject(String key, Object value, String spname) {
        if (value == null) {
            value = "";
        }
        SPUtils.put(PYApplication.getInstance(), spname, key, value);
    }

    public static Object getObject(String key, Object obj, String spname) {
        return SPUtils.get(PYApplication.getInstance(), spname, key, obj);
    }

    public static void putList(String key, List value) {
        SPUtils.putList(PYApplication.getInstance(), APP_INFO, key, value);
    }

    public static List getList(String key) {
        return SPUtils.getList(PYApplication.getInstance(), APP_INFO, key);
    }

    public static void remove(String key) {
        SPUtils.remove(PYApplication.getInstance(), APP_INFO, key);
    }

    /**
     * Removes every key in "pinyu_info" only; files named through spname are not touched.
     */
    public static void clear() {
        SPUtils.clear(PYApplication.getInstance(), APP_INFO);
    }

}
