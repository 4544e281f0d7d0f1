/*
 * Registration screen: it checks the typed phone number and the agreement box, asks
 * RegistPresenter to register it, and on success opens CodeActivity with that number. The WeChat
 * icon starts Umeng WeChat authorization. onWxLogin, an EventBus subscriber, turns each
 * LoginMessageData event into a presenter login call. Its reply reaches onLoginSuccess, and signIn
 * then stores the account in SPUtil and picks the next screen. The "fromPage" extra, kept in flg,
 * is passed along to every later step and changes where they lead.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppManager;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.bean.LoginMessageData;
import com.lc.reputation.bean.ReloadData;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.RegistPresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.UmThirdLogin;
import com.lc.reputation.utils.kefu.KefuUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegistActivity extends BaseRxActivity<RegistPresenter> implements View.OnClickListener, MainView {
    private EditText phoneNumber;
    private Button sendcode;
    /**
     * Kept as a field because onRegistScuess runs later and forwards the number read at the most
     * recent send-code click.
     */
    private String phone_num;
    /**
     * Value of the "fromPage" extra, 0 when absent. It is forwarded as "fromType" 1 to
     * CodeActivity and BindPhoneActivity only when it is 1. Any nonzero value makes signIn close
     * the screen and post ReloadData instead of opening the home page.
     */
    private int flg = 0;
    //微信相关
    private ImageView wx;
    private UMShareAPI mUmShareAPI;
    private String yzm;
    private LinearLayout back;
    private TextView yhxy, yszc;
    private CheckBox cbAgree;

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.regist_activity;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onWxLogin stops receiving events once the
        // screen is gone.
        EventBus.getDefault().register(this);
        initviews();
    }

    @Override
    protected RegistPresenter bindPresenter() {
        return new RegistPresenter(this, this);
    }

    private void initviews() {
        flg = getIntent().getIntExtra("fromPage", 0);
        back = (LinearLayout) findViewById(R.id.rl_back);
        phoneNumber = (EditText) findViewById(R.id.phonenumber);
        sendcode = (Button) findViewById(R.id.btn_sendcode);
        yhxy = findViewById(com.lc.reputation.R.id.tv_yhxyr);
        yszc = findViewById(com.lc.reputation.R.id.tv_yszcr);
        wx = findViewById(com.lc.reputation.R.id.iv_wx);
        cbAgree = findViewById(com.lc.reputation.R.id.cb_agree);

        back.setOnClickListener(this);
        sendcode.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        yszc.setOnClickListener(this);
        wx.setOnClickListener(this);
        mUmShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                KeyboardUtils.hideSoftInput(RegistActivity.this);
                finish();
                break;
            case R.id.btn_sendcode:
                // The checks run in this order: empty input, then length, then the agreement box;
                // the presenter is called only if all pass. For example, "1380013800" (10
                // characters) only shows the wrong-number toast. Only the length is checked, not
                // whether the characters are digits.
                phone_num = phoneNumber.getText().toString();
                LogUtils.i("phone", phone_num);
                if ((phone_num != null) && (!phone_num.equals(""))) {
                    if (phone_num.length() != 11) {
                        Toast.makeText(mContext, com.lc.reputation.R.string.wrrong_number,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (!cbAgree.isChecked()) {
                            ToastUtils.showShort(getString(com.lc.reputation.R.string.user_agree_text));
                            return;
                        }
                        mPresenter.Regist(phone_num);
                    }
                } else {
                    Toast.makeText(mContext, com.lc.reputation.R.string.edit_number,
                            Toast.LENGTH_SHORT).show();
                }
                break;


            case com.lc.reputation.R.id.tv_yhxyr:
                Intent intent_yhxy = new Intent(RegistActivity.this, HTMLActivity.class);
                intent_yhxy.putExtra("title", "《用户协议》");
                intent_yhxy.putExtra("url", ConstantHttp.USER_AGGREMENT);
                startActivity(intent_yhxy);
                break;
            case com.lc.reputation.R.id.tv_yszcr:
                Intent intent_yszc = new Intent(RegistActivity.this, HTMLActivity.class);
                intent_yszc.putExtra("title", getResources().getString(com.lc.reputation.R.string.regist7));
                intent_yszc.putExtra("url", ConstantHttp.PRIVACY_POLICY);
                startActivity(intent_yszc);
                break;
            case com.lc.reputation.R.id.iv_wx:
                // Starts WeChat authorization with the listener from UmThirdLogin; the login
                // request itself is sent from onWxLogin when a LoginMessageData event arrives.
                mUmShareAPI.doOauthVerify(RegistActivity.this, SHARE_MEDIA.WEIXIN, UmThirdLogin.umAuthListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRegistScuess(RegistResponse body) {
        LogUtils.i("login", ("object: " + body.toString()));
        Intent intent = new Intent(RegistActivity.this, CodeActivity.class);
        intent.putExtra("phone_num", phone_num);
        if (flg == 1) {
            intent.putExtra("fromType", 1);
        }
        startActivity(intent);
    }

    /**
     * EventBus delivers on the posting thread by default, since no thread mode is given.
     */
    @Subscribe
    public void onWxLogin(LoginMessageData wxData) {
        wxLogin(mPresenter, wxData);
    }

    /** Sends a WeChat login, for this screen and for LoginActivity; the reply goes to the presenter's view. */
    static void wxLogin(RegistPresenter presenter, LoginMessageData wxData) {
        // The four WeChat identity fields are sent under these keys; the presenter's reply arrives
        // through its view's onLoginSuccess.
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("unionId", wxData.unionId);
        map.put("wxName", wxData.wxName);
        map.put("wxUserImg", wxData.wxUserImg);
        map.put("openId", wxData.openId);
        presenter.login(map);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white status bar, with the layout fitted inside the system
        // windows.
        mImmersionBar.statusBarDarkFont(true, 0.2f).
                fitsSystemWindows(true).statusBarColor(com.lc.reputation.R.color.white).init();
    }

    @Override
    public void onLoginSuccess(CheckResponse response) {
        signIn(this, flg, response);
    }

    /**
     * Routes a login reply, of this screen and of LoginActivity: a bound account is stored and
     * signed in, an unbound WeChat account goes to phone binding with its unionId. flg is the
     * screen's "fromPage".
     */
    static void signIn(BaseRxActivity<?> activity, int flg, CheckResponse response) {
        // headimgurl stays null when the user has no avatar, so HEADIMGURL is then stored as null.
        String headimgurl = null, name, nickname, xuexi_number, status, token, id, yaoqing_url;
        //判断微信是否已绑定手机号码
        if (response.getData() == null) {
            ToastUtils.showShort(response.message);
            return;
        }
        // Any nonzero bind value is treated as bound; 0 falls through to the phone-binding screen.
        if (response.getData().bind != 0) {
            //说明微信已绑定手机号码则进行登录操作
            CheckResponse.Data.Userinfo userinfo = response.getData().getUserinfo();
            token = response.getData().getToken();
            if (userinfo.getHeadimgurl() != null) {
                headimgurl = userinfo.getHeadimgurl();
            }
            name = userinfo.getName();
            nickname = userinfo.getNickname();
            xuexi_number = userinfo.getXuexi_number();
            status = userinfo.getStatus();

            id = response.getData().getUser_id();
            // The invite link is the server's invite prefix with the user id appended; for
            // example, prefix "P" and id "42" give "P42".
            yaoqing_url = userinfo.getYaoqing_url() + id;
            SPUtil.putString(ConstantHttp.IS_WX, userinfo.is_wx);
            SPUtil.putString(ConstantHttp.HEADIMGURL, headimgurl);
            SPUtil.putString(ConstantHttp.NAME, name);
            SPUtil.putString(ConstantHttp.NICKNAME, nickname);
            SPUtil.putString(ConstantHttp.XUEXI_NUMBER, xuexi_number);
            SPUtil.putString(ConstantHttp.STATUS, status);
            SPUtil.putString(ConstantHttp.ID, id);
            SPUtil.putString(ConstantHttp.YAO_QING, yaoqing_url);
            SPUtil.putString(ConstantHttp.PHONE, userinfo.mobile);

            //保存客服账号信息
            SPUtil.putString(ConstantHttp.SERVICE_NAME, userinfo.getHuanxin_username());
            SPUtil.putString(ConstantHttp.SERVICE_PASSWORD, userinfo.getHuanxin_password());

            // Runs only after the customer-service name and password have been written to SPUtil.
            new KefuUtils().login();

            // Status "-1" stores the token under TOKEN1 rather than TOKEN and opens
            // PersonalActivity, leaving the current screen open.
            if (status.equals("-1")) {
                SPUtil.putString(ConstantHttp.TOKEN1, token);
                Intent intent = new Intent(activity, PersonalActivity.class);
                activity.startActivity(intent);
            } else {
                SPUtil.putString(ConstantHttp.TOKEN, token);
                SPUtil.putString(ConstantHttp.STATUS, status);
                // With flg 0, both LoginActivity and this screen close and the home page opens.
                // Otherwise both close and ReloadData is posted so that subscribers can refresh in
                // place.
                if (flg == 0) {
                    Intent intent = new Intent(activity, HomePageActivity.class);
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                    activity.finish();
                    activity.startActivity(intent);
                } else {
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                    EventBus.getDefault().post(new ReloadData());
                    activity.finish();
                }
            }
        } else {
            //跳转绑定手机号码界面
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("unionId", response.getData().unionId);
            // Only flg 1 is passed on as 1; every other value becomes 0.
            intent.putExtra("fromType", flg == 1 ? 1 : 0);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The remaining MainView callbacks are left empty; this screen acts only on onRegistScuess and
     * onLoginSuccess.
     */
    @Override
    public void onScuess(Objects body) {

    }

    @Override
    public void onCheckSuccess(CheckResponse response) {

    }

    @Override
    public void onCheckStatusSuccess(CheckStatesData collect) {

    }

    @Override
    public void onJobSuccess(JoblistResponse body) {

    }

    @Override
    public void onSaveSuccess(SaveResponse response) {

    }

    @Override
    public void onFail(String type) {

    }
}
