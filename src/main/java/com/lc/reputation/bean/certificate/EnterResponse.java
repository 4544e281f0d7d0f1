/*
 * Holds the text of one admission letter in a DataBean of three Strings, each with a plain getter
 * and setter.
 */
package com.lc.reputation.bean.certificate;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Admission letter.
 */
public class EnterResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        private String content;
        /**
         * Kept as given text; no date parsing or format check is done here.
         */
        private String time;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
