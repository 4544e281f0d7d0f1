/*
 * Carries the invoice details of one order in a DataBean whose fields are all Strings, each
 * returned exactly as stored.
 */
package com.lc.reputation.bean.already;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Invoice details of an order; type "1" company, "2" person.
 */
public class InvoiceInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only DataBean field with a setter. Being a String, "1" and "2" must be compared as
         * text, and null or any other value matches neither.
         */
        private String type;
        /**
         * taitou and every field below it have only getters, so callers cannot change them through
         * this class.
         */
        private String taitou;
        private String shuihao;
        private String card_no;
        private String email;
        private String bank_name;
        private String bank_no;
        private String address;
        private String mobile;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTaitou() {
            return taitou;
        }

        public String getShuihao() {
            return shuihao;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getEmail() {
            return email;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
