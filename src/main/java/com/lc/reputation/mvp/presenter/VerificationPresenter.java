/*
 * Asks the server to send a verification code to a mobile number and reports the outcome to a
 * BaseView. getVerificationCode posts the number through CommonService.regist at the send-code
 * URL. Failures show a fixed string resource as a toast. Successful responses are logged, then
 * filtered by checkErrorCode and the "200" check before the view's onSuccess is called.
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
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.BaseView;

import java.util.HashMap;

public class VerificationPresenter extends BaseRxPresenter<BaseView> {

    private Context context;

    public VerificationPresenter(BaseView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }

    /**
     * Only the mobile field is sent, and this method does not check its format before posting it.
     */
    public void getVerificationCode(String mobile) {
        HashMap params = new HashMap<>(1);
        params.put("mobile", mobile);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SEND_CODE_URL, CommonService.class)
                .regist(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RegistResponse>(context, "verificationCode", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        // The exception's own message is not shown; every failure shows the same
                        // network-error string resource.
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(RegistResponse registData) {

                        // Logged before any code check, so every response reaching onSuccess is
                        // logged, including ones that are rejected afterwards.
                        LogUtils.e("login", registData.toString());

                        // The view's onSuccess runs only for "200" when checkErrorCode does not
                        // flag the code; any other code shows the server's message.
                        if (checkErrorCode(Integer.parseInt(registData.success))) {
                            return;
                        }
                        // Comparing from the literal keeps this test from throwing even if success
                        // were null, though parseInt above would already have thrown in that case.
                        if (!"200".equals(registData.success)) {
                            Toast.makeText(mContext, registData.message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getView().onSuccess(registData);
                    }
                });
    }
}
