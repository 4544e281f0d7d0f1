/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest out as hex.
 */
package com.lc.reputation.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a UTF-8 string as 32 lowercase hex digits.
 */
public class MD5Utils {

    public static String encrypt(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Writes the high nibble first, each as one lowercase digit, so a byte of 0x0a becomes
            // "0a" with its leading zero kept.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
