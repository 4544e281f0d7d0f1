/*
 * Supplies a LearnPageView with course data and the message-center list, each fetched by posting
 * the stored token (default "0") to CommonService through ioToMain, ExceptionFunc and
 * RetryWhenNetworkException(2). The course request passes true to HttpRxObserver and shows the
 * server message as a toast on a non-200 success. The message request passes false and ignores
 * failures. Neither method reads anything the other sets, so they can be called in either order.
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
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.LearnPageView
import com.lc.reputation.utils.SPUtil

import java.util.HashMap

class LearnPresenter : BaseRxPresenter<LearnPageView> {

    constructor(view: LearnPageView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : super(
        view,
        activity
    )


    /**
     * Routing mirrors the credit presenter: dismissProgressDialog runs first, then checkErrorCode
     * can end handling before the 200 test decides between mView.onSuccess and a toast.
     */
    fun getCourseData() {
        val map = HashMap<String, String>(4)
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")

        RestApi.getInstance().create(ConstantHttp.COURSE_PAGE_URL, CommonService::class.java)
            .getCourseLearnRequest(map).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc()).retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<StudentCourseData>(mActivity, "getCourseLearnRequest", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // e?.message.toString() yields "null" if either the exception or its message
                    // is null.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: StudentCourseData?) {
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

    /**
     * 获取消息通知列表
     */
    fun getMessageCenterData() {
        // This is the same request as the find page's message fetch, except that onSuccess here
        // also calls dismissProgressDialog even though false was passed to the observer.
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")

        RestApi.getInstance().create(ConstantHttp.POST_NEW_MESSAGE_RESULT_URL, CommonService::class.java)
            .getMsgDataRequest(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<MessageMangerData>(mActivity, "getMsgDataRequest", false) {
                override fun onSuccess(response: MessageMangerData?) {
                    dismissProgressDialog()
                    // Any code other than 200 is silently ignored, and checkErrorCode is not
                    // called.
                    if (response!!.success.toInt() == 200) {
                        mView.getMessageSuccess(response)
                    }
                }

                override fun onFail(e: CommonException?) {
                }
            })
    }

}
