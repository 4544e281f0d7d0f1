/*
 * Holds one graduation certificate: a DataBean with content, which callers may replace, and no,
 * which is read-only here.
 */
package com.lc.reputation.bean.certificate;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Graduation certificate.
 */
public class GraduateResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        /**
         * Left null when absent; nothing here supplies a default.
         */
        private String no;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNo() {
            return no;
        }
    }
}
