/*
 * Adds a success callback taking any result and a failure callback taking a message to the shared
 * base view contract.
 */
package com.lc.reputation.mvp.view

interface BaseView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
}
