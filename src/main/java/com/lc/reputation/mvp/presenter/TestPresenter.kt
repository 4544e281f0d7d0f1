/*
 * Loads the test or plan list, a course's test questions and a test result, and submits course
 * answers; it keeps no state between calls. Every method puts the stored token and its own
 * parameters into a string map, creates CommonService for a ConstantHttp URL, and passes the call
 * through TransformUtils.ioToMain, ExceptionFunc and RetryWhenNetworkException(2) before
 * subscribing an HttpRxObserver. Both callbacks close the progress dialog first. Failures reach
 * mView.onFail as text, and successes are routed by the numeric success code to a typed view
 * callback or a toast.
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
import com.lc.reputation.bean.CourseTestData
import com.lc.reputation.bean.TestListData
import com.lc.reputation.bean.TestResultData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.TestListView
import com.lc.reputation.utils.SPUtil

class TestPresenter(view: TestListView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<TestListView>(view, activity) {

    /**
     * 获取在线测评列表和课程列表
     */
    fun getTestListData(nowPage: String, flg: Int) {
        val map = HashMap<String, String>()
        // The token is read again from SPUtil on every call, so a token saved after login is used
        // by the next request.
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["now_page"] = nowPage
        // All parameters travel as strings; page_size comes from ConstantHttp.PAGE_SIZE, so every
        // page asks for the same count.
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        // The initial URL is replaced in both branches. flg 1 selects POST_TEST_URL, and any other
        // value, such as 0 or 2, selects POST_PLAN_URL. Both lists use getTestRequest and parse
        // into TestListData.
        var url: String = ConstantHttp.POST_TEST_URL
        if(flg ==1){
            url = ConstantHttp.POST_TEST_URL
        }else{
            url = ConstantHttp.POST_PLAN_URL
        }
        RestApi.getInstance().create(url, CommonService::class.java)
                .getTestRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<TestListData>(mActivity, "getTestRequest", false) {
                    // The exception is turned into text with toString, which gives "null" when e
                    // is null, and passed to the view after the dialog closes.
                    override fun onFail(e: CommonException?) {
                        mActivity.dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    override fun onSuccess(response: TestListData?) {
                        mActivity.dismissProgressDialog()
                        // success holds the status code as a string and must parse as an integer.
                        // When checkErrorCode reports true for it, handling ends here. Otherwise
                        // code 200 goes to the view and any other code shows the server message as
                        // a short toast.
                        if (checkErrorCode(Integer.parseInt(response!!.success))) return
                        if (Integer.parseInt(response!!.success) == 200) {
                            mView.onTestListSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }
                })
    }

    /**
     * 获取课程测评题目
     */
    fun getCourseTestData(id: String) {
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.POST_COURSE_TEST_URL, CommonService::class.java)
                .getCourseTestRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<CourseTestData>(mActivity, "getTestRequest", false) {
                    override fun onFail(e: CommonException?) {
                        mActivity.dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    override fun onSuccess(response: CourseTestData?) {
                        mActivity.dismissProgressDialog()
                        // Same code handling as the list request: checkErrorCode may end it, 200
                        // hands the questions to onCourseTestSuccess, and any other code toasts
                        // the message.
                        if (checkErrorCode(Integer.parseInt(response!!.success))) return
                        if (Integer.parseInt(response!!.success) == 200) {
                            mView.onCourseTestSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }
                })
    }

    /**
     * 提交课程题目答案
     */
    fun setCourseAnswerData(datajson: String, id: String) {
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id
        // datajson is sent unchanged under answer_json; this method neither builds nor checks it.
        map["answer_json"] = datajson
        RestApi.getInstance().create(ConstantHttp.POST_COURSE_ANSWER_URL, CommonService::class.java)
                .setCourseTestAnswerRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "setCourseTestAnswerRequest", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (checkErrorCode(Integer.parseInt(response!!.success))) return
                        if (Integer.parseInt(response!!.success) == 200) {
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }
                })
    }

    /**
     * 获取在线测评结果页
     */
    fun getCourseTestResultData(id: String) {
        val map = HashMap<String, String>()
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.POST_TEST_RESULT_URL, CommonService::class.java)
                .getCourseTestResultRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<TestResultData>(mActivity, "getTestRequest", false) {
                    override fun onFail(e: CommonException?) {
                        mActivity.dismissProgressDialog()
                        mView.onFail(e.toString())
                    }

                    override fun onSuccess(response: TestResultData?) {
                        mActivity.dismissProgressDialog()
                        if (checkErrorCode(Integer.parseInt(response!!.success))) return
                        if (Integer.parseInt(response!!.success) == 200) {
                            // The result goes to the same onSuccess callback that receives answer
                            // submission replies, so the view gets both through one callback name.
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.message)
                        }
                    }
                })
    }
}
