/*
 * Error-mapping function for Single chains: it turns any Throwable into a failed Single carrying
 * whatever FactoryException.analysisExcetpion returns for it.
 */
package com.base.app.common.network.func;

import com.base.app.common.network.exception.FactoryException;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public class SingleExceptionFunc<T> implements Function<Throwable, Single<T>> {
    @Override
    public Single<T> apply(Throwable e) throws Exception {
        return Single.error(FactoryException.analysisExcetpion(e));
    }
}
