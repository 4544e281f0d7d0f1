/*
 * A presenter for purchased items and invoices that issues Retrofit-style calls through RestApi
 * and forwards the results to an AlreadyView. Each public method follows the same steps: it builds
 * a form map that always includes the token, creates a CommonService for one endpoint URL, and
 * moves the work from IO to the main thread. It then wraps errors with ExceptionFunc and
 * subscribes an HttpRxObserver. Only a response that passes checkErrorCode reaches the view's
 * success callback. Failures reach the view in getAlready and changeClass but are only logged in
 * the invoice calls.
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
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.AlreadyView;

import java.util.HashMap;

public class AlreadyPresenter extends BaseRxPresenter<AlreadyView> {

    /**
     * Stored so each anonymous HttpRxObserver can be built with the activity context.
     */
    private Context context;

    public AlreadyPresenter(AlreadyView mView, BaseRxActivity mContext) {
        super(mView, mContext);
        context = mContext;
    }

    public void getAlready(String token, String page, String pageSize) {

        // The initial capacity of 1 is only a sizing hint, and the map grows to hold all three
        // entries. The raw HashMap type means values are not type-checked.
        HashMap map = new HashMap(1);
        map.put("token", token);
        map.put("now_page", page);
        map.put("page_size", pageSize);
        // Most calls also chain RetryWhenNetworkException with argument 2 after error mapping.
        // changeClass is the exception and has no retry stage.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_ALREADY_BUY, CommonService.class)
                .getAlreadyBuy(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AlreadylistResponse>(context, "already", false) {
                    // Failures are logged and passed to the view.
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AlreadylistResponse baseResponse) {
                        // The response's success field is a string parsed as an int, so a
                        // non-numeric or null value throws here. When checkErrorCode returns true,
                        // the response counts as an error and the view is not notified.
                        if (checkErrorCode(Integer.parseInt(baseResponse.success))) {
                            return;
                        }
                        getView().onAlreadySuccess(baseResponse);
                    }
                });
    }


    /**
     * The id argument is sent under the key "number". This request has no retry stage, so a
     * network failure goes straight to onFail.
     */
    public void changeClass(String token, String id) {
        HashMap param = new HashMap(1);
        param.put("token", token);
        param.put("number", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.CHANGE_CLASS, CommonService.class)
                .changeClass(param)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .subscribe(new HttpRxObserver<BaseResponse>(context, "change_class", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (checkErrorCode(Integer.parseInt(baseResponse.success))) {
                            return;
                        }
                        // Uses the same generic onSuccess callback as subInvoice, so the view
                        // cannot tell from the callback which request succeeded.
                        getView().onSuccess(baseResponse);
                    }
                });
    }

    //发票列表
    public void getInvoiceList(String token) {
        // The invoice list takes only the token and uses the same success-code gate as the other
        // requests.
        HashMap param = new HashMap(1);
        param.put("token", token);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_INVOICE_LIST, CommonService.class)
                .getInvoiceList(param)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<InvoiceResponse>(context, "invoice", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // The view is not notified here, so a failed invoice-list load leaves the
                        // view with no failure callback.
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(InvoiceResponse baseResponse) {
                        if (checkErrorCode(Integer.parseInt(baseResponse.success))) {
                            return;
                        }
                        getView().onInvoiceSuccess(baseResponse);
                    }
                });
    }

    /**
     * Sends all eleven invoice fields as given, including nulls, under snake_case keys such as
     * card_no and bank_no. The parameters taitou and shuihao are sent under keys of the same name.
     */
    public void subInvoice(String token, String orderId, String type, String taitou,
                           String shuihao, String email, String cardNo, String bankName, String bankNo,
                           String address, String mobile) {
        HashMap param = new HashMap(1);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("type", type);
        param.put("taitou", taitou);
        param.put("shuihao", shuihao);
        param.put("email", email);
        param.put("card_no", cardNo);
        param.put("bank_name", bankName);
        param.put("bank_no", bankNo);
        param.put("address", address);
        param.put("mobile", mobile);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SUBMIT_INVOICE, CommonService.class)
                .submitInvoice(param)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "sub_invoice", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // As with the invoice list, a failed submission is only logged and no view
                        // callback runs.
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (checkErrorCode(Integer.parseInt(baseResponse.success))) {
                            return;
                        }
                        getView().onSuccess(baseResponse);
                    }
                });
    }

    /**
     * orderNum is sent under the key "order_id", the same key subInvoice uses for orderId.
     */
    public void getInvoiceInfo(String token, String orderNum) {
        HashMap param = new HashMap(1);
        param.put("token", token);
        param.put("order_id", orderNum);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_INVOICE_INFO, CommonService.class)
                .getInvoiceInfo(param)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<InvoiceInfoResponse>(context, "sub_invoice", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(InvoiceInfoResponse baseResponse) {
                        // A parse failure or a true result from checkErrorCode stops here, and
                        // onInvoiceInfoSuccess is not called.
                        if (checkErrorCode(Integer.parseInt(baseResponse.success))) {
                            return;
                        }
                        getView().onInvoiceInfoSuccess(baseResponse);
                    }
                });
    }
}
