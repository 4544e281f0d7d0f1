/*
 * Handles the verification-code steps of sign-in and account changes: checking a code, resending
 * one, binding a phone to a unionId, changing the stored phone, and registering the push id. Each
 * public method builds a string map of form fields, gets a CommonService proxy from RestApi for
 * one endpoint URL, and runs the call through the same chain of scheduler setup, error mapping and
 * retry before an HttpRxObserver receives the result. Results reach the screen through MainView
 * callbacks or as toasts. A successful check or bind saves the phone under ConstantHttp.PHONE and
 * then calls setPushId with the token from the response, so push registration follows each code
 * login or bind.
 */
package com.lc.reputation.mvp.presenter.LoginMode;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.SPUtil;

import java.util.HashMap;

public class CodePresenter extends BaseRxPresenter<MainView> {
    /**
     * Same object as the activity given to the constructor, kept as a plain Context so each
     * HttpRxObserver and the JPush lookup can be built from it.
     */
    private Context context;

    public CodePresenter(MainView mView, BaseRxActivity mContext) {
        super(mView, mContext);
        this.context = mContext;
    }

    /**
     * 验证验证码
     *
     * @param phone
     * @param yzm
     * @param secret
     */
    public void CkeckYzm(final String phone, String yzm, String secret) {
        // The capacity of 1 is only a starting size; the map grows to hold all three fields, and
        // the keys go into the request exactly as written.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        params.put("yzm", yzm);
        params.put("secret", secret);
        LogUtils.i("phone", "phone:" + phone);
        // Operator order matters: TransformUtils.ioToMain() is composed first, ExceptionFunc can
        // then replace an error before retryWhen sees it, and RetryWhenNetworkException(2) decides
        // whether the call is subscribed again. Every method in these presenters repeats this
        // chain, so a change here should be made in each of them.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.CKECK_YZM_URL, CommonService.class)
                .checkYzm(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckResponse>(context, "check", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        // Both callbacks call dismissProgressDialog first, so neither a failed nor
                        // a finished request leaves the dialog on screen.
                        dismissProgressDialog();
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(CheckResponse response) {
                        dismissProgressDialog();
                        // Success is decided by the body's success string being exactly "200".
                        // Because equals is called on response.success, that field must not be
                        // null here. Any other value shows the server's own message.
                        if (response.success.equals("200")) {
                            // The phone is saved before the view is told, so code run from
                            // onCheckSuccess can already read it. setPushId then starts a separate
                            // request with the token found in the response data.
                            SPUtil.putString(ConstantHttp.PHONE, phone);
                            getView().onCheckSuccess(response);
                            setPushId(response.getData().getToken());
                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                });
    }

    /**
     * 更改手机号码
     *
     * @param phone
     * @param yzm
     * @param secret
     */
    public void updatePhone(String phone, String yzm, String secret) {
        HashMap<String, String> params = new HashMap<>(1);
        // The token is read from SPUtil at call time; if none was saved, the empty default is
        // sent.
        params.put("token", SPUtil.getString(ConstantHttp.TOKEN, ""));
        params.put("mobile", phone);
        params.put("yzm", yzm);
        params.put("secret", secret);
        // This URL constant is used as it is, without HTTP_HOST_URL in front of it as in the other
        // calls.
        RestApi.getInstance()
                .create(ConstantHttp.POST_UPDATE_PHONE_RESULT_URL, CommonService.class)
                .changeClass(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "changePhone", false) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        ToastUtils.showShort(mContext.getString(R.string.network_error_please_check_and_try_again));
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if ("200".equals(baseResponse.success)) {
                            // The stored phone is replaced only on a "200" reply. On any other
                            // code the old number stays and a fixed failure toast is shown instead
                            // of the server's message.
                            SPUtil.putString(ConstantHttp.PHONE, phone);
                            ToastUtils.showShort(mContext.getString(R.string.change_phone_success));
                            // The view is told of success with a null argument, so onScuess must
                            // accept null here.
                            mView.onScuess(null);
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.request_update_fail));
                        }
                    }
                });
    }

    /***
     * 重新获取验证码
     *
     * @param phone
     */
    public void ResendYzm(final String phone) {

        // Only the mobile number is sent, to the same SEND_CODE_URL and regist call that
        // RegistPresenter.Regist uses.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        LogUtils.i("phone", "phone:" + params.toString());
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SEND_CODE_URL, CommonService.class)
                .regist(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RegistResponse>(context, "resend", false) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        // This observer is built with false, and unlike CkeckYzm neither callback
                        // dismisses a dialog.
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(RegistResponse response) {
                        if (response.success.equals("200")) {
                            // A "200" reply reaches the same onRegistScuess callback as a first
                            // send, so the screen can treat a resent code like a new one.
                            getView().onRegistScuess(response);
                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /***
     * 设置推送id
     *
     * @param token
     */
    public void setPushId(String token) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        // JPushInterface.getRegistrationID supplies this device's push registration id, which is
        // sent together with the login token.
        params.put("registeridID", JPushInterface.getRegistrationID(context));
        RestApi.getInstance()
                .create(ConstantHttp.POST_SET_PUSHID_RESULT_URL, CommonService.class)
                .postMap(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "resend", false) {
                    // Both callbacks are empty, so the result of push registration is ignored and
                    // the user sees no message.
                    @Override
                    protected void onFail(CommonException commonException) {

                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {

                    }
                });
    }

    /***
     * 绑定手机号码
     */
    public void BindPhone(final String phone, String unionId, String yzm) {
        // The code check and the binding are one request: mobile, unionId and yzm go to
        // BING_PHONE_URL through the same checkYzm service method that CkeckYzm uses, and the
        // reply is read as a CheckResponse.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        params.put("unionId", unionId);
        params.put("yzm", yzm);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.BING_PHONE_URL, CommonService.class)
                .checkYzm(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckResponse>(context, "checkYzm", true) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mContext.getResources().getString(R.string.network_error_please_check_and_try_again));
                    }

                    @Override
                    protected void onSuccess(CheckResponse checkResponse) {
                        dismissProgressDialog();
                        // Here the literal is the receiver, so a null success falls to the else
                        // branch. On "200" the steps match CkeckYzm: save the phone, notify the
                        // view, then register the push id.
                        if ("200".equals(checkResponse.success)) {
                            SPUtil.putString(ConstantHttp.PHONE, phone);
                            getView().onCheckSuccess(checkResponse);
                            setPushId(checkResponse.getData().getToken());
                        } else {
                            ToastUtils.showShort(checkResponse.message);
                        }
                    }
                });
    }
}
