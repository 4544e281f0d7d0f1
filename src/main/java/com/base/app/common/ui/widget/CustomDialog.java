/*
 * Confirm dialog drawn on a BaseDialog with the dialog_custom layout. Builder gathers the title,
 * message, colour resources, button texts and listeners, and behaviour flags. The
 * CustomDialog(Builder) constructor copies these values, creates the BaseDialog and passes itself
 * in as the BaseDialog.OnCreateView. onCreateViewOk then binds the view it receives and applies
 * every setting. Each button dismisses the dialog before calling its listener, with which set to 0
 * for the left (negative) button and 1 for the right (positive) one. show needs a FragmentActivity
 * context.
 */
package com.base.app.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.app.common.R;

public class CustomDialog implements BaseDialog.OnCreateView {
    private Context mContext;
    private BaseDialog mDialog;

    /**
     * String resource id for the title; 0 means none, and a non-empty title string overrides it.
     */
    private int titleIds;//显示内容的id
    private String title;
    private String message;

    private boolean hasCancel;
    private boolean canBack;
    private boolean isShowTitle;
    private boolean canCeledOnTouchOutSide;
    /**
     * Colour resource ids that are passed to ContextCompat.getColor, not colour values; 0 keeps
     * the layout's colour.
     */
    private int rightBtnColor;
    private int contentColor;

    //以下是ButtonName
    private CharSequence mNegativeButtonText;
    private CharSequence mPositiveButtonText;

    //以下是ButtonName的点击事件
    private OnDialogClickListener mNegativeButtonListener;
    private OnDialogClickListener mPositiveButtonListener;
    /**
     * View references filled in by updateDialogUI; they are null until a view has been passed to
     * onCreateViewOk.
     */
    private TextView mContentTitle, mContentMessage, mLeftTxt, mRightTxt;
    private View dialogLine;
    private ScrollView mSvCOntext;

    /**
     * Leaves every field unset: with mContext null, show does nothing, and with mDialog null,
     * dismiss returns at once.
     */
    public CustomDialog() {
    }

    /**
     * which is 0 for the left button and 1 for the right button.
     */
    public interface OnDialogClickListener {
        void onClick(BaseDialog baseDialog, int which);
    }

    /**
     * The values are copied, so Builder setters called afterwards do not reach this instance.
     * initView runs last, after every field is set.
     */
    public CustomDialog(Builder builder) {
        this.mContext = builder.mContext;
        this.titleIds = builder.mTitleResId;
        this.title = builder.mTitle;
        this.message = builder.mMessage;
        this.contentColor = builder.contentColor;
        this.rightBtnColor = builder.rightBtnColor;
        this.hasCancel = builder.hasCancel;
        this.canBack = builder.canBack;
        this.isShowTitle = builder.isShowTitle;
        this.canCeledOnTouchOutSide = builder.canCeledOnTouchOutSide;
        this.mNegativeButtonText = builder.mNegativeButtonText;
        this.mPositiveButtonText = builder.mPositiveButtonText;
        this.mNegativeButtonListener = builder.mNegativeButtonListener;
        this.mPositiveButtonListener = builder.mPositiveButtonListener;
        initView();
    }

    /**
     * setContentView registers this object as the view callback; the widgets themselves are
     * configured later, in updateDialogUI.
     */
    private void initView() {
        mDialog = new BaseDialog();
        //设置动画
        mDialog.setWindowAnimations(R.style.AnimUpInDownOut);
        //加载界面
        mDialog.setContentView(R.layout.dialog_custom, this);
        //设置位置
        mDialog.setGravity(Gravity.CENTER);
        //设置灰度值
        mDialog.setDimAmount(0.6f);
    }

    public void setDialogSizeRatio(double widthRatio, double heightRatio) {
        mDialog.setDialogSizeRatio(widthRatio, heightRatio);
    }

    /**
     * For any other context, such as an Application, the call silently does nothing.
     */
    public void show() {
        if (mContext instanceof FragmentActivity) {
            mDialog.showDialog((FragmentActivity) mContext);
        }
    }

