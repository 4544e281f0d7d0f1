/*
 * Drives a course plan screen by loading a plan from one of two endpoints and by submitting test
 * answers as JSON. All three methods follow one pattern: a token from SPUtil and the plan id go
 * into a string map, a CommonService is created for the URL through RestApi, and an HttpRxObserver
 * handles the reply. Each callback first calls dismissProgressDialog. On success it then passes
 * the parsed success code to checkErrorCode and stops if that returns true; a code of 200 goes to
 * CoursePlanView, and other codes become a toast. No state is held, so loads and submissions are
 * independent of each other.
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
import com.lc.reputation.bean.CoursePlanData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.CoursePlanView
import com.lc.reputation.utils.SPUtil

class CoursePlanPresenter(view: CoursePlanView, activity: BaseRxActivity<*>) :
    BaseRxPresenter<CoursePlanView>(view, activity) {
    /**
     * Loads the plan for id from POST_COURSE_PLAN_URL and delivers a CoursePlanData to
     * mView.onSuccess.
     */
    fun getCoursePlanData(id:String){
        val map = HashMap<String, String>()
        val accessToken = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = accessToken
        map["id"] = id

        RestApi.getInstance().create(ConstantHttp.POST_COURSE_PLAN_URL, CommonService::class.java)
            .getCoursePlanRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<CoursePlanData>(mActivity, "getCoursePlanRequest",true) {
                override fun onSuccess(response: CoursePlanData?) {
                    // Dismissing first makes the dialog close on every path, including the early
                    // return below.
                    dismissProgressDialog()
                    // success must parse as an integer, because parseInt throws otherwise and !!
                    // throws on a null body.
                    if (checkErrorCode(Integer.parseInt(response!!.success))) {
                        return
                    }
                    if (Integer.parseInt(response.success) == 200) {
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
     * Uses the same request and observer tag as getCoursePlanData but targets
     * POST_GET_PLAN_RESULT_URL, so the view receives results through the same onSuccess.
     */
    fun getCoursePlanResultData(id:String){
        val map = HashMap<String, String>()
        val accessToken = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = accessToken
        map["id"] = id

        RestApi.getInstance().create(ConstantHttp.POST_GET_PLAN_RESULT_URL, CommonService::class.java)
            .getCoursePlanRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<CoursePlanData>(mActivity, "getCoursePlanRequest",true) {
                override fun onSuccess(response: CoursePlanData?) {
                    dismissProgressDialog()
                    if (checkErrorCode(Integer.parseInt(response!!.success))) {
                        return
                    }
                    if (Integer.parseInt(response.success) == 200) {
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
     * answerJson is sent unchanged under answer_json, and url selects the endpoint the answers go
     * to.
     */
    fun setCoursePlanData(id:String,answerJson:String,url:String){
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id
        map["answer_json"] = answerJson
        RestApi.getInstance().create(url, CommonService::class.java)
            .setCourseTestAnswerRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseResponse>(mActivity, "setCourseTestAnswerRequest",true) {
                override fun onSuccess(response: BaseResponse?) {
                    dismissProgressDialog()
                    if (checkErrorCode(Integer.parseInt(response!!.success))) {
                        return
                    }
                    if (Integer.parseInt(response.success) == 200) {
                        // A 200 goes to onSubmitSuccess rather than onSuccess, so the view can
                        // tell a submission from a load.
                        mView.onSubmitSuccess(response)
                    } else {
                        ToastUtils.showShort(response.message)
                    }
                }

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // Unlike the two loads, a failed submission is only shown as a toast, and the
                    // view is not told.
                    ToastUtils.showShort(e!!.message)
                }
            })
    }
}
