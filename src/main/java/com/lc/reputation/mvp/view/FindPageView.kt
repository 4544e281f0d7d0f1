/*
 * Find page callbacks: a nullable page response, a failure message, and an untyped result from a
 * message fetch.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.FindResponse

interface FindPageView : BaseView {
    fun onSuccess(obj: FindResponse?)
    fun onFail(msg: String)
    fun getMessageSuccess(obj: Any?)

}
