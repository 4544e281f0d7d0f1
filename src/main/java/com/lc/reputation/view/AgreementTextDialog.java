/*
 * Non-cancelable consent dialog whose body is an HTML fragment with three links built on
 * ConstantHttp.HTTP_HOST_URL. onCreate parses the HTML into styled text. getClickableHtml then
 * swaps each URLSpan for a ClickableSpan through setLinkClickable, so a tap opens
 * CommonWebActivity with that link's URL. LinkMovementMethod makes the TextView deliver taps to
 * those spans. Confirm notifies the listener and dismisses, while cancel only notifies.
 */
package com.lc.reputation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.reputation.R;
import com.lc.reputation.activity.CommonWebActivity;
import com.lc.reputation.constant.ConstantHttp;

public class AgreementTextDialog extends Dialog {

    private Context mContext;
    private OnConfirmListener mListener;

    public AgreementTextDialog(Context context) {
        super(context, R.style.BugDialog);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public AgreementTextDialog setListener(OnConfirmListener listener){
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both dimensions wrap, so the dialog sizes to the text and buttons.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement_text, null);
        setContentView(view, param);
        initView(view);

        TextView tvContext = findViewById(R.id.tv_context);

        // Three anchors point at host-relative pages whose id query parameters are 5, 6 and 16;
        // each becomes one clickable span.
        String data = "<span style=\"font-family: 宋体; font-size: 16px;\"></span></p><p><br></p><p style=\"text-align: left;\">" +
                "<span style=\"line-height: 36px; font-family: 宋体; font-size: 16px;\">&nbsp; 请你无比审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括单不限于：为了向你提供即使通讯、内容分享等服务，我们需要手机你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。</span></p>" +
                "<p style=\"text-align: left;\"><span style=\"line-height: 36px; font-family: 宋体; font-size: 16px;\">你可阅读<a href=\"" + ConstantHttp.HTTP_HOST_URL + "/home/danye/html5?id=5\">《服务协议》</a>，<a href=\"" + ConstantHttp.HTTP_HOST_URL + "/home/danye/html5?id=6\">《隐私政策》</a>和<a href=\"" + ConstantHttp.HTTP_HOST_URL + "/home/danye/html5?id=16\">《权限使用规则》</a>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。</span>";
        CharSequence charSequence = getClickableHtml(data);
        // Without this movement method the TextView would not pass touches to
        // ClickableSpan.onClick.
        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
        tvContext.setText(charSequence);
    }

    private void initView(View view) {
        TextView tvRight = view.findViewById(R.id.dialog_right_txt);
        TextView tvLeft = view.findViewById(R.id.dialog_left_txt);
        tvLeft.setOnClickListener(view1 -> {
            if (mListener != null) {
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

    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml;
        // API 24 and above take an explicit compact mode; older levels use the single-argument
        // parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedHtml = Html.fromHtml(html,Html.FROM_HTML_MODE_COMPACT);
        } else {
            spannedHtml = Html.fromHtml(html);
        }
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan across the whole parsed text.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        // With no links, the raw input string is returned, not the parsed text, after turning
        // literal backslash-n and backslash-r pairs into real line breaks.
        if (urls.length == 0) {
            return html.replace("\\n","\n").replace("\\r","\r");
        }

        // getSpans returned an array, so each span can be removed from the builder while looping.
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }

        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The range is read before the URLSpan is removed, because removal would lose it.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                // Passes the link's URL with an empty title extra.
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url",url).putExtra("title",""));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置字体颜色
                ds.setColor(Color.RED);
                //设置超链接是否有下划线
                ds.setUnderlineText(false);
            }
        };
        // Covers the same range the URLSpan held.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Removing the original leaves only the new span to handle the tap, not the URLSpan's own
        // handling.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    public interface OnConfirmListener {
        void confirm();
        void cancel();
    }
}
