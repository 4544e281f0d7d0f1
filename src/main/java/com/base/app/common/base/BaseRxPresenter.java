/*
 * Base presenter that keeps the view and activity it was built with. It turns the shared offline
 * reply code into a sign-in-again dialog. That dialog's confirm button clears stored data and
 * relaunches the app in a fresh task. Subclasses pass each reply code to checkErrorCode before
 * their own handling and stop when it returns true.
 */
package com.base.app.common.base;

import android.content.Intent;

import com.base.app.common.ui.dialog.ClickCallback;
import com.base.app.common.ui.dialog.ReLoginDialog;
import com.lc.reputation.constant.Config;
import com.lc.reputation.utils.SPUtil;

/**
 * Base presenter: holds the view (may be null) and the activity, and handles the reply codes that
 * are the same for every request.
 */
public class BaseRxPresenter<V extends BaseView> {
    protected V mView;
    protected BaseRxActivity mActivity;
    private ReLoginDialog mReLoginDialog;

    public BaseRxPresenter(V view, BaseRxActivity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    public V getView() {
        return mView;
    }

    public BaseRxActivity getActivity() {
        return mActivity;
    }

    /**
     * Returns true when the code was handled here and the caller should stop: the offline code
     * (session expired or signed in elsewhere) asks the user to sign in again.
     */
    protected boolean checkErrorCode(int code) {
        if (code == Config.HTTP_OFF_LINE_CODE) {
            showReLoginDialog();
            return true;
        }
        return false;
    }

    private void showReLoginDialog() {
        // A closing or missing activity gets no dialog, because it has no window to show one on;
        // the code still counts as handled.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Made once and reused, so repeated offline replies use one dialog instead of creating
        // more.
        if (mReLoginDialog == null) {
            mReLoginDialog = new ReLoginDialog(mActivity);
        }
        mReLoginDialog.show(new ClickCallback() {
            @Override
            public void clickCallBack(Object obj) {
            }

            @Override
            public void clickPositiveBtn() {
                // Signs out as the settings screen does and starts the app again, which routes
                // a user without a token to sign-in.
                Config.clear();
                SPUtil.clear();
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
                // This is null when the package has no launcher activity, and then nothing is
                // started.
                if (intent != null) {
                    // CLEAR_TASK with NEW_TASK drops every open activity, so the launch screen
                    // starts alone.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);
                }
            }
        });
    }
}
