/*
 * Shows the phone number saved in SPUtil and opens UpdatePhoneActivity when the change button is
 * tapped. It has no view callbacks and makes no presenter calls.
 */
package com.lc.reputation.activity.setting

import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.MainPresenter
import com.lc.reputation.utils.SPUtil
import kotlinx.android.synthetic.main.activity_change_phone.*
import org.jetbrains.anko.startActivity

class ChangePhoneActivity : BaseRxActivity<MainPresenter>() {
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener { finish() }
        tv_title.text = getString(R.string.change_phone)
        tv_change_num.setOnClickListener {
            startActivity<UpdatePhoneActivity>()
        }
        // Read from SPUtil under ConstantHttp.PHONE, and an empty string is shown if none is
        // saved.
        tv_now_phone.text = SPUtil.getString(ConstantHttp.PHONE, "")
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_change_phone
    }

    override fun bindPresenter(): MainPresenter {
        // A MainPresenter with a null first argument is returned for the base class; nothing in
        // this file calls it.
        return MainPresenter(null, this)
    }
}
