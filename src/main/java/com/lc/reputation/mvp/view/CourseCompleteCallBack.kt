/*
 * Callbacks that report, with a message, whether a course completed or its status stayed normal.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView

interface CourseCompleteCallBack : BaseView {
    fun onComplete(msg: String)
    fun onStatueNormal(msg: String)
}
