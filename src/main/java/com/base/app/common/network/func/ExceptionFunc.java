/*
 * Keeps the stream failing but swaps the error for its CommonException form, so errors that pass
 * through here always reach subscribers as that type.
 */
package com.base.app.common.network.func;

import com.base.app.common.network.exception.FactoryException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Used with onErrorResumeNext so any upstream error goes on already mapped by FactoryException.
 */
public class ExceptionFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable e) {
        return Observable.error(FactoryException.analysisExcetpion(e));
    }
}
