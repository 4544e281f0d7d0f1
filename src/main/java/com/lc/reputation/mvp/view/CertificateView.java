/*
 * Callbacks for certificate screens: an error message, a generic BaseResponse, typed enter,
 * student and graduate responses, and the MyCertificate result.
 */
package com.lc.reputation.mvp.view;

import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.mvp.model.BaseResponse;

public interface CertificateView extends BaseView {
    void onFail(String error);
    void onSuccess(BaseResponse result);
    void onEnterSuccess(EnterResponse result);
    void onStudentSuccess(StudentResponse result);
    void onGrasduateSuccess(GraduateResponse result);
    void onCertificate(MyCertificate result);
}
