/*
 * Fires standalone requests that are not tied to any screen's view: setting a like and recording
 * that an item was learned. Both methods live in the companion object, so no instance is needed,
 * and setLearnedRequest is also exposed to Java as a static. Each builds a token-bearing map and
 * sends it through CommonService with the shared ioToMain, ExceptionFunc and
 * RetryWhenNetworkException(2) chain. Each subscribes with an HttpRxObserver built on the
 * application instance rather than an activity, passing false as its last argument.
 */
package com.lc.reputation.mvp.presenter

import com.base.app.common.network.RestApi
import com.base.app.common.network.exception.CommonException
import com.base.app.common.network.exception.RetryWhenNetworkException
import com.base.app.common.network.func.ExceptionFunc
import com.base.app.common.network.observer.HttpRxObserver
import com.base.app.common.network.utils.TransformUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.CommonService
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.BaseResponse
import com.lc.reputation.utils.SPUtil

class CommonPresenter {

    companion object {

        /**
         * String templates turn the nullable arguments into text, so a null type, pid or setType
         * is sent as the text null. For example, pid 12 becomes "12".
         */
        fun setLikeRequest(type: String?, pid: Int?, setType: Int?) {
            val map = HashMap<String, String>(4)
            val token = SPUtil.getString(ConstantHttp.TOKEN, "")
            map["token"] = token
            map["type"] = "$type"
            map["pid"] = "$pid"
            map["set"] = "$setType"
            RestApi.getInstance().create(ConstantHttp.SET_LIKE_URL ,CommonService::class.java).setLikeRequest(map)
                .compose(TransformUtils.ioToMain<SetLikedData>())
                .onErrorResumeNext(ExceptionFunc<SetLikedData>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SetLikedData>(PYApplication.instance(),
                    "setLikeRequest", false) {
                    override fun onSuccess(response: SetLikedData?) {
                        // Only a non-200 code gives feedback and a success stays silent; a failure
                        // shows the same generic string.
                        if (response!!.success.toInt() != 200) {
                            ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                        }

                    }

                    override fun onFail(e: CommonException?) {
                        ToastUtils.showShort(mContext.getString(R.string.new_str_http_fail))
                    }
                })
        }

        @JvmStatic
        fun setLearnedRequest(type: String , pid: Int, url: String?) {
            val map = HashMap<String, String>(5)
            val token = SPUtil.getString(ConstantHttp.TOKEN, "")
            map["token"] = token
            map["type"] = type
            map["pid"] = "$pid"
            // A null url becomes the string null through the template, while type is passed as it
            // is.
            map["video_url"] = "$url"
            RestApi.getInstance().create(ConstantHttp.POST_SET_LEARNED_RESULT_URL, CommonService::class.java).postMap(map)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(PYApplication.instance(), "setLearnedRequest", false) {
                    override fun onSuccess(response: BaseResponse?) {
                        response!!.success.toInt()
                    }

                    override fun onFail(e: CommonException?) {
                    }
                })
        }

    }

}
