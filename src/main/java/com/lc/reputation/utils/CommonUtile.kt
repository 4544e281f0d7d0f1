/*
 * Click helpers that drop repeat clicks on a view that arrive within a time window. The last
 * accepted click time is kept in the view's tag under a fixed key.
 */
package com.lc.reputation.utils

import android.view.View
import android.widget.Checkable

fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = lastClickTime
        // Checkable views skip the window, so every toggle gets through. With the default 800 ms,
        // a click 500 ms after the last accepted one is ignored.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            this.lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = lastClickTime
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            this.lastClickTime = currentTimeMillis
            onClickListener.onClick(this)
        }
    }
}

var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0
