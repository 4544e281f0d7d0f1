/*
 * A sign-in card under data. content, intro, picurl and url come with the reply through private
 * fields and accessors.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Sign-in card; day, hour and minute are filled in by the caller.
 */
public class ClockInData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private String intro;
        private String picurl;
        private String url;
        /**
         * These three are public and have no accessors, unlike the other fields. As plain strings,
         * any formatting such as zero padding is left to whatever sets them.
         */
        public String day;
        public String hour;
        public String minute;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
