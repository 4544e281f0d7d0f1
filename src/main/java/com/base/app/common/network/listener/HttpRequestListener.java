/*
 * Callback interface with one method, cancel, for cancelling a request.
 */
package com.base.app.common.network.listener;

public interface HttpRequestListener {

    /**
     * 取消请求
     */
    void cancel();
}
