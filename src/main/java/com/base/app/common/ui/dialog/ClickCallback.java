/*
 * Dialog callback with a hook for a payload and a hook for the positive button.
 */
package com.base.app.common.ui.dialog;

public interface ClickCallback {

    void clickCallBack(Object obj);

    void clickPositiveBtn();
}
