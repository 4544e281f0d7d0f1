/*
 * Presenter callbacks for adding research: a nullable result on success, or a message on failure.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.AddResearchData

interface AddResearchView : BaseView {
    fun onSuccess(obj: AddResearchData?)
    fun onFail(msg: String)
}
