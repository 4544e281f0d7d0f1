package com.hyphenate.helpdesk.callback;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK, written for this project: the SDK is not
 * served by any registry here and the customer-service server can't be reached.
 */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
