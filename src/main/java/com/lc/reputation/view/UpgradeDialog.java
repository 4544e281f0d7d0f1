/*
 * Shows a centred upgrade dialog with a version message, an optional close icon and an action
 * button, built on BaseDialog. Builder collects the settings, and the constructor copies them and
 * creates the BaseDialog with this object as its view callback. Views are looked up and listeners
 * attached only when BaseDialog calls onCreateViewOk, so every copied setting is applied at that
 * point. show displays the dialog only when the context is a FragmentActivity, and Builder.show
 * builds and shows in one step.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.app.common.ui.widget.BaseDialog;
import com.base.app.common.utils.StringUtils;
import com.lc.reputation.R;

/**
 * BaseDialog calls onCreateViewOk with the created content view, and that call is where the
 * dialog's views are wired up.
 */
public class UpgradeDialog implements BaseDialog.OnCreateView {

    private Context mContext;
    private BaseDialog mDialog;
    private ImageView ivCancle;
    private TextView tvVersionInfo;
    private TextView tvDo;
    private String message;
    private int rightBtnColor;
    private boolean hasCancel;
    private boolean canBack;
    private boolean canCeledOnTouchOutSide;
    private OnDialogClickListener mNegativeButtonListener;
    private OnDialogClickListener mPositiveButtonListener;
    private CharSequence mNegativeButtonText;
    private CharSequence mPositiveButtonText;

    /**
     * An instance made this way has no context and no dialog. show does nothing because null fails
     * the instanceof test, and dismiss checks for a null dialog.
     */
    public UpgradeDialog() {
    }

    public UpgradeDialog(Builder builder) {
        mContext = builder.mContext;
        message = builder.mMessage;
        rightBtnColor = builder.rightBtnColor;
        hasCancel = builder.hasCancel;
        canBack = builder.canBack;
        canCeledOnTouchOutSide = builder.canCeledOnTouchOutSide;
        mNegativeButtonText = builder.mNegativeButtonText;
        mPositiveButtonText = builder.mPositiveButtonText;
        mNegativeButtonListener = builder.mNegativeButtonListener;
        mPositiveButtonListener = builder.mPositiveButtonListener;
        initView();
    }

    private void initView() {
        mDialog = new BaseDialog();
        mDialog.setWindowAnimations(R.style.AnimUpInDownOut);
        // Passing this registers the callback, so updateDialogUI runs once the layout view exists.
        mDialog.setContentView(R.layout.layout_dialog_upgrade, this);
        mDialog.setGravity(Gravity.CENTER);
        // The area behind the dialog is dimmed by 0.6.
        mDialog.setDimAmount(0.6f);
    }

    /**
     * Delegates to the BaseDialog created in the constructor, so it needs a Builder-built
     * instance.
     */
    public void setDialogSizeRatio(double widthRatio, double heightRatio) {
        mDialog.setDialogSizeRatio(widthRatio, heightRatio);
    }

    /**
     * Any other kind of context is quietly never shown.
     */
    public void show() {
        if (mContext instanceof FragmentActivity) {
            mDialog.showDialog((FragmentActivity) mContext);
        }

    }


    public void dismiss() {
        // Dismisses only when the dialog exists and is showing, so repeated calls do nothing.
        if (mDialog != null && mDialog.getDialog() != null && mDialog.getDialog().isShowing()) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    private void updateDialogUI(View contentView) {
        ivCancle = contentView.findViewById(R.id.iv_cancel);
        tvVersionInfo = contentView.findViewById(R.id.tv_version_info);
        tvDo = contentView.findViewById(R.id.tv_do);

        // False unless the Builder set it, so outside touches keep the dialog open by default.
        mDialog.setCanceledOnTouchOutSide(canCeledOnTouchOutSide);
        // hasCancel defaults to true in Builder, so the close icon shows unless
        // setHasCancel(false) is called.
        ivCancle.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

        // A null or empty message keeps the text the layout defines.
        if (!StringUtils.isEmpty(message)) {
            tvVersionInfo.setText(message);
        }
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The close icon dismisses first, then reports which = 0 to the negative listener.
                if (mNegativeButtonListener != null && hasCancel) {
                    mNegativeButtonListener.onClick(mDialog, 0);
                }
            }
        });

        // A null or empty text keeps the layout's button label.
        if (hasText(mPositiveButtonText)) {
            tvDo.setText(mPositiveButtonText);
        }
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports which = 1 and does not dismiss the dialog; the listener has to call
                // dismiss if the dialog should close.
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(mDialog, 1);
                }
            }
        });


        // When canBack is false, returning true consumes the back key so the dialog stays open;
        // other keys, and back when allowed, return false and are handled normally.
        mDialog.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!canBack) {
                    return true;
                }
            }
            return false;
        });
    }

    public boolean hasText(CharSequence text) {
        // Null and empty text both count as no text.
        if (!TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreateViewOk(View view) {
        updateDialogUI(view);
    }

    /**
     * Defaults: hasCancel and canBack true, canCeledOnTouchOutSide false, no listeners.
     */
    public static class Builder {
        private Context mContext;
        private boolean hasCancel = true;
        private String mTitle;
        private String mMessage;
        private int contentColor;
        private boolean isShowTitle = true;
        private boolean canBack = true;
        private boolean canCeledOnTouchOutSide;
        private int mTitleResId;
        private int rightBtnColor;
        private CharSequence mNegativeButtonText;
        private CharSequence mPositiveButtonText;
        private OnDialogClickListener mNegativeButtonListener;
        private OnDialogClickListener mPositiveButtonListener;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleResId) {
            mTitleResId = titleResId;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setRightBtnColor(int rightBtnColor) {
            this.rightBtnColor = rightBtnColor;
            return this;
        }

        public Builder setMessage(String content) {
            mMessage = content;
            return this;
        }

        public Builder setHasCancel(boolean hasCancel) {
            this.hasCancel = hasCancel;
            return this;
        }

        public Builder setCanBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        public Builder setShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public Builder setCanCeledOnTouchOutSide(boolean canCeledOnTouchOutSide) {
            this.canCeledOnTouchOutSide = canCeledOnTouchOutSide;
            return this;
        }


        public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Builds the dialog from the current settings and shows it at once; later Builder changes
         * do not affect the returned dialog.
         */
        public UpgradeDialog show() {
            UpgradeDialog singleTextDialog = new UpgradeDialog(this);
            singleTextDialog.show();
            return singleTextDialog;
        }
    }

    /**
     * which is 0 for the close icon and 1 for the action button.
     */
    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog, int which);
    }

}
