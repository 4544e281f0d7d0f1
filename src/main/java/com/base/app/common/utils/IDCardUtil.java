/*
 * Checks the format, then the birth date, then the check digit, and stops at the first failure.
 */
package com.base.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Resident ID card number check: 18 characters with a valid birth date and check digit.
 */
public class IDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            // Characters 7 to 14 are the birth date as yyyyMMdd.
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, selects the expected last character. A
        // remainder of 2 expects X, and a lowercase x also passes.
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
