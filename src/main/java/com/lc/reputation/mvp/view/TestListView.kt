/*
 * Test screen callbacks for an untyped result, nullable course test data, nullable test list data,
 * and a failure message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.CourseTestData
import com.lc.reputation.bean.TestListData

interface TestListView : BaseView {
    fun onSuccess(obj: Any)
    fun onCourseTestSuccess(obj: CourseTestData?)
    fun onTestListSuccess(obj: TestListData?)
    fun onFail(msg: String)
}
