package com.easefun.polyv.foundationsdk.net;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Receives the answer of one request.
 */
public abstract class PolyvrResponseCallback<T> {

    public abstract void onSuccess(T t);

    public void onFailure(PolyvResponseBean<T> responseBean) {
    }

    public void onError(Throwable e) {
    }
}
