/*
 * Learn page callbacks: nullable student course data, a failure message, and an untyped result
 * from a message fetch.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.StudentCourseData

interface LearnPageView : BaseView {
    fun onSuccess(obj: StudentCourseData?)
    fun onFail(msg: String)
    fun getMessageSuccess(obj: Any?)

}
