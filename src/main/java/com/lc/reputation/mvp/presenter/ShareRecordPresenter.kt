/*
 * Loads one page of share records for the stored token and hands the InvitationRecordData to a
 * BaseView. Each call reads the current type field, so callers switch the record category by
 * assigning type before calling getShareRecordData.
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
import com.lc.reputation.bean.InvitationRecordData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil

class ShareRecordPresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<BaseView>(view, activity) {
    /**
     * Read when each request is built, not captured at construction. It defaults to "1" and is
     * sent as it is.
     */
    var type = "1"

    fun getShareRecordData(nowPage: Int) {
        val map = HashMap<String, String>()
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token!!
        // Page number and page size are sent as strings. page_size always comes from
        // ConstantHttp.PAGE_SIZE, so callers choose only which page to load.
        map["now_page"] = nowPage.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        map["type"] = type
        RestApi.getInstance()
                .create(ConstantHttp.POST_SHARE_RECORD_RESULT_URL,
                        CommonService::class.java)
                .getShareRecordRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<InvitationRecordData>(mActivity, "getShareRecordRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    public override fun onSuccess(t: InvitationRecordData?) {
                        dismissProgressDialog()
                        // A null body or success field throws. Otherwise checkErrorCode may end
                        // handling before the 200 check.
                        if (checkErrorCode(t!!.success!!.toInt())) {
                            return
                        }
                        //请求成功
                        if (t.success.toInt() == 200) {
                            mView.onSuccess(t)
                        } else {
                            // For other codes the view is not called at all, and the user sees
                            // only the server's message as a toast.
                            ToastUtils.showShort(t.message)
                        }
                    }

                })
    }
}
