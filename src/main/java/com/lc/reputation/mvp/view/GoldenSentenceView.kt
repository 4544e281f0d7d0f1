/*
 * Callbacks that deliver an untyped result or a failure message for golden sentence requests.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView

interface GoldenSentenceView : BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
}
