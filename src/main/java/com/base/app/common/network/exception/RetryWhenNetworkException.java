/*
 * Decides for each error whether to resubscribe. A timer emission tells retryWhen to try again,
 * and an error ends the stream with that error.
 */
package com.base.app.common.network.exception;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen after ExceptionFunc: resubscribes on network failures (connect, timeout, unknown
 * host) up to count times, half a second apart; any other error, or the last one, goes on.
 */
public class RetryWhenNetworkException implements Function<Observable<? extends Throwable>, Observable<?>> {
    private static final long DELAY_MS = 500;
    private final int count;

    public RetryWhenNetworkException(int count) {
        this.count = count;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        // A one-element array lets the inner function update the count. It lives for this
        // retryWhen subscription, so count limits the retries across all its failures.
        final int[] retries = {0};
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable e) {
                // The counter only moves for network errors. With count 2, the first two network
                // failures are retried and the third goes on.
                if (isNetworkError(e) && retries[0]++ < count) {
                    return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(e);
            }
        });
    }

    private static boolean isNetworkError(Throwable e) {
        // Works on raw errors and on errors already mapped by ExceptionFunc, whose code is then
        // read as it is.
        String code = FactoryException.analysisExcetpion(e).getCode();
        return String.valueOf(CodeException.NETWORD_ERROR).equals(code)
                || String.valueOf(CodeException.HTTP_TIME_OUT).equals(code)
                || String.valueOf(CodeException.UNKOWNHOST_ERROR).equals(code);
    }
}
