/*
 * Sends two requests for the search screen, a keyword search and a like setting, and passes each
 * result to MessageMangerView. Both methods build a string map that starts with the stored token,
 * create CommonService for a URL constant, apply the same Rx operators and subscribe an inline
 * HttpRxObserver. Each callback first closes the progress dialog. It then lets checkErrorCode end
 * handling early, and finally sends a 200 result to the view or shows a toast.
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
import com.lc.reputation.bean.SearchData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.MessageMangerView
import com.lc.reputation.utils.SPUtil

class SearchPresenter(view: MessageMangerView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MessageMangerView>(view, activity) {

    fun getSearchData(keywords: String) {
        val map = HashMap<String, String>()
        // SPUtil.getString is typed to return String?, so the !! on the next line throws a
        // NullPointerException if it returns null. An empty token passes and is sent as it is.
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token!!
        map["keywords"] = keywords
        // onErrorResumeNext hands upstream errors to ExceptionFunc before retryWhen sees the
        // stream, so the retry policy acts on whatever ExceptionFunc emits.
        RestApi.getInstance()
                .create(ConstantHttp.POST_SEARCH_RESULT_URL,
                        CommonService::class.java)
                .getSearchRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SearchData>(mActivity, "getSearchRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        // Here the exception's own toString text reaches the view, not a resource
                        // string.
                        mView.onFail(e.toString())
                    }

                    public override fun onSuccess(t: SearchData?) {
                        dismissProgressDialog()
                        // Both !! throw if the body or its success field is null. When
                        // checkErrorCode returns true, neither the view nor a toast is reached.
                        if (checkErrorCode(t!!.success!!.toInt())) {
                            return
                        }
                        //请求成功
                        if (t.success.toInt() == 200) {
                            mView.onSuccess(t)
                        } else {
                            ToastUtils.showShort(t.message)
                        }
                    }
                })
    }

    fun setLikeRequest(type: String?, pid: Int?, setType: Int?) {
        val map = HashMap<String, String>(4)
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token!!
        // Kotlin's toString on a null receiver yields the text "null", so a null type, pid or
        // setType is sent as that literal. For example, pid = null gives map["pid"] = "null".
        map["type"] = type.toString()
        map["pid"] = pid.toString()
        map["set"] = setType.toString()
        RestApi.getInstance()
                .create(ConstantHttp.SET_LIKE_URL,
                        CommonService::class.java)
                .setLikeRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SetLikedData>(mActivity, "setLikeRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        // Unlike getSearchData, a failure and a non-200 code both show the fixed
                        // request_error string rather than any server or exception text.
                        mView.onFail(activity.getString(R.string.request_error))
                    }

                    public override fun onSuccess(t: SetLikedData?) {
                        dismissProgressDialog()
                        if (checkErrorCode(t!!.success!!.toInt())) return
                        //请求成功
                        if (t.success!!.toInt() == 200) {
                            mView.setLikeSuccess(t)
                        } else {
                            ToastUtils.showShort(activity.getString(R.string.request_error))
                        }
                    }
                })
    }


}
