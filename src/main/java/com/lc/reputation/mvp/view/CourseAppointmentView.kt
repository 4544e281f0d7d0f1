/*
 * View callbacks for course appointments: the loaded appointment data, the response to setting an
 * appointment, and a failure message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.CourseAppointmentData
import com.lc.reputation.mvp.model.BaseResponse

interface CourseAppointmentView : BaseView {
    fun onSuccess(obj: CourseAppointmentData)
    fun setAppointmentSuccess(obj: BaseResponse)
    fun onFail(msg: String)
}
