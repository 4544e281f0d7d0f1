/*
 * Shows a course appointment screen: it takes a course id from the launching intent, asks the
 * presenter for the course data, and fills a background image, an intro web page and a booking
 * button from the result in onSuccess. When a token is stored and the server flag is_ling is 1,
 * the button is shown as already booked and disabled. Otherwise the button either books through
 * the presenter or sends the user to login. A countdown view runs for rest_time, and when it
 * completes, or when no time is left, changeTingkeState turns a booked course's button into a
 * watch button. A separate service button opens a customer-service chat, logging into the chat
 * client first when needed.
 */
package com.lc.reputation.activity.course

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.CourseAppointmentData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.presenter.CourseAppointmentPresenter
import com.lc.reputation.mvp.view.CourseAppointmentView
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.live.PolyvUtils
import com.lc.reputation.view.CountDownTextureView
import com.lc.reputation.view.MyWebViewClient

import org.jetbrains.anko.startActivity

class CourseAppointmentActivity : BaseRxActivity<CourseAppointmentPresenter>(), CourseAppointmentView, CountDownTextureView.EasyCountDownListener {

    /**
     * Set in onInit from the "id" extra and reused for the data fetch, the booking request and the
     * watch call.
     */
    private lateinit var id:String
    /**
     * Stays empty until onSuccess copies it from the server data; the watch button checks it for
     * emptiness before using it.
     */
    private var live_addr = ""
    /**
     * Copied from the server in onSuccess; both the button setup and changeTingkeState treat only
     * the value 1 as booked.
     */
    private var is_ling = 0

    /**
     * Written in the click handlers but never read in this class.
     */
    private var isLogin = false

    override fun getLayoutResource(): Int = R.layout.activity_appointment_course

