/*
 * Drives a FindPageView through five POST requests to CommonService. Each request is built from a
 * map holding the stored token (default "0", or empty for addLearnTime) and runs through the same
 * chain of ioToMain, ExceptionFunc and RetryWhenNetworkException(2) before reaching an
 * HttpRxObserver subclass. Find-page and version results reach the view only when checkErrorCode
 * returns false and success is 200; message results skip checkErrorCode. learnTime is the only
 * timed path: it returns a Disposable whose interval calls addLearnTime while the audio binder
 * reports playing, so the caller owns stopping it.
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
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.bean.VersionInfoData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.mvp.view.FindPageView
import com.lc.reputation.service.AudioService
import com.lc.reputation.utils.SPUtil

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

class FindPagePresenter : BaseRxPresenter<FindPageView> {
    constructor(view: FindPageView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : super(
        view,
        activity
    )


    /**
     * Unlike in the credit and course presenters, a non-200 success that passes checkErrorCode is
     * dropped here with no toast.
     */
    fun getFindListData() {
        val map = HashMap<String, String>(4)
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")

        RestApi.getInstance().create(ConstantHttp.FIND_PAGE_URL, CommonService::class.java)
            .getFindPageRequest(map).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc()).retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<FindResponse>(mActivity, "getFindPageRequest", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // e?.message.toString() turns both a null exception and a null message into
                    // the text "null".
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: FindResponse?) {
                    dismissProgressDialog()
                    if (checkErrorCode(response!!.success.toInt())) {
                        return
                    }
                    if (response.success.toInt() == 200) {
                        mView.onSuccess(response)

                    }
                }

            })
    }

    /**
     * 获取消息通知列表
     */
    fun getMessageCenterData() {
        // This request passes false to HttpRxObserver and never calls dismissProgressDialog.
        // Failures are swallowed by the empty onFail, and only a 200 success reaches
        // getMessageSuccess.
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")

        RestApi.getInstance().create(ConstantHttp.POST_NEW_MESSAGE_RESULT_URL, CommonService::class.java)
            .getMsgDataRequest(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<MessageMangerData>(mActivity, "getMsgDataRequest", false) {
                override fun onSuccess(response: MessageMangerData?) {
                     if (response!!.success.toInt() == 200) {
                          mView.getMessageSuccess(response)
                     }
                }

                override fun onFail(e: CommonException?) {
                }
            })
    }



    /**
     * 添加学习时长
     */

    fun addLearnTime(){
        // Each call reports num "1", one unit per tick of learnTime; the token here defaults to an
        // empty string rather than "0".
        val map = HashMap<String, String>(4)
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN,"")
        map["num"] = "1"
        RestApi.getInstance().create(ConstantHttp.ADD_LEARN_TIME, CommonService::class.java)
            .postMap(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "addLearnTime", false) {
                override fun onFail(e: CommonException?) {
                    mView.onFail(e.toString())
                }

                override fun onSuccess(response: BaseResponse?) {
                    // The boolean from checkErrorCode is not used, so a success only triggers
                    // whatever that check itself does.
                    checkErrorCode(response!!.success.toInt())
                }
            })
    }

    /**
     * 播放中每分钟上报一次学习时长
     */
    fun learnTime(audioBinder: AudioService.MyBinder) : Disposable {
         // interval(0, 1, MINUTES) ticks at once and then every minute on RxJava's computation
         // scheduler, and a tick while isPlaying() is false sends nothing. For example, playing
         // through the ticks at 0, 1 and 2 minutes and then pausing sends three requests, each
         // with num "1". The stream never completes, so it keeps running until the returned
         // Disposable is disposed.
         return Flowable.interval(0, 1, TimeUnit.MINUTES).doOnNext {
             if (audioBinder.isPlaying()){
                 addLearnTime()
             }
         }.subscribe()
    }

    /**
     * verseionNum is sent as now_no with type "1"; a successful result goes to getMessageSuccess,
     * the same view callback the message list uses.
     */
    fun getNewVersionData( verseionNum : String) {
        val map = HashMap<String, String>(4)
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")
        map["type"] = "1"
        map["now_no"] = verseionNum


        RestApi.getInstance()
            .create(ConstantHttp.POST_NEW_VERSION_URL, CommonService::class.java)
            .getNewVersionRequest(map).compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<VersionInfoData>(mActivity, "getNewVersionData", false) {

                override fun onFail(e: CommonException?) {
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: VersionInfoData?) {
                    if (checkErrorCode(response!!.success.toInt())) {
                        return
                    }
                    if (response.success.toInt() == 200) {
                        mView.getMessageSuccess(response)
                    }
                }

            })
    }

    /**
     * Sends the city with the token; neither callback reports anything to the view or dismisses a
     * dialog.
     */
    fun uploadLocalData(city: String) {
        val map = HashMap<String, String>()
        map["token"] = SPUtil.getString(ConstantHttp.TOKEN, "0")
        map["city"] = city
        RestApi.getInstance().create(ConstantHttp.UPLOAD_LOCAL_URL, CommonService::class.java)
            .uploadLocalData(map).compose(TransformUtils.ioToMain()).onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "uploadLocalData", false) {

                override fun onFail(e: CommonException?) {
                }

                override fun onSuccess(response: BaseResponse?) {
                    response!!.success.toInt()
                }

            })

    }


}
