/*
 * Callback contract that delivers either a failure throwable or a typed result.
 */
package com.lc.reputation.mananger;

public interface BaseResponseCallback<T> {

    void onFailure(Throwable e);

    void onSuccess(T t);
}
