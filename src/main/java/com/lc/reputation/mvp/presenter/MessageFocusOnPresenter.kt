/*
 * Drives the follow page: it loads one page of followed items and sends like or unlike requests,
 * reporting both to a MessageMangerView. Each method builds a form map with the stored token and
 * posts it through a CommonService created for one URL. The reply is handled on the main thread
 * after ioToMain. Replies first pass checkErrorCode; a 200 then goes to onSuccess or
 * setLikeSuccess, and any other code is shown as a toast. The two failure paths differ: the list
 * request passes the exception text to the view, while the like request passes a fixed localized
 * error string.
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
import com.lc.reputation.R
import com.lc.reputation.bean.FocusOnData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.MessageMangerView
import com.lc.reputation.utils.SPUtil

/**
 * 关注页面数据逻辑类
 */
class MessageFocusOnPresenter(view: MessageMangerView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MessageMangerView>(view, activity) {


    private var urlPath: String? = null

    /**
     * Sends now_page with the fixed PAGE_SIZE, so each call asks the server for one block of
     * FocusOnData.
     */
    fun getFocusOnDataData(nowPage: Int) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        map["now_page"] = nowPage.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        RestApi.getInstance()
                .create(ConstantHttp.POST_SET_FOCUS_RESULT_URL, CommonService::class.java)
                .getFocusonRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<FocusOnData>(mActivity, "getThumbCommentsRequest", true) {
                    override fun onSuccess(response: FocusOnData?) {
                        dismissProgressDialog()
                        if (checkErrorCode(response!!.success.toInt())) return
                        if (response.success.toInt() == 200) {
                            mView.onSuccess(response)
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

    /**
     * 通用点赞请求类
     * @param type 点赞内容类型
     * @param pid 点赞内容标识
     * @param setType 点赞或取消点赞
     */
    fun setLikeRequest(type: String?, pid: Int?, setType: Int?) {
        val map = HashMap<String, String>(4)
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        // The nullable arguments are turned into text with toString, so a null type, pid or
        // setType is sent as the string "null" rather than left out.
        map["type"] = type.toString()
        map["pid"] = pid.toString()
        map["set"] = setType.toString()
        RestApi.getInstance()
                .create(ConstantHttp.SET_LIKE_URL, CommonService::class.java)
                .setLikeRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SetLikedData>(mActivity, "setLikeRequest", true) {
                    override fun onSuccess(response: SetLikedData?) {
                        dismissProgressDialog()
                        if (checkErrorCode(response!!.success.toInt())) return
                        if (response.success.toInt() == 200) {
                            // A successful like result goes to setLikeSuccess, not onSuccess, so
                            // the view can tell it apart from list data.
                            mView.setLikeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }

                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // The exception itself is not passed on here; the view always gets the
                        // request_error string resource.
                        mView.onFail(activity.getString(R.string.request_error))
                    }
                })
    }
}
