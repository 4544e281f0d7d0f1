/*
 * Gives compose() transformers for Observable and Single. Subscription and upstream work happen on
 * the IO scheduler, and what follows runs on the main thread.
 */
package com.base.app.common.network.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO scheduler and delivers its result on the main thread.
 */
public final class TransformUtils {

    private TransformUtils() {
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Operators placed after this compose run on the main thread, and those before it run on
        // IO.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> singleIoToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
