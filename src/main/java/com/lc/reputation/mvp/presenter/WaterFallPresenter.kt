/*
 * Presenter bound to a MainView whose getListData has an empty body, so calling it sends no
 * request.
 */
package com.lc.reputation.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.lc.reputation.mvp.view.MainView

class WaterFallPresenter(view: MainView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MainView>(view, activity) {
    fun getListData() {

    }
}
