/*
 * Reply to CommonService.getCertification: the BaseResponse fields plus a data object holding only
 * a student number string.
 */
package com.lc.reputation.bean.certificate;

import com.lc.reputation.mvp.model.BaseResponse;

public class MyCertificate extends BaseResponse {
    private CertificateData data;

    public CertificateData getData() {
        return data;
    }

    public void setData(CertificateData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing MyCertificate.
     */
    public class CertificateData{
        private String student_no;

        public String getStudent_no() {
            return student_no;
        }

        public void setStudent_no(String student_no) {
            this.student_no = student_no;
        }
    }
}
