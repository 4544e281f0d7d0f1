/*
 * Holds one student card as a DataBean of Strings. Every field has a getter and a setter except
 * erweima, which callers can only read.
 */
package com.lc.reputation.bean.certificate;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Student card.
 */
public class StudentResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimgurl;
        private String nickname;
        private String student_no;
        /**
         * lianxu, today and day are Strings even if they hold numbers, so any arithmetic needs a
         * null check and parsing first.
         */
        private String lianxu;
        private String today;
        private String day;
        /**
         * No setter, so this value keeps whatever the object was filled with.
         */
        private String erweima;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStudent_no() {
            return student_no;
        }

        public void setStudent_no(String student_no) {
            this.student_no = student_no;
        }

        public String getLianxu() {
            return lianxu;
        }

        public void setLianxu(String lianxu) {
            this.lianxu = lianxu;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getErweima() {
            return erweima;
        }
    }
}
