/*
 * Fetches one page of credit records for a BaseView. getCreditData builds a form map from the
 * stored token and paging values, posts it through CommonService, and routes the parsed CreditData
 * back. Both callbacks call dismissProgressDialog first. A response goes to mView.onSuccess only
 * when checkErrorCode returns false and success equals 200; otherwise its message is shown as a
 * toast.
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
import com.lc.reputation.bean.CreditData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

import java.util.HashMap

class CreditPresenter: BaseRxPresenter<BaseView> {
    
    constructor(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : super(view, activity)

    /**
     * nowPage is sent as its decimal string, so 3 becomes "3", alongside PAGE_SIZE converted the
     * same way; the token falls back to an empty string when none is stored.
     */
    fun getCreditData(nowPage : Int){
        val map = HashMap<String, String>()
        map["token"] =  SPUtil.getString(ConstantHttp.TOKEN,"")
        map["now_page"] =  nowPage.toString()
        map["page_size"] =  ConstantHttp.PAGE_SIZE.toString()

        // retryWhen comes after onErrorResumeNext, so it sees only the errors that ExceptionFunc
        // still passes downstream.
        RestApi.getInstance().create(ConstantHttp.POST_CREDIT_LIST_RESULT_URL, CommonService::class.java)
            .getCreditListRequest(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<CreditData>(mActivity, "getCreditListRequest", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // e.toString() is Kotlin's nullable toString, so a null exception gives the
                    // text "null".
                    mView.onFail(e.toString())
                }

                override fun onSuccess(response: CreditData?) {
                    dismissProgressDialog()
                    if (checkErrorCode(response!!.success.toInt())) {
                        return
                    }
                    if (response.success.toInt() == 200) {
                        mView.onSuccess(response)
                    } else {
                        ToastUtils.showShort(response.message)
                    }
                }
            })
    }


}
