/*
 * Reads and writes app preferences, opening the private SharedPreferences file named by spName on
 * every call. put picks the typed setter from the value's runtime class, and get picks the getter
 * from the default's class, so a key must be read with a default of the type it was written with.
 * Lists are stored through Gson as one JSON string. Every write uses apply(), which updates the
 * in-memory values at once and writes the file in the background.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences by file name; values keep their own type (Boolean, Integer, Long, Float,
 * anything else as its text), and get returns the stored value in the default's type.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, spName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, null included, is stored through String.valueOf, so null becomes
            // the text "null" and any other object becomes its toString() text.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String spName, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, spName);
        // The default's class decides the getter. For example, get(ctx, name, "n", 0) reads with
        // getInt, and if "n" was stored as a Long, SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /** Stores the list as JSON. */
    public static void putList(Context context, String spName, String key, List list) {
        sp(context, spName).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The list stored by putList (elements as Gson reads them back), or an empty list. */
    public static List getList(Context context, String spName, String key) {
        String json = sp(context, spName).getString(key, null);
        // Gson reads into a raw List, so numbers come back as Double (a stored [1, 2] reads as
        // [1.0, 2.0]) and objects come back as maps. The JSON "null", which putList(null) writes,
        // gives null here and so an empty list.
        List list = json == null ? null : new Gson().fromJson(json, List.class);
        return list == null ? new ArrayList() : list;
    }

    public static void remove(Context context, String spName, String key) {
        sp(context, spName).edit().remove(key).apply();
    }

    public static void clear(Context context, String spName) {
        sp(context, spName).edit().clear().apply();
    }
}
