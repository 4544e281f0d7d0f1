/*
 * Collects the login choice and sends it through LoginPresenter or, for WeChat, through a
 * RegistPresenter; every reply ends in onLoginSuccess. onInit reads fromPage into flg, registers
 * with EventBus for the WeChat result, and shows the token button only when a TOKEN1 token is
 * stored. A 200 reply with data is handed to RegistActivity.signIn together with flg; any other
 * reply only shows its message.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppManager;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.LoginMessageData;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.LoginPresenter;
import com.lc.reputation.mvp.presenter.LoginMode.RegistPresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.MD5Utils;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.UmThirdLogin;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

/**
 * 登录页面: one-key login with the phone number, token login for an account that still has to
 * complete its profile (its token is kept under TOKEN1), WeChat login (sent and routed as
 * RegistActivity's) and the way on to code login (RegistActivity). "fromPage" 1 means the caller
 * wants to be returned to.
 */
public class LoginActivity extends BaseRxActivity<LoginPresenter> implements View.OnClickListener, MainView {
    private EditText phoneNumber;
    private CheckBox cbAgree;
    /**
     * 0 unless fromPage is passed; it is forwarded unchanged to RegistActivity and to signIn.
     */
    private int flg = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter bindPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        flg = getIntent().getIntExtra("fromPage", 0);
        phoneNumber = findViewById(R.id.et_login_phone);
        cbAgree = findViewById(R.id.cb_agree);
        TextView tokenLogin = findViewById(R.id.tv_token_login);
        // Hidden when TOKEN1 is missing or "", so the token path is offered only while a token is
        // stored.
        tokenLogin.setVisibility(StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN1, "")) ? View.GONE : View.VISIBLE);
        tokenLogin.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bt_one_login).setOnClickListener(this);
        findViewById(R.id.tv_code_login).setOnClickListener(this);
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.bt_one_login:
                // Same checks as RegistActivity; the secret is signed as in CodeActivity, without a code.
                String phone = phoneNumber.getText().toString();
                // The checks run in order and stop at the first failure: an empty number, then a
                // length other than 11 (a 10-digit number shows wrrong_number), then an unticked
                // agreement.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.edit_number));
                } else if (phone.length() != 11) {
                    ToastUtils.showShort(getString(R.string.wrrong_number));
                } else if (!cbAgree.isChecked()) {
                    ToastUtils.showShort(getString(R.string.user_agree_text));
                } else {
                    try {
                        // The second argument is the MD5 of the phone with a fixed suffix
                        // appended. If encrypt throws, the trace is printed and neither a request
                        // nor a toast follows.
                        mPresenter.login(phone, MD5Utils.encrypt(phone + "YOUR_MD5_SALT"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_token_login:
                // Sends the stored TOKEN1 token; the reply comes back to onLoginSuccess like the
                // one-key login.
                mPresenter.qulickLogin(SPUtil.getString(ConstantHttp.TOKEN1, ""));
                break;
            case R.id.tv_code_login:
                // fromPage is passed on unchanged.
                startActivity(new Intent(this, RegistActivity.class).putExtra("fromPage", flg));
                break;
            case R.id.tv_wx_login:
                // Authorisation goes through the shared UmThirdLogin listener rather than a
                // listener owned by this screen.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, UmThirdLogin.umAuthListener);
                break;
            default:
                break;
        }
    }

    /**
     * The WeChat authorisation of this screen. RegistActivity, opened over it, takes the event
     * itself while it is open, so the login is sent once.
     */
    @Subscribe
    public void onWxLogin(LoginMessageData wxData) {
        if (AppManager.isForeground(this, LoginActivity.class.getName())) {
            // A new RegistPresenter is built for each event with this activity as its view, so its
            // replies arrive in onLoginSuccess here.
            RegistActivity.wxLogin(new RegistPresenter(this, this), wxData);
        }
    }

    /**
     * One-key, token and WeChat login replies, routed as RegistActivity routes its own. The
     * presenters pass every answer on, so anything but 200 only shows the server's message.
     */
    @Override
    public void onLoginSuccess(CheckResponse response) {
        // A 200 answer with null data is treated like a failure and only shows the message.
        if (!"200".equals(response.success) || response.getData() == null) {
            ToastUtils.showShort(response.message);
            return;
        }
        // flg is handed over exactly as onInit read it from fromPage.
        RegistActivity.signIn(this, flg, response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The other MainView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void onRegistScuess(RegistResponse obj) {
    }

    @Override
    public void onCheckSuccess(CheckResponse obj) {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSaveSuccess(SaveResponse obj) {
    }

    @Override
    public void onJobSuccess(JoblistResponse obj) {
    }

    @Override
    public void onScuess(Objects obj) {
    }

    @Override
    public void onCheckStatusSuccess(CheckStatesData obj) {
    }
}
