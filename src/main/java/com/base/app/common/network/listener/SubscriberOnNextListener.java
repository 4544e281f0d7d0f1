/*
 * Callback pair for a request: onNext receives the result and onFail receives the error.
 */
package com.base.app.common.network.listener;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onFail(Throwable e);
}
