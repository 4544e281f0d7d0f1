/*
 * Base RxJava Observer for HTTP calls that links a request to an optional tag and a progress
 * dialog. onSubscribe stores the Disposable under the tag in RxActionManagerImpl and shows the
 * dialog. onNext drops the tag and calls onSuccess, and onComplete dismisses the dialog. onError
 * dismisses it, drops the tag and maps the Throwable to a CommonException for onFail. Cancelling
 * the dialog comes back through onCancelProgress, which cancels the tagged request.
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpRxObserver<T> implements Observer<T>, ProgressCancelListener {
    protected Context mContext;
    /**
     * Key in RxActionManagerImpl; when it is null or empty the subscription is never registered,
     * so it cannot be cancelled by tag.
     */
    private String mTag;
    private boolean isShowProgress = true;
    /**
     * Set to null by the first dismiss, after which show and dismiss calls do nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    public HttpRxObserver(Context context) {
        mContext = context;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    public HttpRxObserver(Context context, String tag) {
        mContext = context;
        mTag = tag;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    public HttpRxObserver(Context context, String tag, boolean isShowProgress) {
        mContext = context;
        mTag = tag;
        this.isShowProgress = isShowProgress;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    /**
     * 请求成功
     *
     * @param t 响应体
     */
    protected abstract void onSuccess(T t);

    /**
     * 请求失败
     *
     * @param commonException 异常
     */
    protected abstract void onFail(CommonException commonException);

    @Override
    public void onSubscribe(Disposable d) {
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().add(mTag, d);
        }
        if (isShowProgress) {
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        if (!TextUtils.isEmpty(mTag)) {
            // The dialog is not dismissed here; that waits for onComplete.
            RxActionManagerImpl.getInstance().remove(mTag);
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Runs even when isShowProgress is false; the later guarded dismiss then finds a null
        // handler and does nothing.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().remove(mTag);
        }
        if (isShowProgress) {
            dismissProgressDialog();
        }
        // Checked before the type tests, so while offline every error, ApiException included,
        // becomes the network message.
        if (!NetworkUtils.isConnected(BaseApp.getInstance())) {
            onFail(new CommonException(mContext.getString(R.string.network_error_please_check_and_try_again)));
            return;
        }
        if (e instanceof ApiException) {
            onFail((ApiException) e);
        } else if (e instanceof CommonException) {
            onFail((CommonException) e);
        } else {
            // Other Throwables get the code String.valueOf(UNKNOWN_ERROR), which is "5", and the
            // generic failure text.
            onFail(new CommonException(String.valueOf(CodeException.UNKNOWN_ERROR), mContext.getString(R.string.new_str_http_fail)));
        }
    }

    @Override
    public void onComplete() {
        if (isShowProgress) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCancelProgress() {
        if (!TextUtils.isEmpty(mTag)) {
            // Disposes the tagged subscription; with no tag nothing is cancelled, yet isDisposed
            // returns true and the log line is still written.
            RxActionManagerImpl.getInstance().cancel(mTag);
        }
        if (isDisposed()) {
            LogUtils.i("请求已取消");
        }
    }

    public void showProgressDialog(int type, String message) {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.setShowMessage(type, message);
            // The dialog appears when the handler processes this message, not within this call.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    public void showProgressDialog(String message) {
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

    /**
     * True when there is no tag or when RxActionManagerImpl reports the tagged subscription as
     * disposed.
     */
    public boolean isDisposed() {
        return TextUtils.isEmpty(mTag) || RxActionManagerImpl.getInstance().isDisposed(mTag);
    }
}
