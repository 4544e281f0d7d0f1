/*
 * Screen shown while the user's account is under review. onInit sizes the image, shows the number
 * passed in the Intent and immediately requests the review status with the saved token.
 * onCheckStatusSuccess fills in the contact number, review number, work time, tip and status name,
 * then saves the status code. The refresh button repeats the same request; the experience button
 * and the back key both lead to HomePageActivity.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.JoblistPresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.SPUtil;

import java.util.Objects;

/**
 * 审核中页面
 */
public class CheckActivity extends BaseRxActivity<JoblistPresenter> implements View.OnClickListener, MainView {
    private Button refresh;
    private Button experience;
    private String checknumber;
    private String token;
    private TextView cnumber;
    private TextView status;
    private TextView phone_number;
    private ImageView iv_check;
    private TextView tv_worktime;
    private TextView tv_thank;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Screen height is read so the image's top margin scales with the display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        iv_check = findViewById(R.id.iv_check);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_check.getLayoutParams();
        // The margin is about 19.34% of the screen height, truncated to an int; for example, 1920
        // px gives 371.33, which becomes 371 px.
        params.topMargin = (int) (height * 0.1934033f);
        iv_check.setLayoutParams(params);
        checknumber = getIntent().getStringExtra("checknumber");
        experience = findViewById(R.id.bt_experience);
        experience.setOnClickListener(this);
        cnumber = findViewById(R.id.tv_cnumber);
        // Shows the number from the Intent at once; a successful status response later overwrites
        // it with the server's value.
        cnumber.setText(checknumber);
        refresh = findViewById(R.id.bt_refresh);
        refresh.setOnClickListener(this);
        status = findViewById(R.id.tv_check);
        phone_number = findViewById(R.id.contact_number);
        tv_worktime = findViewById(R.id.tv_worktime);
        tv_thank = findViewById(R.id.tv_thank);
        // If no token has been saved, "0" is sent instead.
        token = SPUtil.getString("token", "0");
        // The request is sent during onInit, without any user action; its result arrives in
        // onCheckStatusSuccess.
        mPresenter.GetCheckStates(token);
    }

    @Override
    protected JoblistPresenter bindPresenter() {
        return new JoblistPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_experience:
                startActivity(new Intent(this, HomePageActivity.class));
                break;
            case R.id.bt_refresh:
                // Refresh reuses the token read in onInit rather than reading it again.
                mPresenter.GetCheckStates(token);
                break;
            default:
                break;
        }
    }


    @Override
    public void onScuess(Objects objects) {

    }

    @Override
    public void onFail(String errorinfo) {

    }

    @Override
    public void onRegistScuess(RegistResponse registResponse) {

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
        // success is compared as the string "200". Any other value shows the server message and
        // returns early, so the views keep their old text and no status is saved.
        if (!"200".equals(checkStatesData.success)) {
            ToastUtils.showShort(checkStatesData.message);
            return;
        }
        // Every view is overwritten from the same data object, including cnumber, which first held
        // the Intent value.
        phone_number.setText(checkStatesData.getData().getTel());
        cnumber.setText(checkStatesData.getData().getNumber());
        tv_worktime.setText(checkStatesData.getData().getWork_time());
        tv_thank.setText(checkStatesData.getData().getTip());
        status.setText(checkStatesData.getData().getStatus_name());
        //保存当前用户状态
        SPUtil.putString(ConstantHttp.STATUS, String.valueOf(checkStatesData.getData().getStatus()));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. HomePageActivity is then started, so leaving this
        // screen always lands there.
        super.onBackPressed();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must provide iv_check inside a RelativeLayout, because onInit casts its
        // layout params to that type.
        return R.layout.activity_checking;


    }
}
