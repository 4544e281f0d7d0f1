/*
 * Requests one page of orders from the server and hands the parsed response to an OrderView.
 * getOrderList builds a form map of token, type, now_page and page_size, binds CommonService to
 * the order-list URL, and subscribes an HttpRxObserver whose callbacks pass results to the view
 * held by BaseRxPresenter.
 */
package com.lc.reputation.mvp.presenter;

import android.content.Context;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.reputation.bean.OrderResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.OrderView;

import java.util.HashMap;

public class OrderPersenter extends BaseRxPresenter<OrderView> {

    /**
     * Activity given at construction, kept as a Context so that each request's HttpRxObserver can
     * be built with it.
     */
    private Context context;

    public OrderPersenter(OrderView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }

    /**
     * All four values are sent as strings exactly as passed, so the caller handles paging
     * arithmetic and formatting.
     */
    public void getOrderList(String token, String type, String nowPage, String pageSize) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("type", type);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);

        // Errors reach ExceptionFunc before retryWhen, so the retry policy acts on whatever
        // ExceptionFunc emits rather than on the raw error.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_ORDER_LIST, CommonService.class)
                .getOrderList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<OrderResponse>(context, "order", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Only the exception's message reaches the view.
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(OrderResponse data) {
                        // parseInt throws NumberFormatException when success is null or not a
                        // decimal integer. A true result from checkErrorCode ends here without
                        // calling the view; otherwise any code, not only "200", reaches
                        // onOrderListSuccess, because this presenter has no separate "200" branch.
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        checkErrorCode(Integer.parseInt(data.success));
                        getView().onOrderListSuccess(data);
                    }
                });
    }
}
