/*
 * Requests one page of the private message list, sending the stored token, the page number and the
 * fixed ConstantHttp.PAGE_SIZE. The reply is handled on the main thread once the progress dialog
 * is dismissed. A MailListData with success 200 goes to the view, other codes become a toast, and
 * failures reach mView.onFail as the exception text.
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
import com.lc.reputation.bean.MailListData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

/**
 * 功能描述:私信列表
 */
class MailListPresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<BaseView>(view, activity) {

    fun getMailListData(nowPage: Int) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")!!
        // nowPage is sent as its decimal text with no range check, so the paging state lives
        // entirely in the caller; passing 3, for example, sends now_page=3.
        map["now_page"] = nowPage.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        RestApi.getInstance()
                .create(ConstantHttp.POST_MAIL_LIST_RESULT_URL, CommonService::class.java)
                .getMailListRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<MailListData>(mActivity, "getMailListRequest", true) {
                    override fun onSuccess(response: MailListData?) {
                        dismissProgressDialog()
                        // When checkErrorCode returns true, the response is dropped before the 200
                        // test. A null response throws at the !!.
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
}
