/*
 * Four String keys; interface fields are implicitly public static final.
 */
package com.lc.reputation.constant;

public interface AuthRuleKey {

    String KEY_LOGIN = "LOGIN";

    String KEY_REGISTER = "REGISTER";

    String KEY_RESET = "RESET";

    String KEY_DEVICE = "DEVICE";
}
