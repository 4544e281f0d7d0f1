/*
 * Splash screen that decides where the app starts. On first run on API 23 and above, an agreement
 * dialog must be accepted. Confirming stores the first-run flag as false, calls the application's
 * initSDK and then starts the fade-in. Cancelling revokes JCollectionAuth and closes the screen.
 * Every other launch goes straight to initDo. That method fades the splash image in over three
 * seconds, then opens WelcomActivity when no token is stored, or HomePageActivity otherwise, and
 * finishes itself.
 */
package com.lc.reputation.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.jiguang.api.utils.JCollectionAuth
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.activity.login.WelcomActivity
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.BasePresenter
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.view.AgreementTextDialog
import kotlinx.android.synthetic.main.activity_flash.*
import org.jetbrains.anko.startActivity

class FlashActivity : BaseRxActivity<BasePresenter>() {
    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        // requestWindowFeature only takes effect before the content view is added, so this relies
        // on being called ahead of that.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_flash
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The default of true makes a missing key count as a first run.
        val isFirst = SPUtil.getObject(ConstantHttp.IS_FIRST, true, "firstIn") as Boolean
        // Below API 23 the dialog is never shown and the flag is never written, so every launch
        // there goes directly to initDo.
        if (isFirst && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val agreementDialog = AgreementTextDialog(this)
            agreementDialog.setListener(object : AgreementTextDialog.OnConfirmListener {
                override fun confirm() {
                    // The flag is written before SDK setup so later launches skip the dialog.
                    SPUtil.putObject(ConstantHttp.IS_FIRST, false, "firstIn")
                    (application as PYApplication).initSDK()
                    initDo()
                }

                override fun cancel() {
                    // The flag is left untouched here, so the dialog appears again on the next
                    // launch.
                    cancelInitSdk()
                    finish()
                    agreementDialog.dismiss()
                }

            })
            agreementDialog.show()
        }else{
            initDo()
        }
    }

    private fun initSdk() {
        JCollectionAuth.setAuth(this, true) // 初始化简单认证权限
    }

    private fun cancelInitSdk(){
        JCollectionAuth.setAuth(this, false) // 撤销简单认证权限
    }

    /**
     * 检查相关权限
     */
    private fun getPermission() {
        // Only permissions not yet granted are collected, and all of them are requested in one
        // call under REQUEST_PHONE_PERMISSIONS. When nothing is missing, the splash continues at
        // once.
        val permissionList = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.CALL_PHONE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (permissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionList.toTypedArray(),
                ConstantHttp.REQUEST_PHONE_PERMISSIONS
            )
        } else {
            initDo()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Proceeds whether or not the permissions were granted. An empty grantResults, as with an
        // interrupted request, leaves the screen waiting.
        if (requestCode == ConstantHttp.REQUEST_PHONE_PERMISSIONS && grantResults.isNotEmpty()) {
            initDo()
        }

    }

    private fun initDo() {
        // 淡入动画
        val alphaAnim = AlphaAnimation(0.1f, 1.0f)
        // Alpha rises from 0.1 to 1.0 over 3000 ms, and navigation waits for this to finish.
        alphaAnim.duration = 3000
        iv_splash.startAnimation(alphaAnim)

        // The listener is attached in the same call, before any frame of the animation is drawn,
        // so onAnimationEnd is still delivered.
        alphaAnim.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // A token of "" (the default when none is saved) sends the user to WelcomActivity.
                // Finishing afterwards keeps the splash off the back stack.
                if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                    this@FlashActivity.startActivity<WelcomActivity>()
                } else {
                    this@FlashActivity.startActivity<HomePageActivity>()
                }
                finish()
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
    }
}
