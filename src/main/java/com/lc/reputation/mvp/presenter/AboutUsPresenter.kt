/*
 * Fetches the about-us content and hands it to a BaseView. getAboutUsData reads the stored token,
 * sends it in a one-entry map through CommonService, and runs the result through
 * TransformUtils.ioToMain, ExceptionFunc and RetryWhenNetworkException(2). Both observer callbacks
 * close the progress dialog first. A 200 code then goes to mView.onSuccess, any other code to a
 * toast, and a failure to mView.onFail.
 */
package com.lc.reputation.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.network.RestApi
import com.base.app.common.network.exception.CommonException
import com.base.app.common.network.exception.RetryWhenNetworkException
import com.base.app.common.network.func.ExceptionFunc
import com.base.app.common.network.observer.HttpRxObserver
import com.base.app.common.network.utils.TransformUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.bean.AboutUsData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

class AboutUsPresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<BaseView>(view, activity) {

    fun getAboutUsData(){
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token

        RestApi.getInstance().create(ConstantHttp.POST_ABOUT_US_RESULT_URL ,CommonService::class.java).getAboutUsRequest(map)
            .compose(TransformUtils.ioToMain<AboutUsData>())
            .onErrorResumeNext(ExceptionFunc<AboutUsData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<AboutUsData>(mActivity, "getAboutUsRequest", true) {
                override fun onSuccess(response: AboutUsData?) {
                    dismissProgressDialog()
                    // checkErrorCode runs before the 200 test, and when it returns true neither
                    // the view nor the toast is reached. Any other code it lets through shows the
                    // server's own response.message.
                    if (checkErrorCode(response!!.success.toInt())) return
                    if (response.success.toInt() == 200) {
                        mView.onSuccess(response)
                    }else{
                        ToastUtils.showShort(response.message)
                    }

                }

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e.toString())
                }
            })

    }

}
