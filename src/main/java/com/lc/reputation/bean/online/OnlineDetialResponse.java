/*
 * Holds the title, picture link and price of the item being paid for, in a DataBean of Strings.
 */
package com.lc.reputation.bean.online;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * What is being paid for.
 */
public class OnlineDetialResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String picurl;
        /**
         * price has no setter and is text, so any sum or comparison needs the caller to parse it
         * and handle null.
         */
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getPrice() {
            return price;
        }
    }
}
