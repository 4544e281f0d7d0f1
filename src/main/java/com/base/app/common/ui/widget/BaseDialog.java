/*
 * DialogFragment configured through setters before it is shown. The layout and callback are used
 * when the view is created, and the touch-outside flag once the view exists. Gravity, dim,
 * animation and size are applied when the dialog starts. Settings live only in fields, so they
 * must be set before showDialog.
 */
package com.base.app.common.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A DialogFragment showing one layout. The callback gets the inflated view once the dialog
 * exists; window animation, gravity, dim and size ratios (0 = leave as is) apply on start.
 */
public class BaseDialog extends DialogFragment {
    private int layoutRes;
    private OnCreateView onCreateView;
    private int animationStyle;
    /**
     * Defaults: centered, half dimmed and cancelled by an outside touch; ratios of 0 keep the
     * window's own size.
     */
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.5f;
    private double widthRatio;
    private double heightRatio;
    private boolean canceledOnTouchOutside = true;

    public interface OnCreateView {
        void onCreateViewOk(View contentView);
    }

    public BaseDialog() {
    }

    public void setWindowAnimations(int styleRes) {
        this.animationStyle = styleRes;
    }

    public void setContentView(int layoutRes, OnCreateView callback) {
        this.layoutRes = layoutRes;
        this.onCreateView = callback;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setDialogSizeRatio(double widthRatio, double heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Applied at once if the dialog already exists; otherwise onViewCreated applies the stored
     * value.
     */
    public void setCanceledOnTouchOutSide(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /** Shows it through the activity's fragment manager; a dialog already shown stays as it is. */
    public void showDialog(FragmentActivity activity) {
        // isAdded stops a second show of the same instance, which the fragment manager would
        // reject.
        if (isAdded()) {
            return;
        }
        // showNow commits at once, so isAdded is true as soon as this returns; the simple class
        // name serves as the tag.
        showNow(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested here because a window feature has to be set before the dialog gets its
            // content, which happens after this view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // With layout 0 there is no view, so neither onViewCreated nor the callback runs.
        return layoutRes == 0 ? null : inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        if (onCreateView != null) {
            // The callback runs after the view exists, so it can find child views and set
            // listeners on them.
            onCreateView.onCreateViewOk(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied on every start, so settings changed before a restart take effect.
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        if (animationStyle != 0) {
            params.windowAnimations = animationStyle;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (widthRatio > 0) {
            // Sizes are a share of the screen in pixels: widthRatio 0.8 on a display 1080 pixels
            // wide gives a width of 864.
            params.width = (int) (metrics.widthPixels * widthRatio);
        }
        if (heightRatio > 0) {
            params.height = (int) (metrics.heightPixels * heightRatio);
        }
        window.setAttributes(params);
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
