/*
 * Non-cancelable dialog that shows a bundled HTML agreement page in a WebView, with a back icon
 * that steps through the WebView's history. Its two text buttons report to an optional listener.
 * Confirm notifies and then dismisses. Cancel only notifies, which leaves closing the dialog to
 * the listener.
 */
package com.lc.reputation.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.reputation.R;

public class AgreementDialog extends Dialog {

    private Context mContext;
    private OnConfirmListener mListener;

    public AgreementDialog(Context context) {
        super(context, R.style.BugDialog);
        mContext = context;
        // With both flags off, the back key and taps outside do nothing, so the buttons are the
        // only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public AgreementDialog setListener(OnConfirmListener listener){
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content wraps its width but fills the height given by the dialog window.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement, null);
        setContentView(view, param);
        // Buttons are wired on the inflated view before the WebView is looked up.
        initView(view);
        WebView wvContext = findViewById(R.id.wv_context);
        ImageView ivReturn = findViewById(R.id.iv_return);

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates the WebView only; the dialog itself stays open.
                wvContext.goBack();
            }
        });
        // Setting a WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        wvContext.setWebViewClient(new WebViewClient());
        wvContext.loadUrl("file:///android_asset/agreexieyi.html");
    }

    private void initView(View view) {
        TextView tvRight = view.findViewById(R.id.dialog_right_txt);
        TextView tvLeft = view.findViewById(R.id.dialog_left_txt);
        tvLeft.setOnClickListener(view1 -> {
            if (mListener != null) {
                // No dismiss here, unlike confirm.
                mListener.cancel();
            }
        });
        tvRight.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.confirm();
            }
            if (isShowing()) {
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void confirm();
        void cancel();
    }
}
