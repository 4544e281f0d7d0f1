/*
 * Drives the online payment screen. It fetches payment info and details, requests Alipay and
 * WeChat Pay order data and reports a finished payment, passing each result to OnlineView. Every
 * method sends the token as its only form field. Each runs the RxJava chain of ioToMain,
 * ExceptionFunc and RetryWhenNetworkException(2) into an HttpRxObserver whose onFail shows a
 * network-error toast. Responses go through checkErrorCode first. String-coded ones are parsed
 * with Integer.parseInt, while AlipayData and WXPayData already hold an int success.
 */
package com.lc.reputation.mvp.presenter;

import android.content.Context;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.OnlineView;
import com.lc.reputation.wxapi.WXPayData;

import java.util.HashMap;
import java.util.Map;

public class OnlinePresenter extends BaseRxPresenter<OnlineView> {

    /**
     * The activity from the constructor, kept as a Context for the HttpRxObserver instances.
     */
    private Context context;

    public OnlinePresenter(OnlineView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
        this.context = mActivity;
    }


    /**
     * 获取在线支付信息
     */
    public void getOnlineInfo(String token) {


        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        // Base URL is HTTP_HOST_URL plus GET_ONLINE_PAY_INFO.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_ONLINE_PAY_INFO, CommonService.class)
                .onlineInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<OnlineResponse>(context, "check", false) {
                               @Override
                               protected void onFail(CommonException apiException) {
                                   Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               protected void onSuccess(OnlineResponse response) {
                                   // A non-numeric success throws NumberFormatException in
                                   // parseInt before checkErrorCode is reached.
                                   if (checkErrorCode(Integer.parseInt(response.success))) {
                                       return;
                                   }
                                   if (response.success.equals("200")) {
                                       getView().onLineSuccess(response);
                                   } else {
                                       // Any non-200 answer closes the activity passed to the
                                       // constructor, then shows the server message as a toast.
                                       mActivity.finish();
                                       Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }


    /**
     * 获取在线支付详情
     */
    public void onlineDetialInfo(String token) {

        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        // Same request shape as getOnlineInfo, but against ONLINE_PAY_DETIAL_INFO.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.ONLINE_PAY_DETIAL_INFO, CommonService.class)
                .onlineDetialInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<OnlineDetialResponse>(context, "check", false) {
                               @Override
                               protected void onFail(CommonException apiException) {
                                   Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               protected void onSuccess(OnlineDetialResponse response) {
                                   if (checkErrorCode(Integer.parseInt(response.success))) {
                                       return;
                                   }

                                   if (response.success.equals("200")) {
                                       getView().onLineDetialSuccess(response);
                                   } else {
                                       // Unlike getOnlineInfo, a non-200 detail answer only shows
                                       // a toast and leaves the activity open.
                                       Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }


    /**
     * 支付成功调用
     */
    public void paySuccess(String token) {

        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.PAY_SUCCESS, CommonService.class)
                .paySuccess(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "pay", false) {
                               @Override
                               protected void onFail(CommonException apiException) {
                                   Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               protected void onSuccess(BaseResponse response) {
                                   // Only checkErrorCode filters here. Any response it lets
                                   // through goes to onPaySuccess, whatever its success code, so
                                   // the view has to check response.success itself.
                                   if (checkErrorCode(Integer.parseInt(response.success))) {
                                       return;
                                   }
                                   getView().onPaySuccess(response);
                               }
                           }
                );
    }


    /**
     * 获取阿里支付信息
     */
    public void getAlipayData(String token) {

        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.ALIPAY_INFO, CommonService.class)
                .getAliPayData(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AlipayData>(context, "alipay", false) {
                    @Override
                    protected void onFail(CommonException apiException) {
                        // The toast text is read from the string resource through mContext.
                        ToastUtils.showShort(mContext.getString(R.string.network_error_please_check_and_try_again));
                    }

                    @Override
                    protected void onSuccess(AlipayData data) {
                        // success is an int here, so it goes to checkErrorCode directly with no
                        // parsing step.
                        if (checkErrorCode(data.success)) {
                            return;
                        }
                        // Only exactly 200 hands the order data to the view; for example, 201
                        // shows data.message instead.
                        if (data.success == 200) {
                            getView().onAliPaySuccess(data);
                        } else {
                            ToastUtils.showShort(data.message);
                        }

                    }
                });

    }

    /**
     * 获取微信支付信息
     */
    public void getWXpayData(String token) {
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        // WeChat Pay order data comes from HTTP_HOST_URL plus WX_INFO.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.WX_INFO, CommonService.class)
                .getWXData(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<WXPayData>(context, "wxpay", false) {
                    @Override
                    protected void onFail(CommonException apiException) {
                        ToastUtils.showShort(mContext.getString(R.string.network_error_please_check_and_try_again));
                    }

                    @Override
                    protected void onSuccess(WXPayData data) {
                        if (checkErrorCode(data.success)) {
                            return;
                        }
                        // As for Alipay, only exactly 200 reaches onWXSuccess; every other code
                        // shows the server message.
                        if (data.success == 200) {
                            getView().onWXSuccess(data);
                        } else {
                            ToastUtils.showShort(data.message);
                        }

                    }
                });
    }

}
