/*
 * Base RxJava SingleObserver for HTTP calls that keeps a request's Disposable under an optional
 * tag in RxActionManagerImpl and drives a progress dialog. onSubscribe registers the Disposable
 * and shows the dialog, and onSuccess removes the tag and dismisses the dialog. onError does the
 * same, then maps the Throwable to a CommonException for onFail. Dialog cancellation arrives in
 * onCancelProgress and cancels the tagged request. Subclasses implement onFail and override
 * onSuccess.
 */
package com.base.app.common.network.observer;

import android.content.Context;
import android.text.TextUtils;

import com.base.app.common.BaseApp;
import com.base.app.common.R;
import com.base.app.common.listener.ProgressCancelListener;
import com.base.app.common.network.exception.ApiException;
import com.base.app.common.network.exception.CodeException;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.utils.RxActionManagerImpl;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.NetworkUtils;
import com.base.app.common.utils.ProgressDialogHandler;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Single counterpart of HttpRxObserver; it has no onComplete, so the dialog is dismissed and the
 * tag dropped in onSuccess and onError.
 */
public abstract class HttpRxSingle<T> implements SingleObserver<T>, ProgressCancelListener {
    protected Context mContext;
    /**
     * Left null by the one-argument constructor, which means no registration and no cancelling by
     * tag.
     */
    private String mTag;
    private boolean isShowProgress = true;
    /**
     * Nulled by the first dismiss; later show or dismiss calls are no-ops.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    public HttpRxSingle(Context context) {
        mContext = context;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    public HttpRxSingle(Context context, String tag) {
        mContext = context;
        mTag = tag;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    public HttpRxSingle(Context context, String tag, boolean isShowProgress) {
        mContext = context;
        mTag = tag;
        this.isShowProgress = isShowProgress;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    /**
     * 请求成功: subclasses call super.onSuccess(t) first.
     *
     * @param t 响应体
     */
    @Override
    public void onSuccess(T t) {
        // A subclass override that skips the super call leaves the tag registered and the dialog
        // showing.
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().remove(mTag);
        }
        if (isShowProgress) {
            dismissProgressDialog();
        }
    }

    /**
     * 请求失败
     *
     * @param commonException 异常
     */
    protected abstract void onFail(CommonException commonException);

    @Override
    public void onSubscribe(Disposable d) {
        if (!TextUtils.isEmpty(mTag)) {
            // Registered before the dialog is shown, so a cancel from the dialog can find the
            // Disposable.
            RxActionManagerImpl.getInstance().add(mTag, d);
        }
        if (isShowProgress) {
            showProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Unconditional, so the dialog closes even when isShowProgress is false; the guarded call
        // below then does nothing because the handler is already null.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().remove(mTag);
        }
        if (isShowProgress) {
            dismissProgressDialog();
        }
        // Offline state wins over the error type: any error, including an ApiException, is
        // reported with the network message.
        if (!NetworkUtils.isConnected(BaseApp.getInstance())) {
            onFail(new CommonException(mContext.getString(R.string.network_error_please_check_and_try_again)));
            return;
        }
        if (e instanceof ApiException) {
            onFail((ApiException) e);
        } else if (e instanceof CommonException) {
            onFail((CommonException) e);
        } else {
            // Fallback for other Throwables: the code "5" from UNKNOWN_ERROR plus the generic
            // failure string.
            onFail(new CommonException(String.valueOf(CodeException.UNKNOWN_ERROR), mContext.getString(R.string.new_str_http_fail)));
        }
    }

    @Override
    public void onCancelProgress() {
        if (!TextUtils.isEmpty(mTag)) {
            // Disposes through RxActionManagerImpl; without a tag nothing is cancelled, but
            // isDisposed still returns true, so the message is logged.
            RxActionManagerImpl.getInstance().cancel(mTag);
        }
        if (isDisposed()) {
            LogUtils.i("请求已取消");
        }
    }

    public void showProgressDialog(int type, String message) {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.setShowMessage(type, message);
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    public void showProgressDialog(String message) {
        // Delegates with type 0, which is passed unchanged to
        // ProgressDialogHandler.setShowMessage.
        showProgressDialog(0, message);
    }

    public void showProgressDialog() {
        showProgressDialog(mContext.getString(R.string.data_loading));
    }

    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    public boolean isDisposed() {
        // An empty tag counts as disposed; otherwise RxActionManagerImpl decides.
        return TextUtils.isEmpty(mTag) || RxActionManagerImpl.getInstance().isDisposed(mTag);
    }
}
