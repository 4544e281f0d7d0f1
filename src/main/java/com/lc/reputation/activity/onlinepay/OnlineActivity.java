/*
 * Shows an online course or activity page in a WebView and offers sign-up, discount and enrol
 * buttons that first require a stored login token. onInit reads the token and chooses a mode from
 * the "path" extra. With a path, it loads that URL and hides the enrol and discount buttons.
 * Without one, it loads the default enrol page and asks the presenter for course info;
 * onLineSuccess then fills both prices and replaces the page with the returned content URL plus
 * the token. onResume re-reads the token so that a login made from this screen takes effect on
 * return.
 */
package com.lc.reputation.activity.onlinepay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.OnlinePresenter;
import com.lc.reputation.mvp.view.OnlineView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.kefu.KefuUtils;
import com.lc.reputation.wxapi.WXPayData;

public class OnlineActivity extends BaseRxActivity<OnlinePresenter> implements View.OnClickListener, OnlineView {

    private TextView tittle;
    private WebView wv_online;
    private String pathUrl;
    private Button sign;
    private Button getcut;
    /**
     * Copied from the is_buy field of the course info in onLineSuccess; it stays 0 until that
     * callback runs.
     */
    private int isPay;
    private TextView tv_oldprice;
    private TextView tv_newprice;
    private LinearLayout back;
    /**
     * Sent to the presenter and appended to page URLs; an empty value makes the sign-up and
     * discount buttons open login instead.
     */
    private String token;
    private TextView bt_baoming;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign:
                // Without a token, login opens with fromPage 1 instead of the payment screen.
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("fromPage", 1);
                    startActivity(intent);
                } else{
                    startActivity(new Intent(this, OnlinePayActivity.class));
                }
                break;
            case R.id.bt_getcut:
                // Same login gate as sign-up; with a token, KefuUtils checkLoginStart is handed
                // this activity.
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("fromPage", 1);
                    startActivity(intent);
                } else{
                    new KefuUtils().checkLoginStart(this);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_baoming:
                // This branch checks the stored token directly rather than the field, and opens
                // login without the fromPage extra.
                if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else{
                    // Reopens this same activity with a form URL as "path", so the new instance
                    // takes the path branch of onInit: it hides the enrol and discount buttons and
                    // sends no info request.
                    startActivity(new Intent(this, OnlineActivity.class)
                            .putExtra("path", ConstantHttp.HTTP_HOST_URL + "/home/danye/biaodan.html?table=emba&id=1&key=content&token=" + token));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the token when it is empty or "0", so a user who logs in from this screen
        // can use the buttons on return.
        if (StringUtils.isEmpty(token)||"0".equals(token)){
            // Reads the "token" key, so a token saved by the login screen becomes visible here
            // after the user comes back.
            token = SPUtil.getString("token",  "" );
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token = SPUtil.getString(ConstantHttp.TOKEN, "" );
        getcut = findViewById(R.id.bt_getcut);
        sign = findViewById(R.id.bt_sign);
        tittle = findViewById(R.id.tv_title);
        tittle.setText(R.string.online_tittle);
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        sign.setOnClickListener(this);
        getcut.setOnClickListener(this);
        tv_oldprice = findViewById(R.id.tv_oldprice);
        tv_newprice = findViewById(R.id.tv_newprice);
        // JavaScript is turned on so the loaded pages can run their scripts.
        wv_online = (WebView) findViewById(R.id.wv_online);
        WebSettings settings = wv_online.getSettings();
        settings.setJavaScriptEnabled(true);
        wv_online.getSettings().setBlockNetworkImage(false);
        wv_online.setHorizontalScrollBarEnabled(false);
        wv_online.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        wv_online.setWebViewClient(new WebViewClient());
        wv_online.setWebChromeClient(new WebChromeClient());
        wv_online.requestFocus(View.FOCUS_DOWN);
        wv_online.setEnabled(true);
        bt_baoming = findViewById(R.id.bt_baoming);
        bt_baoming.setOnClickListener(this);
        // A non-empty "path" means the screen was opened to show one given page rather than the
        // course detail.
        pathUrl = getIntent().getStringExtra("path");
        if (!StringUtils.isEmpty(pathUrl)) {
            bt_baoming.setVisibility(View.GONE);
            wv_online.loadUrl(pathUrl);
            getcut.setVisibility(View.GONE);
        } else{
            bt_baoming.setVisibility(View.VISIBLE);
            wv_online.loadUrl(ConstantHttp.activie_baoming);
            // The price views keep their layout values until onLineSuccess arrives.
            mPresenter.getOnlineInfo(token);
            getcut.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP content, which newer API levels
            // otherwise block.
            wv_online.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    @Override
    protected OnlinePresenter bindPresenter() {
        return new OnlinePresenter(this, this);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onLineSuccess(OnlineResponse data) {
        // The old price is shown as returned, while the new price gets a "￥" prefix.
        tv_oldprice.setText(data.getData().getOld_price());
        tv_newprice.setText("￥" + data.getData().getPrice());
        // This replaces the enrol page loaded in onInit. The token is joined with "&", so the
        // content URL is expected to carry a query already; for example, "…/c.html?id=3" becomes
        // "…/c.html?id=3&token=abc".
        wv_online.loadUrl(data.getData().getContent_html() + "&token=" + token);
        isPay = data.getData().is_buy;
    }

    @Override
    public void onLineDetialSuccess(OnlineDetialResponse data) {

    }

    @Override
    public void onPaySuccess(BaseResponse data) {

    }

    @Override
    public void onAliPaySuccess(AlipayData data) {

    }

    @Override
    public void onWXSuccess(WXPayData data) {

    }

    @Override
    public void onFail(String errMsg) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_online;
    }

}
