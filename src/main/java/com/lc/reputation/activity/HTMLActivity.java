/*
 * Shows a web page inside a WebView, using the "url" and "title" extras of the launching intent
 * for the address and the heading. The back row closes the screen. No presenter is bound because
 * the page makes no server calls of its own.
 */
package com.lc.reputation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.easefun.polyv.commonui.R;

public class HTMLActivity extends BaseRxActivity {

    private WebView webView;
    private String title_str;
    private String url;
    private TextView title;
    private LinearLayout back;
    @Override
    protected void onInit(Bundle savedInstanceState) {
    Intent intent=getIntent();
    title_str=intent.getStringExtra("title");
    url=intent.getStringExtra("url");
    title=(TextView)findViewById(R.id.tv_title);
    title.setText(title_str);

    // The WebView and the back row come from the layout returned by getLayoutResource, so each id
    // must exist in activity_html.
    webView=(WebView)findViewById(com.lc.reputation.R.id.wv_html);
    // A plain WebViewClient keeps followed links loading inside this WebView instead of handing
    // them to an outside browser.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(url);

    back=(LinearLayout)findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Returns null because nothing on this screen calls a presenter.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.lc.reputation.R.color.white)
                .init();
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_html;
    }
}
