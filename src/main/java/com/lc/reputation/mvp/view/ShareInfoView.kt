/*
 * Callbacks that deliver share information data on success or a message on failure.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.ShareInfoData

interface ShareInfoView : BaseView {
    fun onSuccess(obj: ShareInfoData)
    fun onFail(msg: String)
}
