/*
 * Serializes objects to JSON text with one shared default Gson.
 */
package com.base.app.common.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
