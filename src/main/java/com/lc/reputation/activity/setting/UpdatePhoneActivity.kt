/*
 * Phone-change screen. The send-code button checks that the typed number is present and matches
 * RegExpUtil.isMobile; on failure it shows a toast and stops, otherwise it asks
 * VerificationPresenter for a code. The activity is the presenter's BaseView. On success it opens
 * CodeActivity with fromType 2 and the number, and onFail does nothing.
 */
package com.lc.reputation.activity.setting

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.RegExpUtil
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.activity.login.CodeActivity
import com.lc.reputation.mvp.presenter.VerificationPresenter
import com.lc.reputation.mvp.view.BaseView

import org.jetbrains.anko.startActivity

/**
 * 修改手机
 */
class UpdatePhoneActivity : BaseRxActivity<VerificationPresenter>(), BaseView {
    override fun onInit(savedInstanceState: Bundle?) {
        //返回键
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.bt_sendcode).setOnClickListener {
            checkPhone()
        }
    }

    private fun checkPhone() {
        // The empty check runs first, so isMobile only ever sees non-empty text.
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_phonenumber).text)) {
            ToastUtils.showShort(getString(R.string.edit_number))
            return
        }
        if (!RegExpUtil.isMobile(findViewById<EditText>(R.id.et_phonenumber).text.toString())) {
            ToastUtils.showShort(getString(R.string.wrrong_number))
            return
        }
        mPresenter.getVerificationCode(
            findViewById<EditText>(R.id.et_phonenumber).text.toString()
        )
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun bindPresenter(): VerificationPresenter {
        return VerificationPresenter(this, this)
    }

    /**
     * The number is read from the field again here, so it is whatever the field holds when the
     * callback arrives, not necessarily the number that was sent.
     */
    override fun onSuccess(obj: Any) {
        startActivity<CodeActivity>(
            "fromType" to 2,
            "phone_num" to findViewById<EditText>(R.id.et_phonenumber).text.toString()
        )
    }

    override fun onFail(msg: String) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_update_phone
    }
}
