/*
 * Takes a reward payment through WeChat Pay or Alipay. The user picks a channel (WeChat by
 * default), types an amount limited by CashierInputFilter, and taps pay. The screen then builds a
 * request of token, pid and reward_price, stores PAYFROM "1" in preferences and asks the presenter
 * for order data on the chosen channel. The presenter's onWXSuccess or onAliPaySuccess starts the
 * matching SDK. A WeChat result comes back as an EventBus PayStateMessageData, and "success"
 * closes the screen. That subscription exists from onInit until onDestroy unregisters it, so the
 * two calls must stay paired.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.text.InputFilter
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.alipay.AlipayData
import com.lc.reputation.bean.PayStateMessageData
import com.lc.reputation.constant.Config
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.LiveRewardPresenter
import com.lc.reputation.mvp.view.RewardView
import com.lc.reputation.utils.AliPayHelper
import com.lc.reputation.utils.CashierInputFilter
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.wxapi.WXPayData
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.android.synthetic.main.activity_reward.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

class LiveRewardActivity : BaseRxActivity<LiveRewardPresenter>(), RewardView {
    override fun getLayoutResource(): Int {
        return R.layout.activity_reward
    }

    override fun onInit(savedInstanceState: Bundle?) {
        //注册eventBus
        EventBus.getDefault().register(this)

        rl_back.setOnClickListener {
            finish()
        }

        tv_title.text = getString(R.string.title_reward)
        rl_weixin.setOnClickListener {
            // The two rows keep the checkboxes mutually exclusive by hand. payFlg decides the
            // channel no matter which box looks checked.
            payFlg = 0
            cb_wechart.isChecked = true
            cb_zhifubao.isChecked = false
        }
        rl_zhifubao.setOnClickListener {
            payFlg = 1
            cb_wechart.isChecked = false
            cb_zhifubao.isChecked = true
        }

        // The token is read again from preferences, falling back to "0", before the pay handler
        // puts it in the request.
        Config.token = SPUtil.getString("token", "0")

        bt_reward_pay.setOnClickListener {
//调用接口
            val number = et_input_num.text.toString().trim()
            // Only emptiness is checked here; the allowed shape of the amount depends on the input
            // filter.
            if (StringUtils.isEmpty(number)) {
                ToastUtils.showShort(getString(R.string.input_mun))
            } else {
                val map = HashMap<String, String>(1)
                map["token"] = Config.token
                map["pid"] = SPUtil.getString("pId", "0")
                map["reward_price"] = number
                // The payment source is stored before either request is sent.
                SPUtil.putString(ConstantHttp.PAYFROM, "1")
                // Every value other than 0 takes the Alipay branch.
                if (payFlg == 0) {
                    mPresenter.getWXpayData(map)
                } else {
                    mPresenter.getAlipayData(map)
                }
            }
        }

        val filters = arrayOf<InputFilter>(CashierInputFilter())
        et_input_num.filters = filters
    }

    /**
     * 0 means WeChat and 1 means Alipay. It starts at 0, so WeChat is used when no row is tapped.
     */
    private var payFlg: Int = 0

    //微信支付的监听方法
    @Subscribe
    fun onPayCallBack(obj: PayStateMessageData) {
        // Any message other than "success" leaves the screen open.
        if ("success" == obj.msg) {
            finish()
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): LiveRewardPresenter {
        return LiveRewardPresenter(this, this)
    }

    /**
     * Failures are ignored here, so nothing is shown to the user.
     */
    override fun onFail(msg: String) {
    }

    override fun onAliPaySuccess(obj: AlipayData?) {
        val aliPayUtils = AliPayHelper.getInstance()
        // obj!! throws if the presenter passes null. The signed order string comes from data.sing.
        aliPayUtils.startPayment(this, obj!!.data.sing, "")
    }

    override fun onWXSuccess(obj: WXPayData?) {
        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"//appid
        // A missing responseData shows a network-error toast and stops there. A missing
        // appResponse below stops without any message.
        if (obj!!.data.responseData == null) {
            ToastUtils.showShort(getString(R.string.network_error_please_check_and_try_again))
            return
        }
        val appResponse = obj.data.responseData.appResponse
        if (appResponse != null) {
            req.partnerId = appResponse.partnerid//商家id
            req.prepayId = appResponse.prepayid
            req.packageValue = appResponse.packageX
            req.nonceStr = appResponse.noncestr
            req.timeStamp = appResponse.timestamp
            req.sign = appResponse.sign
            req.extData = ""

            // The fields copied from the server response are passed to the WeChat API instance
            // held by PYApplication.
            PYApplication.WXManager.sendReq(req)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //解除注册
        EventBus.getDefault().unregister(this)
    }
}
