/*
 * Loading dialog that inflates dialog_progress and centres its window without dimming. On show it
 * starts the frame animation of the iv_loading_ image view. The context must be an Activity,
 * because both show methods cast it. show(String) also returns early when that activity is not in
 * the foreground or is finishing. setHideLoading stops the animation that the last show started.
 */
package com.base.app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.app.common.R;
import com.base.app.common.utils.AppManager;

/**
 * describe：进度弹窗
 */
public class MProgressDialog extends Dialog {

    private Context mContext;
    private AnimationDrawable mLoadingAnimationDrawable;

    public MProgressDialog(Context context) {
        this(context, 0);
    }

    private MProgressDialog(Context context, int theme) {
        super(context, R.style.ProgressDialogStyle);
        this.mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setTitle("");
        setContentView(R.layout.dialog_progress);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0 together with FLAG_DIM_BEHIND leaves the area behind the dialog
            // undimmed.
            window.getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show(String content) {
        if (!AppManager.isForeground(mContext, ((Activity) mContext).getClass().getName())) {
            return;
        }
        if (!isShowing()) {
            if (((Activity) mContext).isFinishing()) { //当activity已被finish时，添加对话框会抛出异常
                return;
            }
            show(0, content);
            super.show();
        }
    }

    public void show(int style, String content) {
        if (!isShowing() && !((Activity) mContext).isFinishing()) {
            setShowMessage(content);
            setShowLoading(style);
            super.show();
        }
    }

    private void setShowMessage(String content) {
    }

    private void setShowLoading(int loadingStyle) {
        ImageView load_iv_blue = findViewById(R.id.iv_loading_);
        // The drawable set on iv_loading_ in the layout must be an AnimationDrawable, or this cast
        // fails.
        mLoadingAnimationDrawable = (AnimationDrawable) load_iv_blue.getDrawable();
        mLoadingAnimationDrawable.start();
    }

    public void setHideLoading() {
        // Valid only after a show has run setShowLoading; before that the field is null.
        mLoadingAnimationDrawable.stop();
    }
}
