/*
 * View callbacks for a course detail screen. Nullable detail data, a like result and comments each
 * arrive through their own method, and failures arrive as a message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.bean.GetCommentData
import com.lc.reputation.bean.SetLikedData

interface CourseDetailView : BaseView {
    fun onSuccess(obj: CourseDetailData?)
    fun setLikeSuccess(obj: SetLikedData?)
    fun onGetComment(obj: GetCommentData?)
    fun onFail(msg: String)
}
