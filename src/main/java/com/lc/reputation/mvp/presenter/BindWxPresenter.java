/*
 * Sends a caller-built parameter map to the WX_BIND endpoint and reports the outcome to a
 * BaseView. Both success and failure first close the progress dialog. Success is judged only by
 * the string code "200", and the view hears about transport failures through onFail.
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
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.BaseView;

import java.util.HashMap;

public class BindWxPresenter extends BaseRxPresenter<BaseView> {

    private Context context;

    public BindWxPresenter(BaseView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * The raw map goes to setCommonRequest as given; the observer is built with true, unlike the
     * false used by the other presenters, and each callback below calls dismissProgressDialog
     * before anything else.
     */
    public void bindWx(HashMap params) {
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.WX_BIND, CommonService.class)
                .setCommonRequest(params)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "WX_LOGIN",true) {

                    @Override
                    protected void onFail(CommonException e) {
                        // BindWxPresenter.this makes the call target the presenter's view from
                        // inside the anonymous observer.
                        dismissProgressDialog();
                        BindWxPresenter.this.getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        // The constant-first equals keeps a null success code from throwing, and
                        // no parseInt or checkErrorCode runs here, so any value other than "200"
                        // only shows the message as a toast.
                        if ("200".equals(response.success)) {
                            BindWxPresenter.this.getView().onSuccess(response);
                        } else {
                            ToastUtils.showShort(response.message);
                        }
                    }
                });
    }

}
