/*
 * Shows a web page passed in by the launching screen: onInit reads the "url" and "title" intent
 * extras, wires the back control to finish, then initWebSetting configures the WebView and loads
 * the page. The settings and client are applied before loadUrl, which runs last, so the first page
 * load already uses them.
 */
package com.lc.reputation.activity

import android.os.Bundle
import android.webkit.WebSettings
import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.mvp.presenter.BasePresenter
import com.lc.reputation.view.MyWebViewClient
import kotlinx.android.synthetic.main.activity_webview.*

class CommonWebActivity : BaseRxActivity<BasePresenter>() {

    // Starts empty and is replaced in onInit before initWebSetting reads it.
    private var url = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_webview
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The !! throws NullPointerException when the intent carries no "url" extra, so every
        // caller must supply one.
        url = intent.getStringExtra("url")!!
        tv_title.text = intent.getStringExtra("title")// 标题头
        rl_back.setOnClickListener { finish() }
        initWebSetting()
    }

    private fun initWebSetting() {
        val webSettings = webView.settings
        if (webSettings != null) {
            webSettings.javaScriptEnabled = true
            // 不使用缓存模式
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            webSettings.setAppCacheEnabled(true)
            webSettings.allowFileAccess = true
        }
        webSettings?.apply {
            setSupportZoom(false)
            builtInZoomControls = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            defaultTextEncodingName = "utf-8"
        }
        // The client is assigned before loadUrl so it is already in place for the first
        // navigation.
        webView.webViewClient = MyWebViewClient(webView)
        webView.loadUrl(url)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .init()
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

}
