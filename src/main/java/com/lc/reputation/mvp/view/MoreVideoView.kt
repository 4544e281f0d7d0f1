/*
 * Callbacks for a video list screen: nullable video list data, a nullable like result, and a
 * failure message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.MoreVideoData
import com.lc.reputation.bean.SetLikedData

interface MoreVideoView : BaseView {
    fun onSuccess(obj: MoreVideoData?)
    fun setLikeSuccess(obj: SetLikedData?)
    fun onFail(msg: String)
}
