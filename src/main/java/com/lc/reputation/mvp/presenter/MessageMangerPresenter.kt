/*
 * Serves the message center: it checks for unread messages, loads the center summary, and loads
 * paged message lists. getNewMessageData runs quietly and only records an unread flag through
 * SPUtil. The other requests dismiss the progress dialog and then forward 200 replies to the view
 * or toast the server message. The paged calls share urlPath, which setThumbCommentsType fills, so
 * that setter must run before getThumbCommentsDataData; getOfficialMsgDataData also reads urlPath
 * and relies on it being assigned first. Every request carries the stored token and goes through
 * ioToMain, ExceptionFunc and RetryWhenNetworkException(2).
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
import com.lc.reputation.bean.MessageCommonData
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.bean.ThumbCommentsData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

class MessageMangerPresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
        BaseRxPresenter<BaseView>(view, activity) {
    /**
     * Endpoint for the paged list calls. It stays null until setThumbCommentsType or an outside
     * assignment sets it, and the last value written applies to every later call.
     */
    var urlPath: String? = null

    /**
     * 获取新消息
     */
    fun getNewMessageData() {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        RestApi.getInstance()
                .create(ConstantHttp.POST_NEW_MESSAGE_RESULT_URL, CommonService::class.java)
                .getMsgDataRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<MessageMangerData>(mActivity, "getMsgDataRequest", false) {
                    // This observer is built with false, and this handler never calls
                    // dismissProgressDialog, unlike the other requests in this class.
                    override fun onSuccess(response: MessageMangerData?) {
                        // A non-200 reply leaves IS_NEW_MESSAGE untouched, so it keeps its
                        // previous value.
                        if (response!!.success.toInt() == 200) {
                            // Only a message value of exactly 1 stores true. A 0, a 2 or any other
                            // value stores false, so a reply with 2 clears the flag.
                            if (response.getData().getMessage() == 1) {
                                SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, true)
                            } else {
                                SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, false)
                            }
                        }
                    }

                    // Failures are ignored: there is no toast and no view callback, and the stored
                    // flag keeps its last value.
                    override fun onFail(e: CommonException?) {

                    }
                })
    }

    /**
     * 获取消息列表摘要
     */
    fun getMessageCenterData() {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        // Uses the same getMsgDataRequest call and MessageMangerData type as getNewMessageData,
        // but with a different URL. The data goes to the view instead of being stored as a flag.
        RestApi.getInstance()
                .create(ConstantHttp.POST_MESSAGE_CENTER_RESULT_URL, CommonService::class.java)
                .getMsgDataRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<MessageMangerData>(mActivity, "getMsgDataRequest", true) {
                    override fun onSuccess(response: MessageMangerData?) {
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
     * 0 selects POST_SET_ZHAN_RESULT_URL. Any other value, such as 1 or -1, selects
     * POST_SET_COMMENTS_RESULT_URL.
     */
    fun setThumbCommentsType(type: Int) {
        urlPath = if (type == 0) {
            ConstantHttp.POST_SET_ZHAN_RESULT_URL
        } else {
            ConstantHttp.POST_SET_COMMENTS_RESULT_URL

        }
    }

    fun getThumbCommentsDataData(nowPage: Int) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        map["now_page"] = nowPage.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        // The map is built before this check, but while urlPath is null the method returns
        // silently: no request is sent, no dialog is touched and the view gets no callback.
        if (urlPath == null) return
        RestApi.getInstance()
                .create(urlPath, CommonService::class.java)
                .getThumbCommentsRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<ThumbCommentsData>(mActivity, "getThumbCommentsRequest", true) {
                    override fun onSuccess(response: ThumbCommentsData?) {
                        dismissProgressDialog()
                        // Unlike getMessageCenterData, this has no checkErrorCode step; only the
                        // 200 test decides between the view and a toast.
                        if (response!!.success.toInt() == 200) {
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
     * 获取消息详情页数据
     * @param nowPage
     */
    fun getOfficialMsgDataData(nowPage: Int) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        map["now_page"] = nowPage.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        // Unlike getThumbCommentsDataData, there is no null guard here, so urlPath is expected to
        // be assigned before this call.
        RestApi.getInstance()
                .create(urlPath, CommonService::class.java)
                .getCommonMsgRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<MessageCommonData>(mActivity, "getCommonMsgRequest", true) {
                    override fun onSuccess(response: MessageCommonData?) {
                        dismissProgressDialog()
                        // The reply is parsed as MessageCommonData. A null body throws at the !!
                        // before the 200 test.
                        if (response!!.success.toInt() == 200) {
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
}
