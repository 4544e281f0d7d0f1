/*
 * Handles the network calls of the course detail screen: loading course details, setting a like,
 * adding learning time, paging comments, and marking a course or video as learned. Each method
 * puts a token from SPUtil and its own fields into a string map. It then creates a CommonService
 * for an endpoint through RestApi and subscribes an HttpRxObserver through the same operator
 * chain. Where a reply is handled, its string success code is parsed and passed to checkErrorCode
 * first; if that returns true the callback stops, otherwise 200 hands the bean to CourseDetailView
 * and other codes usually become a toast. No state is kept between calls, so they can run in any
 * order.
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
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.bean.GetCommentData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.CourseDetailView
import com.lc.reputation.utils.SPUtil

/**
 * Calls go through mActivity and mView from BaseRxPresenter, and setLikeRequest also uses the
 * activity parameter directly to read a string resource.
 */
class CourseDeatailPresenter(view: CourseDetailView, activity: BaseRxActivity<*>) :
    BaseRxPresenter<CourseDetailView>(view, activity) {

    /**
     * The url argument picks the endpoint, and type picks the key the id is sent under. For type 2
     * the map is {token, type="2", pid=id}, and for type 1 or lower it is {token, id=id} with no
     * type field.
     */
    fun getCourseDetailData(id: String, url: String,type:Int) {
        val map = HashMap<String, String>(4)
        val accessToken = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = accessToken
        if (type >1){
            map["type"] = type.toString()
            map["pid"] = id
        }else {
            map["id"] = id
        }
        // onErrorResumeNext comes before retryWhen, so the retry logic sees errors only after
        // ExceptionFunc has handled them.
        RestApi.getInstance().create(url, CommonService::class.java)
            .getCourseDetailRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<CourseDetailData>(mActivity, "getCourseDetailRequest", false) {
                override fun onSuccess(response: CourseDetailData?) {
                    // The dialog is dismissed before any check, so it closes on every outcome,
                    // including an early return from checkErrorCode.
                    mActivity.dismissProgressDialog()
                    // success must be a decimal integer string, because parseInt throws on
                    // anything else and the !! throws on a null body.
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
                    mActivity.dismissProgressDialog()
                    mView.onFail(e.toString())
                }
            })
    }

    /**
     * All three arguments are nullable and are sent through toString, so a null pid or setType
     * reaches the server as the text "null".
     */
    fun setLikeRequest(type:String?,pid: String?, setType: Int?){
        val map = HashMap<String, String>(4)
        map.put("token",SPUtil.getString(ConstantHttp.TOKEN,""))
        map.put("type",type.toString())
        map.put("pid",pid.toString())
        map.put("set",setType.toString())

        RestApi.getInstance().create(ConstantHttp.SET_LIKE_URL,CommonService::class.java)
            .setLikeRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<SetLikedData>(mActivity, "setLikeRequest",false) {
                override fun onSuccess(response: SetLikedData?) {
                    if (checkErrorCode(Integer.parseInt(response!!.success))) return
                    if (Integer.parseInt(response.success) == 200){
                        // The requested type is written into the returned data so the view can
                        // tell which kind of item the like applied to.
                        response.data.type = type
                        mView.setLikeSuccess(response)
                    }
                }

                override fun onFail(e: CommonException?) {
                    // The exception itself is dropped, and the view gets the fixed request_error
                    // string instead.
                    mView.onFail(activity.getString(R.string.request_error))
                }
            })
    }

    fun addLearnTime() {
        val map = HashMap<String, String>()
        map.put("token", SPUtil.getString(ConstantHttp.TOKEN, ""))
        // Each call reports one unit, so how often the caller invokes this sets how fast learning
        // time grows.
        map.put("num", "1")
        RestApi.getInstance().create(ConstantHttp.ADD_LEARN_TIME, CommonService::class.java)
            .postMap(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "addLearnTime", false) {

                override fun onSuccess(response: BaseResponse?) {
                    // Apart from checkErrorCode, the reply is not used.
                    if (checkErrorCode(Integer.parseInt(response!!.success))) return
                }

                override fun onFail(e: CommonException?) {
                    mView.onFail(e.toString())
                }
            })
    }

    /**
     * 获取评论
     */
    fun getComment(pid: String, now_page: Int, type: String) {
        // now_page is the page to fetch, and page_size is fixed by ConstantHttp.PAGE_SIZE. When no
        // token is stored, the default here is "0" rather than an empty string.
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")
        map["pid"] = pid
        map["type"] = type
        map["now_page"] = now_page.toString()
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_COMMENT, CommonService::class.java)
            .getComment(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<GetCommentData>(mActivity, "getComment", false) {
                override fun onSuccess(response: GetCommentData) {
                    if (checkErrorCode(Integer.parseInt(response.success))) {
                        return
                    }
                    // This handler compares the string itself rather than the parsed number, so
                    // only exactly "200" reaches onGetComment.
                    if (response.success == "200") {
                        view.onGetComment(response)
                    } else {
                        ToastUtils.showShort(response.message)
                    }
                }

                override fun onFail(e: CommonException) {
                    // Failures are logged and passed to the view, which asks for a failed page
                    // again.
                    LogUtils.i("fail", "http fail.")
                    view.onFail(e.toString())
                }
            })
    }

    fun setLearnFinish(id:String){
        val map = HashMap<String, String>(1)
        // This token is read under the literal key "token".
        map["token"] = SPUtil.getString("token", "")
        map["id"] = id

        RestApi.getInstance().create(ConstantHttp.KECHEGN_FINISH,CommonService::class.java)
            .postMap(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(PYApplication.instance(), "setLearnFinish", false) {
                override fun onSuccess(response: BaseResponse?) {
                }

                override fun onFail(e: CommonException) {
                }
            })
    }



    fun setLearnedRequest(type:String,pid: Int, url: String?) {

        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["type"] = type
        map["pid"] = pid.toString()
        // A null url is sent as the text "null" because of toString.
        map["video_url"] = url.toString()
        RestApi.getInstance().create(ConstantHttp.POST_SET_LEARNED_RESULT_URL, CommonService::class.java)
            .postMap(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(PYApplication.instance(), "setLearnedRequest", false) {
                override fun onSuccess(response: BaseResponse?) {
                    Integer.parseInt(response!!.success)
                }

                override fun onFail(e: CommonException?) {
                }

            })
    }
}
