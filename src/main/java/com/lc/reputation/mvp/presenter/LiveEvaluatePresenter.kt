/*
 * Loads and submits the answers of a live evaluation questionnaire identified by a pid, and each
 * request carries the stored token. getCoursePlanData posts to the result-fetch URL and hands a
 * LiveEvaluateData with success code 200 to the view. setEvaData posts the answer JSON and closes
 * the activity on a 200. Both chains switch threads with ioToMain, map errors with ExceptionFunc,
 * pass RetryWhenNetworkException(2) to retryWhen, and dismiss the progress dialog before reading
 * the result; any other code only shows the server message as a toast.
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
import com.lc.reputation.bean.rank.LiveEvaluateData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

/**
 * 功能描述:评测/问卷信息获取
 */
class LiveEvaluatePresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<BaseView>(view, activity) {

    fun getCoursePlanData(id: String) {
        val map = HashMap<String, String>()
        // The !! makes a null from SPUtil throw NullPointerException before any request is built.
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        map["pid"] = id
        // ExceptionFunc handles an error first, and retryWhen then sees whatever the Observable it
        // returns emits. Each retry resubscribes the whole chain above it, so the same map is
        // posted again.
        RestApi.getInstance()
                .create(ConstantHttp.POST_GET_LIVE_PINGJIA_RESULT_URL, CommonService::class.java)
                .getLiveEvaluateRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<LiveEvaluateData>(mActivity, "getCoursePlanRequest", true) {
                    override fun onSuccess(response: LiveEvaluateData?) {
                        dismissProgressDialog()
                        // A null body throws at response!!. When checkErrorCode returns true the
                        // method stops here, so neither the view nor a toast sees the response.
                        if (checkErrorCode(response!!.success.toInt())) return
                        if (response.success.toInt() == 200) {
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // e is nullable, so a null e reaches the view as the text "null".
                        mView.onFail(e.toString())
                    }

                })
    }

    fun setEvaData(id: String, answerJson: String) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        map["pid"] = id
        // answerJson is passed through unchanged as list_json.
        map["list_json"] = answerJson
        RestApi.getInstance()
                .create(ConstantHttp.POST_SET_LIVE_PINGJIA_RESULT_URL, CommonService::class.java)
                .setCourseTestAnswerRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "setCourseTestAnswerRequest", true) {
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        // Unlike getCoursePlanData, this method has no checkErrorCode step. A 200
                        // finishes the activity, and the view's onSuccess is never called.
                        if (response!!.success.toInt() == 200) {
                            mActivity.finish()
                        } else {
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
