/*
 * Lets request code show or hide a progress dialog from any thread by sending messages, which are
 * always handled on the main looper. setShowMessage sets the type and text that the next show
 * uses. The dialog is created lazily and dropped on dismiss.
 */
package com.base.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.app.common.listener.ProgressCancelListener;
import com.base.app.common.ui.dialog.MProgressDialog;

/**
 * Shows (message 1) and dismisses (message 2) a request's progress dialog on the main thread.
 * Only an Activity context gets a dialog; cancelling it tells the listener.
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private final Context context;
    private final ProgressCancelListener listener;
    private final boolean cancelable;
    private MProgressDialog dialog;
    private int type;
    private String message;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable) {
        // Bound to the main looper, so a message sent from a worker thread still reaches the
        // dialog on the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public void setShowMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SHOW_PROGRESS_DIALOG) {
            // A non-Activity context or a finishing activity gets no dialog, because a dialog
            // needs an activity window.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = new MProgressDialog(context);
                // Cancelable and the cancel listener are only set when the dialog is made.
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancelProgress();
                    }
                });
            }
            // Reads type and message when the message is handled, so setShowMessage must come
            // before the show message is sent.
            dialog.show(type, message);
        } else if (msg.what == DISMISS_PROGRESS_DIALOG) {
            if (dialog != null && dialog.isShowing()) {
                dialog.setHideLoading();
                dialog.dismiss();
            }
            // Dropped even when it isn't showing, so the next show builds a fresh dialog.
            dialog = null;
        }
    }
}
