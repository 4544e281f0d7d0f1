/*
 * Two emptiness checks; isEmpty2 trims first, so whitespace-only text such as "  " also counts as
 * empty.
 */
package com.base.app.common.utils;

/**
 * String checks.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isEmpty2(String s) {
        return s == null || s.trim().length() == 0;
    }
}
