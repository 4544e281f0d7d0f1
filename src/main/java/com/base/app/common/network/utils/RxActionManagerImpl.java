/*
 * Process-wide registry that maps any tag to one RxJava Disposable, held in a ConcurrentHashMap.
 * Callers add a subscription under a tag. cancel disposes the subscription and drops its entry;
 * remove drops the entry without disposing it.
 */
package com.base.app.common.network.utils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

public class RxActionManagerImpl implements RxActionManager<Object> {

    //Collection取消订阅的管理类
    private ConcurrentHashMap<Object, Disposable> mMaps;

    /**
     * Holder idiom: the single instance is created lazily and thread-safely on the first
     * getInstance call.
     */
    private static class SingleModeHolder {
        private static final RxActionManagerImpl instance = new RxActionManagerImpl();
    }

    public static RxActionManagerImpl getInstance() {
        return SingleModeHolder.instance;
    }

    //初始化内存
    private RxActionManagerImpl() {
        mMaps = new ConcurrentHashMap<>();
    }

    @Override
    public void add(Object tag, Disposable subscription) {
        // A second add with an equal tag replaces the earlier Disposable without disposing it.
        mMaps.put(tag, subscription);
    }

    @Override
    public void remove(Object tag) {
        if (!mMaps.isEmpty()) {
            mMaps.remove(tag);
        }
    }

    @Override
    public void cancel(Object tag) {
        if (mMaps.isEmpty()) {
            return;
        }
        if (mMaps.get(tag) == null) {
            return;
        }
        if (!mMaps.get(tag).isDisposed()) {
            mMaps.get(tag).dispose();
        }
        mMaps.remove(tag);
    }

    public boolean isDisposed(Object tag) {
        // Also true for tags that are not registered, for example after cancel has removed the
        // entry.
        return mMaps.isEmpty() || mMaps.get(tag) == null || mMaps.get(tag).isDisposed();
    }
}
