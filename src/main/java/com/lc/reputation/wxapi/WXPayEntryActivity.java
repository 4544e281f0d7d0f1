/*
 * Receives WeChat's pay result. onInit and onNewIntent pass the intent to the shared WXManager,
 * which calls onResp. A result other than a successful payment finishes the screen at once. A
 * successful membership payment waits for the presenter, whose onPaySuccess or onFail ends the
 * screen.
 */
package com.lc.reputation.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.onlinepay.PaySuccessActivity;
import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.PayStateMessageData;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.OnlinePresenter;
import com.lc.reputation.mvp.view.OnlineView;
import com.lc.reputation.utils.SPUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: WeChat opens this screen with the result of a PayReq sent through
 * PYApplication.WXManager. A paid reward (PAYFROM "1") is told to LiveRewardActivity through
 * PayStateMessageData; a paid membership (PAYFROM "0") is reported through PAY_SUCCESS and then
 * shown on PaySuccessActivity.
 */
public class WXPayEntryActivity extends BaseRxActivity<OnlinePresenter> implements IWXAPIEventHandler, OnlineView {

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected OnlinePresenter bindPresenter() {
        return new OnlinePresenter(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        PYApplication.Companion.getWXManager().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PYApplication.Companion.getWXManager().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response that is not a payment just closes the screen.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Any PAYFROM other than "1", including a missing one read as "", takes the membership
            // path. onFail also closes the screen.
            if ("1".equals(SPUtil.getString(ConstantHttp.PAYFROM, ""))) {
                PayStateMessageData messageData = new PayStateMessageData();
                messageData.msg = "success";
                EventBus.getDefault().post(messageData);
                finish();
            } else {
                // onPaySuccess finishes this screen once the server has answered.
                mPresenter.paySuccess(SPUtil.getString(ConstantHttp.TOKEN, ""));
            }
        } else {
            // A cancel shows its own toast, and any other error code shows pay_fail.
            ToastUtils.showShort(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? "支付取消" : getString(R.string.pay_fail));
            finish();
        }
    }

    /**
     * The server's answer to PAY_SUCCESS decides the panel of PaySuccessActivity, as on
     * OnlinePayActivity; only an answer of 200 makes the user a member.
     */
    @Override
    public void onPaySuccess(BaseResponse data) {
        // success is compared as text, so only "200" counts. In that case STATUS "2" is saved; any
        // other answer shows the server's message instead.
        boolean paid = "200".equals(data.success);
        if (paid) {
            SPUtil.putString(ConstantHttp.STATUS, "2");
        } else {
            ToastUtils.showShort(data.message);
        }
        // PaySuccessActivity opens whatever the answer was, and PAY_RESULT tells it which panel to
        // show.
        startActivity(new Intent(this, PaySuccessActivity.class).putExtra(PaySuccessActivity.PAY_RESULT, paid));
        finish();
    }

    @Override
    public void onFail(String error) {
        finish();
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onLineSuccess(OnlineResponse result) {
    }

    @Override
    public void onLineDetialSuccess(OnlineDetialResponse result) {
    }

    @Override
    public void onAliPaySuccess(AlipayData result) {
    }

    @Override
    public void onWXSuccess(WXPayData result) {
    }
}
