/*
 * Turns a view's clicks into an RxJava stream and passes only the first click of each window to a
 * callback on the main thread. The window length counts seconds, not milliseconds, so a
 * debounceTime of 1 ignores further clicks for one second after an accepted one.
 */
package com.lc.reputation.utils

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DebounceHelper {
    companion object {
        fun click(view: View, debounceTime: Long, runnable: Runnable) {
            Observable.create(ObservableOnSubscribe<View> {
                // The click listener is set only when the stream is subscribed, and it replaces
                // any listener the view already had.
                view?.setOnClickListener { v ->
                    it.onNext(v)
                }
            }).throttleFirst(debounceTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    runnable.run()
                }
        }

        fun click(view: View, debounceTime: Long, listener: View.OnClickListener) {
            Observable.create(ObservableOnSubscribe<View> {
                view?.setOnClickListener { v ->
                    it.onNext(v)
                }
            }).throttleFirst(debounceTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted item is the clicked view, so the wrapped listener receives that
                    // view.
                    listener.onClick(it)
                }
        }
    }

}
