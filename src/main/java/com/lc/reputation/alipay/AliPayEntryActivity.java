/*
 * Receives a payment result code through onResp, shows the outcome in a short toast and then
 * closes itself.
 */
package com.lc.reputation.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.event.OrderPayEvent;
import com.base.app.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 支付宝支付回调
 */
public class AliPayEntryActivity extends BaseRxActivity {
    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one instead of the
        // launch intent.
        setIntent(intent);
    }

    public void onResp(String code) {

        Timber.tag("AliPayAPI").w("onResp() ...... %s", code);

        // Only "9000" posts the sticky OrderPayEvent(true), so subscribers that register later
        // still receive it; "6001" and any other code only show a toast, and finish runs in all
        // three cases.
        if ("9000".equals(code)) {

            ToastUtils.showShort("支付成功");
            EventBus.getDefault().postSticky(new OrderPayEvent(true));

        } else if ("6001".equals(code)) {

            ToastUtils.showShort("支付取消");
        } else {

            ToastUtils.showShort("支付失败");
        }

        finish();
    }
}
