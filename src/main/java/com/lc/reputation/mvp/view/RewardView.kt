/*
 * Reward payment callbacks that deliver nullable AlipayData or WXPayData order data, or a failure
 * message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.alipay.AlipayData
import com.lc.reputation.wxapi.WXPayData

interface RewardView : BaseView {
    fun onAliPaySuccess(obj: AlipayData?)
    fun onWXSuccess(obj: WXPayData?)
    fun onFail(msg: String)
}
