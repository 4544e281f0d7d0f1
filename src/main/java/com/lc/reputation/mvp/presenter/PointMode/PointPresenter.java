/*
 * Drives the point screen of a PointView through two server calls. getPoint loads a page of the
 * user's points, and pointBuy submits a purchase by id. Each call builds a string map with the
 * token, calls its own CommonService endpoint and subscribes an HttpRxObserver with its own tag.
 * getPoint has a RetryWhenNetworkException(2) retry stage and passes failures to onFail. pointBuy
 * has no retry stage and only logs failures. On success, both parse the success code and call
 * checkErrorCode before reaching the view.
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
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.PointView;

import java.util.HashMap;
import java.util.Map;

public class PointPresenter extends BaseRxPresenter<PointView> {
    private Context context;
    public PointPresenter(PointView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;

    }

    /**
     * Unlike getPointDetial, this method cancels no earlier request. Overlapping calls therefore
     * run side by side, and each one can reach onMyPointSuccess.
     */
    public void getPoint(String token,String nowPage,String size) {
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("now_page", nowPage);
        map.put("page_size", size);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_MY_POINT, CommonService.class).
                getMyPoint(map)
                .compose(TransformUtils.<PointResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<PointResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<PointResponse>(context, "point", false ) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Failures are logged and passed to the view.
                        LogUtils.i("fail","请求失败");
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(PointResponse result) {
                        // A non-numeric success value makes parseInt throw NumberFormatException.
                        // When checkErrorCode returns true, onMyPointSuccess is skipped.
                        if(checkErrorCode(Integer.parseInt(result.success))){
                            return;
                        }
                        getView().onMyPointSuccess(result);

                    }
                });
    }

    /**
     * id names the item to buy. The reply is the generic BaseResponse, passed as-is to
     * onPointBuySuccess once checkErrorCode lets it through.
     */
    public void pointBuy(String token, String id){
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("id", id);
        // Not retried on network errors, so the buy request is sent to the server only once.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.POINT_BUY, CommonService.class).
                pointBuy(map)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .subscribe(new HttpRxObserver<BaseResponse>(context, "pointBuy", false ) {
                    // A failed purchase is only logged, so the view receives neither onFail nor
                    // onPointBuySuccess for it.
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail","请求失败");
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        if(checkErrorCode(Integer.parseInt(result.success))){
                            return;
                        }
                        getView().onPointBuySuccess(result);

                    }
                });
    }

}
