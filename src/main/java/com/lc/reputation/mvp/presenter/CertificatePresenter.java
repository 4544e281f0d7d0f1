/*
 * Fetches four token-only records for a CertificateView: the user's certificate, an enter card, a
 * student card and a graduate card. Each method puts the token alone in a string map and calls its
 * CommonService endpoint through the shared compose, onErrorResumeNext and retryWhen chain. Once
 * checkErrorCode lets a response through, its bean goes straight to the view with no "200" test.
 * Every failure is only logged under the tag "fail", so the view receives no failure callback from
 * this presenter. The four requests share only the context field and do not depend on one another.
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
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.CertificateView;

import java.util.HashMap;

public class CertificatePresenter extends BaseRxPresenter<CertificateView> {
    /**
     * The activity given to the constructor; each of the four observers is created with it.
     */
    private Context context;

    public CertificatePresenter(CertificateView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Sends the token through getCertification and hands the MyCertificate bean to onCertificate.
     */
    public void myCertificate(String token) {
        HashMap<String, String> headParams = new HashMap<>(1);
        headParams.put("token", token);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.MY_CERTIFICATE, CommonService.class)
                .getCertification(headParams)
                .compose(TransformUtils.<MyCertificate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MyCertificate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyCertificate>(context, "certificate", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(MyCertificate baseResponse) {
                        // parseInt requires a numeric success string, and only a true result from
                        // checkErrorCode keeps the response from the view.
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        // There is no "200" comparison here, so any code that checkErrorCode does
                        // not stop is delivered as if it succeeded.
                        getView().onCertificate(baseResponse);
                    }
                });
    }

    /**
     * Fetches the enter card with the token alone; the EnterResponse goes to onEnterSuccess under
     * the same checkErrorCode rule.
     */
    public void getEnterInfo(String token){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_ENTER_CARD, CommonService.class)
                .getEnterCard(params)
                .compose(TransformUtils.<EnterResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<EnterResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<EnterResponse>(context, "enterinfo", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(EnterResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        getView().onEnterSuccess(baseResponse);
                    }
                });
    }

    /**
     * Fetches the student card; the StudentResponse goes to onStudentSuccess after the same
     * checks.
     */
    public void getStudentInfo(String token){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_STUDENT_CARD, CommonService.class)
                .getStudentCard(params)
                .compose(TransformUtils.<StudentResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<StudentResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<StudentResponse>(context, "studentinfo", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(StudentResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        getView().onStudentSuccess(baseResponse);
                    }
                });
    }

    /**
     * Fetches the graduate card; the GraduateResponse is handed to onGrasduateSuccess.
     */
    public void getGraduateCard(String token){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_GRADUATE_CARD, CommonService.class)
                .getGraduateCard(params)
                .compose(TransformUtils.<GraduateResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<GraduateResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<GraduateResponse>(context, "studentinfo", false) {
                    // As with the other three requests, a failure is only logged and the view gets
                    // no callback.
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(GraduateResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        getView().onGrasduateSuccess(baseResponse);
                    }
                });
    }
}
