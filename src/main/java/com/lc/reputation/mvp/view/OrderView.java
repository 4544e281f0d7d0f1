/*
 * Callbacks reporting an order list, an untyped result or an error message.
 */
package com.lc.reputation.mvp.view;

import com.lc.reputation.bean.OrderResponse;

public interface OrderView extends BaseView {
    void onFail(String error);

    void onSuccess(Object result);

    void onOrderListSuccess(OrderResponse result);
}
