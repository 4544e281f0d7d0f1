/*
 * Shows the about screen: the app version from FileUtil, two links that open CommonWebActivity
 * with a url and a title extra, and a service phone, email and logo fetched through
 * AboutUsPresenter. onInit wires the click handlers first and then starts the request, and the
 * presenter answers through onSuccess or onFail. onSuccess stores the phone in tel, and the dial
 * handler reads tel later, so that field links the response to the click.
 */
package com.lc.reputation.activity.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.bumptech.glide.Glide
import com.lc.reputation.R
import com.lc.reputation.activity.CommonWebActivity
import com.lc.reputation.bean.AboutUsData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.AboutUsPresenter
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.FileUtil
import kotlinx.android.synthetic.main.activity_about_us.*
import org.jetbrains.anko.startActivity

class AboutUsActivity : BaseRxActivity<AboutUsPresenter>(), BaseView {
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener { finish() }
        tv_title.text = getString(R.string.about_us)
        tv_now_version.text = "V ${FileUtil.getVerName(this)}"
        tv_user_agreement.setOnClickListener {
            startActivity<CommonWebActivity>(
                "url" to ConstantHttp.USER_AGGREMENT,
                "title" to getString(R.string.user_agreement)
            )
        }
        tv_privacy_policy.setOnClickListener {
            startActivity<CommonWebActivity>(
                "url" to ConstantHttp.PRIVACY_POLICY,
                "title" to getString(R.string.privacy_policy)
            )
        }
        ll_service_call.setOnClickListener {
            // Until onSuccess has stored a phone, tel is null and a tap on the service row does
            // nothing.
            if (tel != null) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                val availableIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                startActivity(availableIntent)
            }
        }
        // The request is made after every listener is set, so a fast response finds the views
        // ready.
        mPresenter.getAboutUsData()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar icons over the toolbar; 0.2f is the status bar alpha ImmersionBar uses
        // when the device cannot darken the icons.
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Written only in onSuccess and read only by the dial click handler.
     */
    private var tel: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_about_us
    }

    override fun bindPresenter(): AboutUsPresenter {
        return AboutUsPresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSuccess(obj: Any) {
        // The cast assumes the presenter always passes AboutUsData; any other type throws
        // ClassCastException.
        val aboutUsData = obj as AboutUsData
        tel = aboutUsData.data.phone
        tv_service_num.text = tel
        tv_email.text = aboutUsData.data.email
        // The bundled logo shows while loading and stays if the remote logo fails to load.
        Glide.with(this).load(aboutUsData.data.logo)
            .placeholder(R.mipmap.ic_logo_about_us)
            .error(R.mipmap.ic_logo_about_us)
            .into(iv_aboutus_logo)
    }
}
