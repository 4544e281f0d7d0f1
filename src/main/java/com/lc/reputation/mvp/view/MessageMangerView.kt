/*
 * Message manager callbacks: a like result, an untyped general result, and a failure message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.SetLikedData

interface MessageMangerView : BaseView {
    fun setLikeSuccess(obj: SetLikedData)
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
}
