/*
 * This is a one-method interface, so callers can pass a lambda and must cast o themselves.
 */
package com.lc.reputation.view;

/**
 * Told when a popup's action is done; o is the chosen value, or null when there is none.
 */
public interface DoneCallback {
    void clickCallBack(Object o);
}
