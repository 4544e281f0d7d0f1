/*
 * Callback contract a presenter drives for registration, login, account checks, saving, job list
 * loading and status checks. Each of these has its own typed response, and all of them share one
 * failure callback that carries a message.
 */
package com.lc.reputation.mvp.view

import com.base.app.common.base.BaseView
import com.lc.reputation.bean.loginbean.CheckResponse
import com.lc.reputation.bean.loginbean.CheckStatesData
import com.lc.reputation.bean.loginbean.JoblistResponse
import com.lc.reputation.bean.loginbean.RegistResponse
import com.lc.reputation.bean.loginbean.SaveResponse

import java.util.Objects

interface MainView : BaseView {
    fun onRegistScuess(obj: RegistResponse)
    fun onLoginSuccess(obj: CheckResponse)
    fun onCheckSuccess(obj: CheckResponse)
    fun onFail(msg: String)
    fun onSaveSuccess(obj: SaveResponse)
    fun onJobSuccess(obj: JoblistResponse)
    fun onScuess(obj: Objects)
    fun onCheckStatusSuccess(obj: CheckStatesData)
}