    override fun onResume() {
        super.onResume()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_online_detail)

        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }

        val intent = intent
        id = intent.getStringExtra("id")

        // The request starts as soon as the id is read; its result comes back through onSuccess or
        // onFail.
        mPresenter.getAppointmentData(id)

        findViewById<TextView>(R.id.tv_appointment_title).setOnClickListener { startActivity<OnlineActivity>()

        }
        findViewById<TextView>(R.id.tv_service).setOnClickListener {

            // A non-empty stored token is what counts as logged in here; the booking button uses
            // the same check.
            if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                // The IM_LOGIN flag is kept in SPUtil, so the chat login below runs only while the
                // flag is false.
                val imLoggedIn = SPUtil.getObject(ConstantHttp.IM_LOGIN, false) as Boolean

                if (imLoggedIn) {
                    var service = IntentBuilder(PYApplication.instance()).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build()
                    mContext.startActivity(service)
                } else {
                    // 客服账号未登录时先登录，成功后再打开客服会话
                    ChatClient.getInstance().login(SPUtil.getString(ConstantHttp.SERVICE_NAME, ""), SPUtil.getString(ConstantHttp.SERVICE_PASSWORD, ""), object : Callback {
                        override fun onSuccess() {
                            SPUtil.putObject(ConstantHttp.IM_LOGIN, true)
                            var service = IntentBuilder(PYApplication.instance()).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build()
                            mContext.startActivity(service)
                        }

                        override fun onError(i: Int, s: String) {
                            // An "already logged in" error is handled like a success: the chat
                            // opens and the flag is stored. Any other error leaves the flag false,
                            // so the next tap tries the login again.
                            if ("User is already login" == s) {
                                var service = IntentBuilder(PYApplication.instance()).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build()
                                mContext.startActivity(service)
                                SPUtil.putObject(ConstantHttp.IM_LOGIN, true)
                            }
                        }

                        override fun onProgress(i: Int, s: String) {
                        }

                    })
                }

            } else {
                isLogin = false
                startActivity<LoginActivity>("fromPage" to 1)
            }
        }

        initWebSetting()

    }

    private fun initWebSetting() {
        val settings = findViewById<WebView>(R.id.wv_appolintment).settings
        // Every setting is skipped if the WebView returns no settings object.
        if (settings != null) {
            settings.setJavaScriptEnabled(true)// 设置支持javascript脚本
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)// 不使用缓存
            settings.setDomStorageEnabled(true)// 开启DOM存储
            settings.setDatabaseEnabled(true)// 开启数据库缓存
            settings.setAppCacheEnabled(true)// 开启Application Caches功能
            settings.setAllowFileAccess(true)// 设置允许访问文件数据
            settings.setSupportZoom(false)// 设置是否可以支持缩放
            settings.setBuiltInZoomControls(false)// 不使用内置的缩放机制
            // 不允许file URL中的JS脚本读取其他本地文件
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.setDefaultTextEncodingName("utf-8")//设置默认的文本编码名称
            settings.setUseWideViewPort(true)//使用网页的viewport设置
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            //设置WebView布局方式
            settings.setLoadWithOverviewMode(true)
            //将页面自适应手机屏幕
        }

        // The client is given the course_webView view from the layout.
        findViewById<WebView>(R.id.wv_appolintment).webViewClient = MyWebViewClient(findViewById(R.id.course_webView))

    }

    override fun bindPresenter(): CourseAppointmentPresenter = CourseAppointmentPresenter(this, this)

    override fun onSuccess(obj: CourseAppointmentData) {
        val data = obj.data

        live_addr=data.live_addr
        val bgUrl = data.live_picurl
        val onlineBg = findViewById<ImageView>(R.id.online_bg)
        GlideUtils.loadImage(this, bgUrl, onlineBg)
        // intro_html is passed to loadUrl, so it is loaded as an address, not as inline markup.
        findViewById<WebView>(R.id.wv_appolintment).loadUrl(data.intro_html)
        findViewById<TextView>(R.id.tv_appointment_title).text = "查看《星河学堂》课程表"
        findViewById<TextView>(R.id.tv_online_time).text = "开播倒计时："

        is_ling=data.is_ling

        // Both conditions are needed. A booked course with no stored token still gets the enabled
        // button, and a tap on it leads to login.
        if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))&& is_ling==1){
            findViewById<TextView>(R.id.tv_course_appointment).isEnabled=false
            findViewById<TextView>(R.id.tv_course_appointment).text="已预约"
            findViewById<TextView>(R.id.tv_course_appointment).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_course_appointment).isEnabled=true
            findViewById<TextView>(R.id.tv_course_appointment).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_course_appointment).setOnClickListener {
                if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                    isLogin = true
                    mPresenter.setAppointment(id)
                } else {
                    isLogin = false
                    startActivity<LoginActivity>("fromPage" to 1)
                }
            }
        }
        // rest_time is in seconds and setTime takes milliseconds, so a value of 90 becomes 90000.
        // Without this listener, onCountDownCompleted would never switch the button.
        if (data.rest_time>0){
            findViewById<CountDownTextureView>(R.id.style_tv).setTime(data.rest_time*1000)
            findViewById<CountDownTextureView>(R.id.style_tv).start()
            findViewById<CountDownTextureView>(R.id.style_tv).setEasyCountDownListener(this)
        }else{
            // A rest_time of zero or less switches the button at once, with no countdown.
            changeTingkeState()
        }

    }
    private fun changeTingkeState(){
        // A course that is not booked keeps its booking button even after the countdown ends.
        if (is_ling!=1) return;
        findViewById<TextView>(R.id.tv_course_appointment).text="立即观看"
        findViewById<TextView>(R.id.tv_course_appointment).isEnabled=true
        findViewById<TextView>(R.id.tv_course_appointment).setOnClickListener {
            if (!StringUtils.isEmpty(live_addr)){
                // mContext is cast to Activity for this call, which receives the live address and
                // the course id.
                PolyvUtils().checkToken(live_addr,null,mContext as Activity,id)
            }else{
                ToastUtils.showShort("暂无课程")
            }
        }
    }


    override fun setAppointmentSuccess(obj: BaseResponse) {
        ToastUtils.showShort("预约成功")
        // The screen closes after a booking, so the button is never redrawn as booked here. The
        // booked state shows the next time the screen loads.
        finish()
    }

    override fun onFail(msg: String) {

    }

    override fun onCountDownStop(millisInFuture: Long) {
    }

    override fun onCountDownStart() {
    }

    /**
     * This is the same switch as the no-time-left path in onSuccess, so it also changes nothing
     * unless is_ling is 1.
     */
    override fun onCountDownCompleted() {
        changeTingkeState()
    }

    override fun onCountDownTimeError() {
    }
}
