/*
 * View callbacks for a course plan: nullable plan data, an untyped submit result, and a failure
 * message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.CoursePlanData

interface CoursePlanView : BaseView {
    fun onSuccess(obj: CoursePlanData?)
    fun onSubmitSuccess(obj: Any)
    fun onFail(msg: String)
}
