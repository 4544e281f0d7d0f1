/*
 * Callbacks for online items and their payment: list and detail results, AlipayData and WXPayData
 * payment data, a BaseResponse payment result, an untyped result and error messages.
 */
package com.lc.reputation.mvp.view;

import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.wxapi.WXPayData;

public interface OnlineView extends BaseView {
    void onFail(String error);
    void onSuccess(Object result);
    void onLineSuccess(OnlineResponse result);
    void onLineDetialSuccess(OnlineDetialResponse result);
    void onAliPaySuccess(AlipayData result);
    void onWXSuccess(WXPayData result);
    void onPaySuccess(BaseResponse result);
}
