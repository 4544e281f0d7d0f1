/*
 * Reads the three known keys out of a raw result map into fields with getters; the map is read
 * only once, in the constructor.
 */
package com.lc.reputation.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay result map read into its three parts: resultStatus ("9000" paid, "8000" pending,
 * "6001" cancelled, ...), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Keys other than the three are ignored, and a missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
