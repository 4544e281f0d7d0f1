/*
 * Drives a course appointment screen in two steps: getAppointmentData loads the appointment
 * details for an id, and setAppointment submits the booking for that id. Both send a map holding
 * the stored token and the id through CommonService and run the shared ioToMain, ExceptionFunc and
 * RetryWhenNetworkException(2) chain. Every callback dismisses the progress dialog. A 200 code
 * goes to mView.onSuccess or mView.setAppointmentSuccess. In both methods a failure shows only a
 * generic toast and is never reported to the view.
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
import com.lc.reputation.bean.CourseAppointmentData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.CourseAppointmentView
import com.lc.reputation.utils.SPUtil

/**
 * 预约
 */
class CourseAppointmentPresenter(view: CourseAppointmentView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<CourseAppointmentView>(view, activity) {
    fun getAppointmentData(id:String){
        // Capacity 4 is only an initial sizing hint; the map receives two entries.
        val map = HashMap<String, String>(4)
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id

        RestApi.getInstance().create(ConstantHttp.COURSE_APPOINTMENT_URL ,CommonService::class.java).getCourseAppointmentRequest(map)
            .compose(TransformUtils.ioToMain<CourseAppointmentData>())
            .onErrorResumeNext(ExceptionFunc<CourseAppointmentData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<CourseAppointmentData>(mActivity,
                "getCourseAppointmentRequest", true) {
                override fun onSuccess(response: CourseAppointmentData?) {
                    dismissProgressDialog()
                    // If checkErrorCode returns true, the method stops before the 200 test and the
                    // view gets no callback.
                    if (checkErrorCode(response!!.success.toInt())) return
                    if (response.success.toInt() == 200) {
                        mView.onSuccess(response)
                    } else {
                        ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                    }
                }

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                }
            })
    }

    /**
     * 提交预约请求
     */
    fun setAppointment(id:String){
        val map = HashMap<String, String>(4)
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id

        RestApi.getInstance().create(ConstantHttp.SET_COURSE_APPOINTMENT_URL ,CommonService::class.java).setCourseAppointmentRequest(map)
            .compose(TransformUtils.ioToMain<BaseResponse>())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity,
                "getCourseAppointmentRequest", true) {
                override fun onSuccess(response: BaseResponse?) {
                    dismissProgressDialog()
                    if (checkErrorCode(response!!.success.toInt())) return
                    // For example, a success value of 200 leads to setAppointmentSuccess receiving
                    // the whole BaseResponse.
                    if (response.success.toInt() == 200) {
                        mView.setAppointmentSuccess(response)
                    } else {
                        // A rejected booking shows the server's own message, while
                        // getAppointmentData shows a fixed string instead.
                        ToastUtils.showShort(response.message)
                    }
                }

                // Failures that reach onFail appear only as a toast; mView gets no failure
                // callback here.
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                }
            })
    }
}
