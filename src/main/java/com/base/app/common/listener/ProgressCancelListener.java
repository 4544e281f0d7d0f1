/*
 * Callback that ProgressDialogHandler calls when its dialog is cancelled.
 */
package com.base.app.common.listener;

/**
 * Told when the user cancels a progress dialog.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
