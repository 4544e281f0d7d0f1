/*
 * Settings screen that wires each row of its layout to an action in onInit: a
 * download-over-mobile-data toggle, a cache size label that clears the cache after confirmation,
 * links to push, about and account screens, a store rating link, and logout. Settings are read and
 * written through SPUtil under ConstantHttp keys, so the values shown here are shared with other
 * screens. onResume refreshes the push hint each time the screen comes back to the front. The
 * confirm dialog is kept in a field so that onDestroy can release it.
 */
package com.lc.reputation.activity.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.dialog.ClickCallback
import com.base.app.common.utils.AppManager
import com.base.app.common.utils.StringUtils
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.activity.HomePageActivity
import com.lc.reputation.activity.login.WelcomActivity
import com.lc.reputation.bean.AudioTypeData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.MainPresenter
import com.lc.reputation.utils.DataCleanManager
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.view.CommonDialog

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class SettingActivity :
    BaseRxActivity<MainPresenter>() {
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun bindPresenter(): MainPresenter {
        return MainPresenter(null, this)
    }

    /**
     * Holds only the most recent dialog. Each cache click builds a new one and replaces this
     * reference, so onDestroy releases only the last one.
     */
    private var commonDialog: CommonDialog? = null
    override fun onInit(savedInstanceState: Bundle?) {
        //返回键
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        //标题
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.setting)
        //4g开关设置
        findViewById<CheckBox>(R.id.cb_4g_on).isChecked=SPUtil.getObject(
            ConstantHttp.DOWNLOAD4G, false) as Boolean
        // The stored value is applied before this listener is attached, so loading it does not
        // write it back. Every later toggle is saved at once.
        findViewById<CheckBox>(R.id.cb_4g_on).setOnCheckedChangeListener { _, isChecked->
            SPUtil.putObject(ConstantHttp.DOWNLOAD4G, isChecked)
        }
        //缓存大小
        findViewById<TextView>(R.id.tv_cache_num).text = DataCleanManager.getTotalCacheSize(PYApplication.instance())
        //清除缓存
        findViewById<TextView>(R.id.tv_cache_num).setOnClickListener {
            commonDialog = CommonDialog(this,"你确定清除本地缓存吗？")
            commonDialog!!.show(object :ClickCallback{
                override fun clickCallBack(t: Any?) {
                }

                override fun clickPositiveBtn() {
                    // The size is computed again after clearing rather than set to zero, so the
                    // label shows whatever getTotalCacheSize now reports.
                    DataCleanManager.clearAllCache(PYApplication.instance())
                    findViewById<TextView>(R.id.tv_cache_num).text = DataCleanManager.getTotalCacheSize(PYApplication.instance())
                }
            })
        }
        //推送设置
        findViewById<LinearLayout>(R.id.ll_push_set).setOnClickListener {
            startActivity<PushSettingActivity>()
        }
        //关于我们
        findViewById<TextView>(R.id.tv_about_us).setOnClickListener {
            startActivity<AboutUsActivity>()
        }
        //账号安全
        findViewById<TextView>(R.id.tv_account_security).setOnClickListener {
            startActivity<AccountSecurityActivity>()
        }
        //评分
        findViewById<TextView>(R.id.tv_emba_score).setOnClickListener {
            // An empty market package leaves the intent without a target package, so any installed
            // app that handles market: links can open it.
            launchAppDetail("com.lc.reputation", "");
        }
        //没有token需要隐藏掉
        if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))){
            // With no stored token, logout and account security are hidden. Otherwise both are
            // shown again.
            findViewById<TextView>(R.id.tv_logout).visibility=View.GONE
            findViewById<TextView>(R.id.tv_account_security).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_logout).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_account_security).visibility=View.VISIBLE
        }
        //登出
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // Posts an AudioTypeData event with isPlay set to 1 to the default EventBus before the
            // session is torn down.
            var audioTypeData = AudioTypeData()
            audioTypeData.isPlay=1
            EventBus.getDefault().post(audioTypeData)
            // Wipes every stored preference, not only the token. The 4G and push settings are
            // cleared as well.
            SPUtil.clear()
            //退出环信
            ChatClient.getInstance().logout(true, object: Callback {
                override fun onSuccess() {
                }

                override fun onProgress(progress: Int, status: String?) {
                }

                override fun onError(code: Int, error: String?) {
                }
            })
            // HomePageActivity is finished before WelcomActivity starts, and this screen then
            // finishes itself, so Back cannot return to a logged-in screen.
            AppManager.getInstance().finishActivity(HomePageActivity::class.java)
            startActivity<WelcomActivity>()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // PUSH_ON defaults to true. The hint is blank while push is on and shows push_hint while
        // it is off.
        if ((SPUtil.getObject(ConstantHttp.PUSH_ON, true) as Boolean)) {
            findViewById<TextView>(R.id.tv_push_hint).text = ""
        } else {
            findViewById<TextView>(R.id.tv_push_hint).text = getString(R.string.push_hint)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_setting
    }

     fun launchAppDetail(appPkg: String, marketPkg: String?) {
        try {
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Safe-call, because the field stays null if the cache dialog was never opened.
        commonDialog?.destroy()
    }
}
