/*
 * Holds a membership offer in a DataBean: two prices and an HTML body, read through getters, plus
 * is_buy as a public field.
 */
package com.lc.reputation.bean.online;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Membership offer; is_buy 1 when already bought.
 */
public class OnlineResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String old_price;
        private String price;
        private String content_html;
        /**
         * A public int with no accessor; an absent value reads 0, which differs from the value 1.
         */
        public int is_buy;

        public String getOld_price() {
            return old_price;
        }

        public String getPrice() {
            return price;
        }

        public String getContent_html() {
            return content_html;
        }
    }
}
