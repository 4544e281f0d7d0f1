/*
 * Shows whether the system allows this app to post notifications, and opens the app's system
 * settings page through RegexUtil.toSelfSetting on tap. The switch lives outside the app, so
 * onResume reads it again each time the screen becomes visible, including on return from settings.
 * It saves the result under PUSH_ON and updates the label.
 */
package com.lc.reputation.activity.setting

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.MainPresenter
import com.lc.reputation.utils.RegexUtil
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.singleClick
import kotlinx.android.synthetic.main.activity_push_setting.*

class PushSettingActivity : BaseRxActivity<MainPresenter>() {
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener { finish() }
        tv_title.text = getString(R.string.title_push_setting)
        ll_setting.singleClick(800) {
            RegexUtil.toSelfSetting(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // areNotificationsEnabled reports the system-level switch for this app, so a change made
        // in the settings page is seen here on return.
        val on = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // The value is saved on every resume, so the stored value matches the last check made on
        // this screen.
        SPUtil.putObject(ConstantHttp.PUSH_ON, on)
        initChecked(on)
    }

    // Only the label text changes here; the checked state of cb_push_on is never set in this file.
    private fun initChecked(isChecked: Boolean) {
        if (isChecked) {
            cb_push_on.text = getString(R.string.push_opened)
        } else {
            cb_push_on.text = getString(R.string.push_closed)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_push_setting
    }

    override fun bindPresenter(): MainPresenter {
        return MainPresenter(null, this)
    }
}
