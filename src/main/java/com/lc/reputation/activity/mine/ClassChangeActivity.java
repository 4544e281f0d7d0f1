/*
 * Lets the user type a redemption code and submit it through AlreadyPresenter.changeClass, and
 * links to a web page with the redemption rules. The title and secondary button of the shared
 * header layout are reused for this screen. A successful response shows the server message,
 * returns RESULT_OK to the caller and closes the screen. AlreadyBuyActivity starts this screen for
 * a result and reloads its first page when it returns. A failure only shows a toast.
 */
package com.lc.reputation.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AlreadyPresenter;
import com.lc.reputation.mvp.view.AlreadyView;
import com.lc.reputation.utils.SPUtil;

public class ClassChangeActivity extends BaseRxActivity<AlreadyPresenter> implements AlreadyView, View.OnClickListener {

    private LinearLayout back;
    private TextView title;
    private TextView change_rule;
    private Button duihuan;
    /**
     * Read from shared preferences in onInit, with "0" as the default, and sent together with the
     * code.
     */
    private String token;
    private EditText et_duihuan;
    private String message;
    private String duihuanma;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token = SPUtil.getString("token", "0");
        back = (LinearLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.change));
        change_rule = (TextView) findViewById(R.id.tv_buy_class);
        change_rule.setVisibility(View.VISIBLE);
        change_rule.setText(getResources().getString(R.string.change_rule));
        change_rule.setOnClickListener(this);
        duihuan = (Button) findViewById(R.id.bt_change);
        duihuan.setOnClickListener(this);
        et_duihuan = (EditText) findViewById(R.id.et_change);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.change_title).statusBarDarkFont(true, 0.2f)  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，
                .init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_class_change;
    }

    @Override
    protected AlreadyPresenter bindPresenter() {
        return new AlreadyPresenter(this, this);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The server's message text is shown as it arrives and is also kept in a field.
        message = baseResponse.message;
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // setResult must come before finish so that the caller's onActivityResult receives
        // RESULT_OK. The launching intent is passed back as the result data.
        ClassChangeActivity.this.setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onAlreadySuccess(AlreadylistResponse object) {

    }

    @Override
    public void onInvoiceSuccess(InvoiceResponse object) {

    }

    @Override
    public void onInvoiceInfoSuccess(InvoiceInfoResponse object) {

    }

    /**
     * Failures show the error message and leave the screen open.
     */
    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_buy_class:
                Intent intent = new Intent(this, HTMLActivity.class);
                // HTMLActivity receives the rules address and the page title through the "url" and
                // "title" extras.
                intent.putExtra("url", ConstantHttp.CHANGE_CLASS_RULE);
                intent.putExtra("title", getResources().getString(R.string.change_rule));
                startActivity(intent);
                break;
            case R.id.bt_change:
                // The code is read exactly as typed, at the moment of the click.
                duihuanma = et_duihuan.getText().toString();
                // Empty input never reaches the presenter. The user is prompted with the
                // enter_duihuan string instead.
                if (!StringUtils.isEmpty(duihuanma)) {
                    mPresenter.changeClass(token, duihuanma);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.enter_duihuan), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
