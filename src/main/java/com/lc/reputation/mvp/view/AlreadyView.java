/*
 * Callbacks a presenter uses to report back to its screen: an error message, a generic
 * BaseResponse, and typed results for the list, invoice and invoice-info responses.
 */
package com.lc.reputation.mvp.view;

import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.mvp.model.BaseResponse;

public interface AlreadyView extends BaseView {
    void onFail(String error);

    void onAlreadySuccess(AlreadylistResponse result);
    void onSuccess(BaseResponse result);
    void onInvoiceSuccess(InvoiceResponse result);
    void onInvoiceInfoSuccess(InvoiceInfoResponse result);

}
