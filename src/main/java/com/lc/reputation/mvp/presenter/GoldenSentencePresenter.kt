/*
 * Loads the sentence list for one id and hands it to a BaseView. getSentenceListData posts the
 * stored token and the id through CommonService, and both callbacks dismiss the progress dialog. A
 * 200 result that checkErrorCode does not reject then goes to mView.onSuccess, and any other code
 * shows the server message as a toast.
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
import com.lc.reputation.bean.GoldenSentenceData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

import java.util.HashMap

class GoldenSentencePresenter: BaseRxPresenter<BaseView> {

    /**
     * view is declared nullable here, unlike in the other presenters, and is passed straight to
     * the super constructor.
     */
    constructor(view: BaseView?, activity: BaseRxActivity<out BaseRxPresenter<*>>) : super(view, activity)

    /**
     *     // 获取 金句列表
     */
    fun getSentenceListData(id : String){
        val map = HashMap<String, String>()
        map["token"] =  SPUtil.getString(ConstantHttp.TOKEN,"")
        map["id"] =  id
        RestApi.getInstance().create(ConstantHttp.POST_GOLDEN_SENTENCE_RESULT_URL, CommonService::class.java)
            .getGoldenSentenceRequest(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<GoldenSentenceData>(mActivity, "getGoldenSentenceRequest", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null exception prints as "null" through Kotlin's nullable toString.
                    mView.onFail(e.toString())
                }

                override fun onSuccess(response: GoldenSentenceData?) {
                    dismissProgressDialog()
                    // response!! throws if the observer delivers null; success is converted with
                    // toInt() before both checks.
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
