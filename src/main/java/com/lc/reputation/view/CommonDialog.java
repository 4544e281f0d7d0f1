/*
 * Wraps a CustomDialog into a titled cancel-or-confirm prompt where only the confirm button
 * reports back, through the stored ClickCallback.
 */
package com.lc.reputation.view;

import android.content.Context;

import com.base.app.common.ui.dialog.ClickCallback;
import com.base.app.common.ui.widget.CustomDialog;

public class CommonDialog {

    private ClickCallback callback;
    private Context mContext;
    /**
     * Null before show and after destroy; kept so destroy can dismiss it.
     */
    private CustomDialog logoutDialog;
    private String title;

    public CommonDialog(Context context, String title) {
        this.mContext = context;
        this.title = title;
    }

    public void show(ClickCallback callback) {
        this.callback = callback;
        logoutDialog = new CustomDialog(getBuilder());
        logoutDialog.setDialogSizeRatio(0.0, 0.25);
        logoutDialog.show();
    }

    /**
     * The field is null after the first call, so later calls do nothing.
     */
    public void destroy() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    public CustomDialog.Builder getBuilder() {
        // The confirm lambda reads the callback field when tapped, so setCallback after show
        // changes which callback runs, and one must be set by then.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
                .setCanCeledOnTouchOutSide(false)
                .setShowTitle(false)
                .setCanBack(true)
                .setHasCancel(true)
                .setShowTitle(true)
                .setTitle(title)
                .setNegativeButton("取消")
                .setPositiveButton("确定", (dialog, which) -> {
                    callback.clickPositiveBtn();
                });

        return builder;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
