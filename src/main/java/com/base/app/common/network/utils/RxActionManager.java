/*
 * Keys RxJava Disposables by a tag so they can be registered, forgotten or disposed later.
 */
package com.base.app.common.network.utils;

import io.reactivex.disposables.Disposable;

/**
 * describe：Rxjava 事件的管理者接口
 */
public interface RxActionManager<T> {

    void add(T tag, Disposable subscription);

    void remove(T tag);

    void cancel(T tag);
}
