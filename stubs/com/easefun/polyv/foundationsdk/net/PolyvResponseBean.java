package com.easefun.polyv.foundationsdk.net;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * A failed answer and its message.
 */
public class PolyvResponseBean<T> {

    private String message;

    public String getMessage() {
        return message;
    }
}
