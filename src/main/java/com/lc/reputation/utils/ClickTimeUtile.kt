/*
 * All four functions read or write the same lastClickTime property, so a time set through one form
 * is seen by the other. From Java, the argument forms are called by the names lastClickTimeOf and
 * setLastClickTimeOf.
 */
package com.lc.reputation.utils

import android.view.View

/*
 * The click time kept by singleClick (the lastClickTime tag), read and written as functions: on
 * the view (view.getLastClickTime()) and with the view as argument (getLastClickTime(view)).
 * The two forms would have the same JVM signature, so the argument form has its own JVM name.
 */

fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

@JvmName("lastClickTimeOf")
fun getLastClickTime(view: View): Long = view.lastClickTime

@JvmName("setLastClickTimeOf")
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
