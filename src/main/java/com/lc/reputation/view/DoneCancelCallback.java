/*
 * There is one callback per outcome, and each receives an untyped value that the caller must cast.
 */
package com.lc.reputation.view;

/**
 * Told when a popup's action is done or cancelled.
 */
public interface DoneCancelCallback {
    void clickCallBack(Object o);

    void clickCancelCallBack(Object o);
}
