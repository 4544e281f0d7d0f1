/*
 * Runs the two login requests: one with a mobile number and a secret, and one with a token. Both
 * use CommonService.login against different endpoints and deliver a CheckResponse to
 * MainView.onLoginSuccess without checking its status; they differ only in URL and parameters. A
 * failure only closes the dialog, so the user sees no message from this class.
 */
package com.lc.reputation.mvp.presenter.LoginMode;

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
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.MainView;

import java.util.HashMap;

public class LoginPresenter extends BaseRxPresenter<MainView> {
    private Context context;

    public LoginPresenter(MainView mView, BaseRxActivity mContext) {
        super(mView, mContext);
        this.context = mContext;
    }


    /**
     * 一键登录
     *
     * @param phone
     * @param secret
     */
    public void login(String phone, String secret) {
        // The map holds mobile and secret; its capacity of 1 is only a starting size.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        params.put("secret", secret);
        LogUtils.i("login","mobile:"+phone);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.ONE_LOGIN, CommonService.class)
                .login(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckResponse>(context, "login", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        // No toast and no view callback on failure, so a screen waiting for
                        // onLoginSuccess hears nothing when the request fails.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(CheckResponse response) {
                        dismissProgressDialog();
                        // Any reply, even one whose success is not "200", reaches onLoginSuccess,
                        // so the view must check the code.
                        getView().onLoginSuccess(response);
                    }

                });
    }

    /***
     * 登录
     * @param token
     */
    public void qulickLogin(String token) {
        // Only the token is sent. The request goes to QULICK_LOGIN_URL but through the same login
        // service method, so both logins share one response type and callback.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.QULICK_LOGIN_URL, CommonService.class)
                .login(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckResponse>(context, "login", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(CheckResponse response) {
                        dismissProgressDialog();
                        getView().onLoginSuccess(response);
                    }

                });
    }
}
