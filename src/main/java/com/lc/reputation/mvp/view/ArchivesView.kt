/*
 * View callbacks for loading and submitting archives, with untyped results and a failure message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView

interface ArchivesView : BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
    fun submitSuccess(obj: Any)
}
