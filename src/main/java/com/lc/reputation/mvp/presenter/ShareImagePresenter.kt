/*
 * Fetches share-image data for the signed-in user from two endpoints and passes a successful
 * ShareInfoData to ShareInfoView. Both methods send only the stored token and use the same
 * getShareImageRequest service method and observer tag. They differ only in the URL constant given
 * to RestApi.create and in what happens on a non-200 code. A failure from either request reaches
 * the view as the new_str_http_fail resource string.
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
import com.lc.reputation.bean.ShareInfoData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.ShareInfoView
import com.lc.reputation.utils.SPUtil

class ShareImagePresenter(view: ShareInfoView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<ShareInfoView>(view, activity) {

    fun getShareImageData() {
        val map = HashMap<String, String>(4)
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        // Throws a NullPointerException if SPUtil returns null for the token.
        map["token"] = token!!
        RestApi.getInstance()
                .create(ConstantHttp.GET_SHARE_IMAGE_URL,
                        CommonService::class.java)
                .getShareImageRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<ShareInfoData>(mActivity, "getShareImageRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        // The CommonException is dropped, so the view gets the same localized
                        // message whatever the cause.
                        mView.onFail(mActivity.getString(R.string.new_str_http_fail))
                    }

                    public override fun onSuccess(t: ShareInfoData?) {
                        dismissProgressDialog()
                        // The progress dialog is closed before this check, so it closes even when
                        // checkErrorCode ends handling here. A null body or success field throws
                        // instead.
                        if (checkErrorCode(t!!.success!!.toInt())) {
                            return
                        }
                        //请求成功
                        if (t.success.toInt() == 200) {
                            mView.onSuccess(t)
                        } else {
                            // A non-200 code that checkErrorCode lets through shows the server
                            // message as a toast.
                            ToastUtils.showShort(t.message)
                        }
                    }

                })
    }

    fun getGiveCourseShareData() {
        val map = HashMap<String, String>()
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token!!
        // This uses the same service method and response type as getShareImageData. Only the URL
        // passed to create differs, so both results go through one parsing path.
        RestApi.getInstance()
                .create(ConstantHttp.POST_GIVE_COURSE_IMAGE_URL,
                        CommonService::class.java)
                .getShareImageRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<ShareInfoData>(mActivity, "getShareImageRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        mView.onFail(mActivity.getString(R.string.new_str_http_fail))
                    }

                    public override fun onSuccess(t: ShareInfoData?) {
                        dismissProgressDialog()
                        if (checkErrorCode(t!!.success!!.toInt())) {
                            return
                        }
                        //请求成功
                        if (t.success.toInt() == 200) {
                            // Only a 200 reaches the view. There is no else branch, so any other
                            // code that checkErrorCode lets through is ignored once the dialog
                            // closes.
                            mView.onSuccess(t)
                        }
                    }

                })
    }

}
