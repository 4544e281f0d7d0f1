/*
 * Validates text input with precompiled patterns.
 */
package com.base.app.common.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegExpUtil {
    /**
     * Anchored at both ends, so spaces, a prefix or extra digits fail the match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
