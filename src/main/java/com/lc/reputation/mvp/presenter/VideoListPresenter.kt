/*
 * Fetches pages of more-video data and sends like settings, each through a CommonService call
 * created by RestApi for a ConstantHttp URL. Both calls run through TransformUtils.ioToMain,
 * ExceptionFunc and RetryWhenNetworkException(2). The MoreVideoView hears of a result only when
 * the success code is 200; other codes are dropped without a message. Any failure reports the
 * fixed request_error string instead of the exception. Neither method touches a progress dialog or
 * keeps state.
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
import com.base.app.common.utils.StringUtils
import com.lc.reputation.R
import com.lc.reputation.bean.MoreVideoData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.view.MoreVideoView
import com.lc.reputation.utils.SPUtil

class VideoListPresenter(view: MoreVideoView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MoreVideoView>(view, activity) {

    /**
     * 获取视频列表
     */
    fun getFindListData(type: String?, videoId: String?, nowPage: String?) {
        val map = HashMap<String, String>(4)
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        // type and nowPage must not be null, because these casts to String throw on null instead
        // of sending a value.
        map["type"] = type as String
        // When StringUtils.isEmpty reports videoId empty, id is sent as "0"; otherwise the value
        // itself is sent, so "15" gives id=15.
        map["id"] = if (StringUtils.isEmpty(videoId)) "0" else videoId as String
        map["now_page"] = nowPage as String
        map["page_size"] = ConstantHttp.PAGE_SIZE.toString()
        RestApi.getInstance().create(ConstantHttp.MORE_VIDEO_URL, CommonService::class.java)
                .getMoreVideoRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<MoreVideoData>(mActivity, "getMoreVideoRequest", false) {
                    override fun onFail(e: CommonException?) {
                        mView.onFail(mActivity.getString(R.string.request_error))
                    }

                    override fun onSuccess(response: MoreVideoData?) {
                        // checkErrorCode may end handling first; after it, a code other than 200
                        // produces no view call at all.
                        if (checkErrorCode(Integer.parseInt(response!!.success))) return
                        if (Integer.parseInt(response!!.success) == 200) {
                            mView.onSuccess(response)
                        }
                    }
                })
    }

    /**
     * 喜欢
     */
    fun setLikeRequest(type: String?, pid: Int?, setType: Int?) {
        val map = HashMap<String, String>(4)
        val token = SPUtil.getString(ConstantHttp.TOKEN, "")
        map["token"] = token
        // The nullable arguments are turned into text with toString, so a null pid is sent as
        // "null" rather than left out.
        map["type"] = type.toString()
        map["pid"] = pid.toString()
        map["set"] = setType.toString()
        RestApi.getInstance().create(ConstantHttp.SET_LIKE_URL, CommonService::class.java)
                .setLikeRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SetLikedData>(mActivity, "setLikeRequest", false) {
                    override fun onFail(e: CommonException?) {
                        mView.onFail(activity.getString(R.string.request_error))
                    }

                    override fun onSuccess(response: SetLikedData?) {
                        // This reply skips checkErrorCode, so only code 200 reaches setLikeSuccess
                        // and every other code is ignored.
                        if (Integer.parseInt(response!!.success) == 200) {
                            mView.setLikeSuccess(response)
                        }
                    }
                })
    }
}
