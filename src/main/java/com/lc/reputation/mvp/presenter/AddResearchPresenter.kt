/*
 * Loads research list data of a given type for an AddResearchView. getResearchListData sends the
 * stored token and the caller's id, and the response passes through the same ioToMain,
 * ExceptionFunc and RetryWhenNetworkException(2) chain as the other presenters. On success the
 * progress dialog is dismissed and checkErrorCode may end handling. A 200 code then reaches
 * mView.onSuccess and other codes show a generic failure string, while failures go to
 * mView.onFail.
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
import com.lc.reputation.bean.AddResearchData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.AddResearchView
import com.lc.reputation.utils.SPUtil

class AddResearchPresenter(view: AddResearchView, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<AddResearchView>(view, activity) {
    fun getResearchListData(id:String){
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map.put("token",token)
        // The parameter named id is sent under the key type, so callers pass the research type
        // value here.
        map.put("type",id)
        RestApi.getInstance().create(ConstantHttp.GET_ADD_RESEARCH_URL ,CommonService::class.java).getResearchRequest(map)
            .compose(TransformUtils.ioToMain<AddResearchData>())
            .onErrorResumeNext(ExceptionFunc<AddResearchData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<AddResearchData>(mActivity, "getResearchRequest", true) {
                override fun onSuccess(response: AddResearchData?) {
                    dismissProgressDialog()
                    if (checkErrorCode(response!!.success.toInt())) return
                    if (response.success.toInt() == 200) {
                        mView.onSuccess(response)
                    } else {
                        // Unlike the about-us presenter, this does not show the server message; it
                        // uses a fixed resource string.
                        ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                    }

                }

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e.toString())
                }
            })
    }
}
