/*
 * Loads one page of point detail records for a PointView. getPointDetial builds a string parameter
 * map, cancels any request still tagged "pointDetial", then calls the point-detail endpoint
 * through CommonService. The call is composed with TransformUtils.ioToMain and given
 * RetryWhenNetworkException(2) as its retry stage. Any remaining error is handed to ExceptionFunc
 * through onErrorResumeNext, which supplies a replacement source instead of ending with an error.
 * The observer sends the failure message to the view, or sends the parsed response to
 * onPointDetialSuccess unless checkErrorCode handles it first.
 */
package com.lc.reputation.mvp.presenter.PointMode;

import android.content.Context;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.RxActionManagerImpl;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.PointView;

import java.util.HashMap;
import java.util.Map;

public class PointDetialPresenter extends BaseRxPresenter<PointView> {
    private Context context;
    public PointDetialPresenter(PointView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;

    }

    /**
     * All four values are sent as strings under the server's keys, with nowPage sent as now_page
     * and size as page_size. Nothing here checks them, so an empty or non-numeric page value goes
     * to the server unchanged.
     */
    public void getPointDetial(String token,String type,String nowPage,String size) {
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("type", type);
        map.put("now_page", nowPage);
        map.put("page_size", size);
        // A request still on its way is for the tab or page shown before, so its rows are dropped.
        RxActionManagerImpl.getInstance().cancel("pointDetial");
        // The observer below is built with the same "pointDetial" string that the cancel call
        // above uses.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_POINT_DETIAL, CommonService.class).
                getPointDetial(map)
                .compose(TransformUtils.<PointDetialResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<PointDetialResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<PointDetialResponse>(context, "pointDetial", false ) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Failures are logged and passed to the view.
                        LogUtils.i("fail","请求失败");
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(PointDetialResponse result) {
                        // success arrives as a string. Integer.parseInt throws
                        // NumberFormatException if it is not numeric. When checkErrorCode returns
                        // true, the view gets no success callback.
                        if(checkErrorCode(Integer.parseInt(result.success))){
                            return;
                        }
                        getView().onPointDetialSuccess(result);
                    }
                });
    }
}
