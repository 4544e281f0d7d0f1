/*
 * Takes a phone number for binding to the unionId passed in by the caller and asks RegistPresenter
 * to send a verification code for it. The base class calls onInit, which wires the views, and
 * bindPresenter, which creates the presenter; clicks then go through onClick. Of the MainView
 * callbacks, only onRegistScuess does any work: it forwards the number, the unionId and the
 * caller's fromType to CodeActivity. The agreement links open HTMLActivity with a title and a url.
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
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.RegistPresenter;
import com.lc.reputation.mvp.view.MainView;

import java.util.Objects;

/**
 *绑定手机
 */

public class BindPhoneActivity extends BaseRxActivity<RegistPresenter> implements View.OnClickListener, MainView {

    private TextView yhxy, yszc,tvWxxy;
    private LinearLayout back;
    private Button sendcode;
    /**
     * Captured at click time and read again in onRegistScuess, so the number forwarded is the one
     * that was submitted, even if the field is edited afterwards.
     */
    private String phone_num;
    private EditText phoneNumber;
    private ImageView wx;
    private String yzm;
    private CheckBox cbAgree;
    private int flg = 0;
    /**
     * Both come from the launching Intent; fromType falls back to 0 when the extra is absent.
     */
    private String unionId;
    private int fromType;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        initviews();
    }

    @Override
    protected RegistPresenter bindPresenter() {
        // The activity is passed both as context and as MainView, so presenter results come back
        // through the callbacks below.
        return new RegistPresenter(this, this);
    }

    private void initviews() {
        // Read before any click is possible, so onRegistScuess always has them ready to forward.
        unionId = getIntent().getStringExtra("unionId");
        fromType =getIntent().getIntExtra("fromType",0);

        back = findViewById(R.id.rl_back);
        phoneNumber = findViewById(com.lc.reputation.R.id.et_regist_phone);
        sendcode = findViewById(com.lc.reputation.R.id.bt_sendcode);
        yhxy = findViewById(com.lc.reputation.R.id.tv_yhxyr);
        yszc = findViewById(com.lc.reputation.R.id.tv_yszcr);
        wx = findViewById(com.lc.reputation.R.id.iv_wx);
        tvWxxy = findViewById(com.lc.reputation.R.id.tv_wxxy);
        cbAgree = findViewById(com.lc.reputation.R.id.cb_agree);

        // The checkbox gets no listener; its state is only polled when the send button is pressed.
        back.setOnClickListener(this);
        sendcode.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        yszc.setOnClickListener(this);
        tvWxxy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lc.reputation.R.id.bt_sendcode:
                phone_num = phoneNumber.getText().toString();
                LogUtils.i("phone", phone_num);
                // Checks run in order: an empty field shows edit_number, a length other than 11
                // shows wrrong_number, and an unticked agreement shows user_agree_text. Only then
                // is the request sent; for example, a 10-digit entry stops at the length check.
                if (phone_num != null && !phone_num.equals("")) {
                    if (phone_num.length() == 11) {
                        if (cbAgree.isChecked()) {
                            mPresenter.Regist(phone_num);
                        } else {
                            ToastUtils.showShort(getString(com.lc.reputation.R.string.user_agree_text));
                        }
                    } else {
                        Toast.makeText(mContext, com.lc.reputation.R.string.wrrong_number, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, com.lc.reputation.R.string.edit_number, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_back:
                // Hides the soft keyboard before finishing, so it does not stay up over the
                // previous screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case com.lc.reputation.R.id.tv_yhxyr:
                // Each agreement link opens HTMLActivity with a "title" and a "url" extra.
                startActivity(new Intent(this, HTMLActivity.class).putExtra("title", "《用户协议》").putExtra("url", ConstantHttp.USER_AGGREMENT));
                break;
            case com.lc.reputation.R.id.tv_yszcr:
                startActivity(new Intent(this, HTMLActivity.class).putExtra("title", getResources().getString(com.lc.reputation.R.string.regist7)).putExtra("url", ConstantHttp.PRIVACY_POLICY));
                break;
            case com.lc.reputation.R.id.tv_wxxy:
                startActivity(new Intent(this, HTMLActivity.class).putExtra("title", getResources().getString(com.lc.reputation.R.string.regist10)).putExtra("url", ConstantHttp.WX_PRIVACY_POLICY));
                break;

            default:
                break;
        }
    }


    @Override
    public void onScuess(Objects objects) {

    }

    @Override
    public void onFail(String errorinfo ) {

    }

    @Override
    public void onRegistScuess(RegistResponse registResponse) {
        // The caller's fromType goes out under "flg", and "fromType" is fixed at 3. CodeActivity
        // uses 3 to choose the bind request, then restores the original value from flg to decide
        // where to go next.
        Intent intent = new Intent(this, CodeActivity.class);
        intent.putExtra("phone_num", phone_num);
        intent.putExtra("unionId", unionId);
        intent.putExtra("flg", fromType);
        intent.putExtra("fromType", 3);
        startActivity(intent);
    }

    @Override
    public void onCheckSuccess(CheckResponse checkResponse) {

    }

    @Override
    public void onLoginSuccess(CheckResponse checkResponse) {

    }

    @Override
    public void onJobSuccess(JoblistResponse joblistResponse) {

    }

    @Override
    public void onSaveSuccess(SaveResponse saveResponse) {

    }

    @Override
    public void onCheckStatusSuccess(CheckStatesData checkStatesData) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white bar, with the layout fitted to the system windows.
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(com.lc.reputation.R.color.white).init();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id looked up in initviews.
        return com.lc.reputation.R.layout.activity_bind_phone;
    }
}
