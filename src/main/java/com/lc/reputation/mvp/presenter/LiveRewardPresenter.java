/*
 * Asks the server for reward payment data, either Alipay or WeChat, and passes the result to a
 * RewardView. Both methods send the caller's map unchanged through the shared compose,
 * onErrorResumeNext and retryWhen chain. Here success is an int, so it goes to checkErrorCode and
 * is compared with 200 without parsing. Any failure shows the localized
 * network_error_please_check_and_try_again string as a short toast.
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
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.RewardView;
import com.lc.reputation.wxapi.WXPayData;

import java.util.HashMap;

public class LiveRewardPresenter extends BaseRxPresenter<RewardView> {

    private Context context;

    public LiveRewardPresenter(RewardView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * The raw map is passed to getAliPayData as given, so the caller chooses every key the
     * ALIPAY_REWARD_INFO endpoint receives.
     */
    public void getAlipayData(HashMap params) {
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.ALIPAY_REWARD_INFO, CommonService.class)
                .getAliPayData(params)
                .compose(TransformUtils.<AlipayData>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<AlipayData>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AlipayData>(context, "alipay", false) {

                            @Override
                            protected void onFail(CommonException e) {
                                // Transport failures show a fixed resource string instead of the
                                // exception message, and the view gets no callback.
                                ToastUtils.showShort(mContext.getString(R.string.network_error_please_check_and_try_again));
                            }

                            @Override
                            protected void onSuccess(AlipayData response) {
                                // success is already numeric in AlipayData, so no parse step can
                                // throw here; a true result from checkErrorCode ends handling.
                                if(checkErrorCode(response.success)){
                                    return;
                                }
                                // Only code 200 reaches onAliPaySuccess; any other code, for
                                // example 500, shows the server message as a toast.
                                if (response.success == 200) {
                                    getView().onAliPaySuccess(response);
                                } else {
                                    ToastUtils.showShort(response.message);
                                }
                            }
                        }
                );
    }

    /**
     * Same flow as getAlipayData against WX_REWARD_INFO, delivering a WXPayData bean to
     * onWXSuccess.
     */
    public void getWXpayData(HashMap params) {
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.WX_REWARD_INFO, CommonService.class)
                .getWXData(params)
                .compose(TransformUtils.<WXPayData>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<WXPayData>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<WXPayData>(context, "wxpay", false) {
                            @Override
                            protected void onFail(CommonException e) {
                                ToastUtils.showShort(mContext.getString(R.string.network_error_please_check_and_try_again));
                            }

                            @Override
                            protected void onSuccess(WXPayData response) {
                                if(checkErrorCode(response.success)){
                                    return;
                                }
                                // An int comparison: 200 goes to the view, and every other code
                                // that checkErrorCode lets through shows response.message.
                                if (response.success == 200) {
                                    getView().onWXSuccess(response);
                                } else {
                                    ToastUtils.showShort(response.message);
                                }

                            }
                        }
                );
    }

}