    public void dismiss() {
        // Returns early when no inner dialog exists yet, and only a showing dialog is dismissed,
        // so extra calls have no effect.
        if (mDialog == null || mDialog.getDialog() == null) {
            return;
        }
        if (mDialog.getDialog().isShowing()) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Binds the widgets from the given view and applies the copied settings. The key listener at
     * the end needs mDialog.getDialog() to exist by this point.
     */
    private void updateDialogUI(View v) {
        mContentTitle = (TextView) v.findViewById(R.id.tv_title);

        mContentMessage = (TextView) v.findViewById(R.id.tv_prompt);
        mSvCOntext = (ScrollView) v.findViewById(R.id.sv_context);

        mLeftTxt = (TextView) v.findViewById(R.id.dialog_left_txt);
        mRightTxt = (TextView) v.findViewById(R.id.dialog_right_txt);
        dialogLine = v.findViewById(R.id.dialog_line);
        if (isShowTitle) {
            mContentTitle.setVisibility(View.VISIBLE);
            // The resource title is set first, and a non-empty string title then replaces it; for
            // example, titleIds set with title null shows the resource text.
            if (titleIds != 0) {
                mContentTitle.setText(titleIds);
            }
            if (!hasText(title)) {
            } else {
                mContentTitle.setText(title);
            }
        } else {
            mContentTitle.setVisibility(View.GONE);
        }
        // A null or empty message hides both the scroll container and the text view, leaving only
        // the title and the buttons.
        if (!hasText(message)) {
            mSvCOntext.setVisibility(View.GONE);
            mContentMessage.setVisibility(View.GONE);
        } else {
            mContentMessage.setText(message);
            if (contentColor != 0) {
                mContentMessage.setTextColor(ContextCompat.getColor(mContext, contentColor));
            }
        }
        if (rightBtnColor != 0) {
            mRightTxt.setTextColor(ContextCompat.getColor(mContext, rightBtnColor));
        }
        mDialog.setCanceledOnTouchOutSide(canCeledOnTouchOutSide);
        // The left button and its divider show only when hasCancel is true. Its text changes only
        // when the negative text is non-empty; otherwise the layout's text stays.
        mLeftTxt.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        dialogLine.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        if (hasText(mNegativeButtonText) && hasCancel) {
            mLeftTxt.setVisibility(View.VISIBLE);
            dialogLine.setVisibility(View.VISIBLE);
            mLeftTxt.setText(mNegativeButtonText);
        }
        // The dialog is dismissed first, then the negative listener is called with which 0.
        mLeftTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(mDialog, 0);
                }
            }
        });

        // Empty positive text keeps the layout's default label.
        if (hasText(mPositiveButtonText)) {
            mRightTxt.setText(mPositiveButtonText);
        }
        // Same order as the left button: dismiss first, then call the listener with which 1.
        mRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(mDialog, 1);
                }
            }
        });
        // Returns true only for Back when canBack is false, which consumes the key so Back cannot
        // close the dialog. Any other key, or Back when canBack is true, is not consumed.
        mDialog.getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !canBack);
    }

    /**
     * False for null or empty text.
     */
    public boolean hasText(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    public void onCreateViewOk(View v) {
        // Passes the view it is given to updateDialogUI.
        updateDialogUI(v);
    }

    /**
     * Collects the settings for a CustomDialog. By default the cancel button, the title and
     * closing with Back are enabled, cancelling on an outside touch is off, and the colours and
     * title resource are 0, meaning unset.
     */
    public static class Builder {
        private Context mContext;
        private int contentColor;
        private int rightBtnColor;
        /**
         * Cached by show, so repeated show calls reuse one CustomDialog; setters called after the
         * first show do not change it.
         */
        private CustomDialog dialog;
        private String mTitle;
        private String mMessage;
        private boolean hasCancel = true;
        private boolean isShowTitle = true;
        private boolean canBack = true;
        private boolean canCeledOnTouchOutSide;
        private int mTitleResId;

        private CharSequence mPositiveButtonText;
        private OnDialogClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private OnDialogClickListener mNegativeButtonListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * A string title set with setTitle(String) takes precedence when it is non-empty.
         */
        public Builder setTitle(int titleId) {
            this.mTitleResId = titleId;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder setRightBtnColor(int color) {
            this.rightBtnColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * false hides the left button and its divider, whatever text setNegativeButton supplied.
         */
        public Builder setHasCancel(boolean isHasCancel) {
            this.hasCancel = isHasCancel;
            return this;
        }

        /**
         * false makes the dialog consume the Back key.
         */
        public Builder setCanBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        public Builder setShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public Builder setCanCeledOnTouchOutSide(boolean canCeledOnTouch) {
            this.canCeledOnTouchOutSide = canCeledOnTouch;
            return this;
        }

        /**
         * 设置消极按钮
         *
         * @param negative   按钮名称
         * @param mNegaLister 按钮点击事件
         */
        public Builder setNegativeButton(CharSequence negative, final OnDialogClickListener mNegaLister) {
            this.mNegativeButtonText = negative;
            this.mNegativeButtonListener = mNegaLister;
            return this;
        }

        /**
         * Keeps any listener set earlier; only the text changes.
         */
        public Builder setNegativeButton(CharSequence negative) {
            this.mNegativeButtonText = negative;
            return this;
        }

        /**
         * 设置积极按钮
         *
         * @param positive 按钮名
         */
        public Builder setPositiveButton(CharSequence positive) {
            // Keeps any listener set earlier; without one, the right button only dismisses the
            // dialog.
            this.mPositiveButtonText = positive;
            return this;
        }

        /**
         * 设置积极按钮
         *
         * @param positive     按钮名
         * @param mPositiveLister 监听器
         */
        public Builder setPositiveButton(CharSequence positive, final OnDialogClickListener mPositiveLister) {
            this.mPositiveButtonText = positive;
            this.mPositiveButtonListener = mPositiveLister;
            return this;
        }

        /**
         * Builds the dialog on the first call only, then shows it, and returns it so the caller
         * can dismiss it later.
         */
        public CustomDialog show() {
            if (dialog == null) {
                dialog = new CustomDialog(this);
            }
            dialog.show();
            return dialog;
        }
    }
}
