/*
 * Reads and saves a student archive record for the signed-in user through ArchivesView.
 * getInfoData sends just the token and passes the StudentArchivesData to onSuccess. submitInfoData
 * posts a string supplied by the caller under "list" and passes the BaseResponse to submitSuccess.
 * Both use the same operator chain and callback pattern: close the dialog, let checkErrorCode stop
 * handling early, then call the view on 200 or toast the server message.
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
import com.lc.reputation.bean.StudentArchivesData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.ArchivesView
import com.lc.reputation.utils.SPUtil

class StudentArchivesPresenter(view: ArchivesView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<ArchivesView>(view, activity) {

    fun getInfoData() {
        val map = HashMap<String, String>()
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        // Throws if the stored token comes back null. An empty token is still sent.
        map["token"] = token!!
        RestApi.getInstance()
                .create(ConstantHttp.POST_STUDENT_ARCHIVES_RESULT_URL,
                        CommonService::class.java)
                .getStudentArchivesRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<StudentArchivesData>(mActivity, "getStudentArchivesRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        // Passes the exception's toString text straight to the view.
                        mView.onFail(e.toString())
                    }

                    public override fun onSuccess(t: StudentArchivesData?) {
                        dismissProgressDialog()
                        // The dialog is closed before any branch, so it never stays open on an
                        // early return. A null body or success field throws here.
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

    fun submitInfoData(dataString: String) {
        val map = HashMap<String, String>()
        val token: String? = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token!!
        // dataString is sent unchanged as the list field. This method neither builds nor checks
        // it, so the caller must supply it already in the form the endpoint expects.
        map["list"] = dataString
        RestApi.getInstance()
                .create(ConstantHttp.POST_SUBMIT_STUDENT_ARCHIVES_RESULT_URL,
                        CommonService::class.java)
                .setStudentArchivesInfoRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "setStudentArchivesInfoRequest", true) {
                    public override fun onFail(e: CommonException) {
                        dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    public override fun onSuccess(t: BaseResponse?) {
                        dismissProgressDialog()
                        if (checkErrorCode(t!!.success!!.toInt())) {
                            return
                        }
                        //请求成功
                        if (t.success.toInt() == 200) {
                            // A save is reported through submitSuccess rather than onSuccess, so
                            // the view can tell a finished submit apart from loaded archive data.
                            mView.submitSuccess(t)
                        } else {
                            ToastUtils.showShort(t.message)
                        }
                    }

                })
    }
}
