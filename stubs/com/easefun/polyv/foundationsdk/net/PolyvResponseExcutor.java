package com.easefun.polyv.foundationsdk.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Runs a request off the main thread, reads its JSON body as the callback's type and answers on
 * the main thread.
 */
public class PolyvResponseExcutor {

    public static <T> Disposable excuteUndefinData(Observable<ResponseBody> observable,
                                                   final PolyvrResponseCallback<T> callback) {
        Type superclass = callback.getClass().getGenericSuperclass();
        final Type type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        // Any parsed body goes to onSuccess and any error to onError; onFailure is never called in
        // this stub, unlike the SDK, which calls it when the server answers with a failure.
        return observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody body) throws Exception {
                        return new Gson().fromJson(body.string(), type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        callback.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onError(e);
                    }
                });
    }
}
