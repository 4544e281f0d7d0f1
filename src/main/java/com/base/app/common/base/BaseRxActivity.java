/*
 * Base for screens with a presenter. onCreate runs a fixed order: it registers the screen, sets
 * the layout, binds the presenter, sets up the status bar and only then calls onInit, so
 * subclasses can use all of these there. A single lazily made progress dialog serves the screen.
 * onDestroy closes the dialog and removes the registration.
 */
package com.base.app.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.app.common.R;
import com.base.app.common.ui.dialog.MProgressDialog;
import com.base.app.common.utils.AppManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base screen: registers with AppManager, sets the layout (none for 0), binds the presenter (may
 * be null), sets up the status bar and then calls onInit; it also owns a progress dialog that
 * presenters may dismiss.
 */
public abstract class BaseRxActivity<P extends BaseRxPresenter> extends AppCompatActivity {
    protected P mPresenter;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private MProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    protected abstract P bindPresenter();

    protected abstract void onInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before any subclass code runs and removed in onDestroy, so AppManager's list
        // follows the open screens.
        AppManager.getInstance().addActivity(this);
        int layout = getLayoutResource();
        if (layout != 0) {
            setContentView(layout);
        }
        mContext = this;
        // Bound after the layout is set, so bindPresenter may look up views.
        mPresenter = bindPresenter();
        initImmersionBar();
        onInit(savedInstanceState);
    }

    /** Subclasses call super first, then chain their settings on mImmersionBar and init(). */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void showProgressDialog() {
        // There is one dialog per screen, made on first use and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new MProgressDialog(this);
        }
        mProgressDialog.show(getString(R.string.data_loading));
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setHideLoading();
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so no dialog window outlives the screen.
        dismissProgressDialog();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
