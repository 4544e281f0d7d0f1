/*
 * Starts sign-up by asking the server to send a code to a phone, and runs the WeChat login
 * request. Regist posts the mobile to SEND_CODE_URL, the same call CodePresenter.ResendYzm uses.
 * Only a "200" reply reaches MainView.onRegistScuess; other replies show the server's message.
 * login forwards a map built by the caller to wxLogin and hands the CheckResponse to
 * onLoginSuccess without checking it.
 */
package com.lc.reputation.mvp.presenter.LoginMode;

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
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.MainView;

import java.util.HashMap;

public class RegistPresenter extends BaseRxPresenter<MainView> {
    private Context context;

    public RegistPresenter(MainView mView, BaseRxActivity mContext) {
        super(mView, mContext);
        this.context = mContext;
    }

    /**
     * 注册（发送验证码）
     * @param phone
     */
    public void Regist(String phone){

        // Only the mobile number is sent; the map grows past its starting capacity of 1 if more
        // fields are added.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        LogUtils.i("phone",params.toString());
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SEND_CODE_URL, CommonService.class)
                .regist(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RegistResponse>(context, "regist", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        dismissProgressDialog();
                        // Both callbacks dismiss the dialog first. A network failure shows the
                        // generic retry text rather than anything from the server.
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(RegistResponse response) {
                        dismissProgressDialog();
                        LogUtils.e("login",response.toString());
                        // The literal is the receiver, so a null success counts as failure and the
                        // server's message is shown.
                        if ("200".equals(response.success)) {
                            getView().onRegistScuess(response);
                        }else {
                            ToastUtils.showShort(response.message);
                        }
                    }

                });
    }

    /***
     * 微信登录
     * @param params
     */
    public void login(HashMap params) {
        // The raw HashMap goes to wxLogin unchanged; which keys and values it holds is entirely up
        // to the caller.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.WX_LOGIN, CommonService.class)
                .wxLogin(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckResponse>(context, "WX_LOGIN", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        dismissProgressDialog();
                        // Unlike the other failure handlers here, this toast shows the exception's
                        // own message instead of a fixed string resource.
                        ToastUtils.showShort(commonException.getMessage());
                    }

                    @Override
                    protected void onSuccess(CheckResponse response) {
                        dismissProgressDialog();
                        // The reply is passed on without a status check, so the view must read the
                        // success code itself.
                        getView().onLoginSuccess(response);
                    }

                });
    }
}
