/*
 * Shows the saved phone number and the WeChat binding state, and binds a WeChat account. Tapping
 * "unbind" starts Umeng OAuth with UmThirdLogin.umAuthListener. The result comes back as a
 * LoginMessageData event on EventBus. onWxLogin sends the UnionID and the saved token to
 * BindWxPresenter.bindWx, and onSuccess then marks the account as bound both on screen and in
 * SPUtil. The EventBus register call in onInit pairs with the unregister call in onDestroy.
 */
package com.lc.reputation.activity.setting

import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.bean.LoginMessageData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.BindWxPresenter
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.UmThirdLogin
import com.lc.reputation.utils.singleClick
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_account_security.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class AccountSecurityActivity : BaseRxActivity<BindWxPresenter>(), BaseView {
    lateinit var mUmShareAPI: UMShareAPI

    override fun onInit(savedInstanceState: Bundle?) {
        mUmShareAPI = UMShareAPI.get(this)
        EventBus.getDefault().register(this)
        rl_back.setOnClickListener { finish() }
        tv_title.text = getString(R.string.account_security)
        ll_phone_bind.setOnClickListener {
            startActivity<ChangePhoneActivity>()
        }
        tv_phone_num.text = SPUtil.getString(ConstantHttp.PHONE, "")
        // IS_WX equal to "1" means bound, and any other value, including the empty default, counts
        // as unbound; the tap handler is picked from the state stored when the screen opens.
        if ("1" == SPUtil.getString(ConstantHttp.IS_WX, "")) {
            tv_cache_num.text = getString(R.string.binded)
            tv_cache_num.singleClick(800) {
                ToastUtils.showShort("您已绑定")
            }
        } else {
            tv_cache_num.text = getString(R.string.unbind)
            tv_cache_num.singleClick(800) {
                // The OAuth result does not come back here; it arrives later through the EventBus
                // event handled by onWxLogin.
                mUmShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, UmThirdLogin.umAuthListener)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_account_security
    }

    override fun bindPresenter(): BindWxPresenter {
        return BindWxPresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSuccess(obj: Any) {
        tv_cache_num.text = getString(R.string.binded)
        SPUtil.putString(ConstantHttp.IS_WX, "1")
    }

    /**
     * With the default EventBus thread mode, this runs on whichever thread posts the
     * LoginMessageData.
     */
    @Subscribe
    fun onWxLogin(obj: LoginMessageData) {
        val map = HashMap<String, String>(1)
        map["UnionID"] = obj.unionId
        // An empty string is sent if no token is saved.
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")
        mPresenter.bindWx(map)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding this destroyed activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this)
    }
}
