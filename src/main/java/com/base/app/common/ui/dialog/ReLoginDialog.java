/*
 * Wraps a lazily built CustomDialog that tells the user the login has expired and offers only a
 * confirm button. That button calls clickPositiveBtn on the current ClickCallback. destroy
 * dismisses the dialog and discards it, so the next show builds a new one.
 */
package com.base.app.common.ui.dialog;

import android.content.Context;

import com.base.app.common.ui.widget.CustomDialog;

/**
 * describe：重新登录弹窗
 */
public class ReLoginDialog {

    private CustomDialog logoutDialog;

    private Context mContext;

    private ClickCallback callback;

    public ReLoginDialog(Context context) {
        this.mContext = context;
    }

    public void show(ClickCallback callback) {
        this.callback = callback;
        // Built once and then reused; later show calls only replace the callback.
        if (logoutDialog == null) {
            logoutDialog = new CustomDialog(getBuilder());
            logoutDialog.setDialogSizeRatio(0, 0.25);
        }
        logoutDialog.show();
    }

    public void destroy() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    /**
     * 退出的弹窗
     */
    public CustomDialog.Builder getBuilder() {
        return new CustomDialog.Builder(mContext)
                .setCanCeledOnTouchOutSide(false)
                .setShowTitle(false)
                .setCanBack(false)
                .setHasCancel(false)
                .setMessage("您的登录信息已过期\n或账号在其他手机上被登录，请重新登录！")
                .setNegativeButton("取消")
                .setPositiveButton("确定", (dialog, which) -> callback.clickPositiveBtn());
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
