/*
 * Open presenter bound to a MainView; the nullable view is passed straight to BaseRxPresenter.
 */
package com.lc.reputation.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.lc.reputation.mvp.view.MainView

open class BasePresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<MainView>(view, activity) {

    fun getListData(){

    }

}
