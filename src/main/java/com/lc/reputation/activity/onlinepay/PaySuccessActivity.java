/*
 * Shows the result of a payment, choosing between a success panel and a failure panel from a
 * boolean intent extra. The home button always opens the home page. Repay closes this screen to
 * return to the previous one. Back goes home after a success and closes the screen after a
 * failure. No presenter is bound, and the screen makes no requests.
 */
package com.lc.reputation.activity.onlinepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.easefun.polyv.commonui.R;
import com.lc.reputation.activity.HomePageActivity;

public class PaySuccessActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Intent extra key that OnlinePayActivity fills in onPaySuccess.
     */
    public static String PAY_RESULT = "isSuccess";
    private LinearLayout back;
    private TextView title;
    private boolean is_success;
    private RelativeLayout pay_success;
    private RelativeLayout pay_fail;
    private Button to_shouye;
    private Button re_pay;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // A missing extra defaults to true, so the screen then shows success.
        is_success = getIntent().getBooleanExtra(PAY_RESULT, true);
        title = findViewById(R.id.tv_title);
        back = findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        pay_success = findViewById(com.lc.reputation.R.id.rl_pay_success);
        pay_fail = findViewById(com.lc.reputation.R.id.rl_pay_fail);
        to_shouye = findViewById(com.lc.reputation.R.id.bt_to_shouye);
        to_shouye.setOnClickListener(this);
        re_pay = findViewById(com.lc.reputation.R.id.bt_repay);
        re_pay.setOnClickListener(this);
        back.setOnClickListener(this);
        // Exactly one of the two panels is visible, and the title text matches it.
        if (is_success) {
            title.setText(getResources().getString(com.lc.reputation.R.string.pay_success));
            pay_success.setVisibility(View.VISIBLE);
            pay_fail.setVisibility(View.GONE);
        } else{
            title.setText(getResources().getString(com.lc.reputation.R.string.pay_fail));
            pay_success.setVisibility(View.GONE);
            pay_fail.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.lc.reputation.R.color.white)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lc.reputation.R.id.bt_to_shouye:
                // Home opens without finishing this screen, so it stays in the back stack.
                startActivity(new Intent(this, HomePageActivity.class));
                break;
            case com.lc.reputation.R.id.bt_repay:
                // Finishing returns to the screen that opened this one, which stays open after
                // starting it.
                finish();
                break;
            case com.hyphenate.helpdesk.R.id.rl_back:
                if (is_success) {
                    startActivity(new Intent(this, HomePageActivity.class));
                } else{
                    finish();
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Returns null because this screen needs no presenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_pay_result;
    }

}
