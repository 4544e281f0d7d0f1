/*
 * Supplies two option lists for the profile form as String arrays held in a DataBean.
 */
package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * The trade and position choices of the profile form.
 */
public class JoblistResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String[] hangye;
        private String[] zhiwu;

        /**
         * Returns the stored array itself, so writes into it change this bean; null if none was
         * set.
         */
        public String[] getHangye() {
            return hangye;
        }

        public String[] getZhiwu() {
            return zhiwu;
        }
    }
}
