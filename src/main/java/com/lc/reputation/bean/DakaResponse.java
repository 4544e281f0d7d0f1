/*
 * A report card reply under data with title, nickname, headimgurl, intro, lianxu, leiji, score,
 * company, tip and url. All of them are strings. score and company have getters only, and the
 * others can be set by a caller.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Learning report card.
 */
public class DakaResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String nickname;
        private String headimgurl;
        private String intro;
        /**
         * lianxu and leiji are kept as strings and have setters, so any number in them must be
         * parsed before arithmetic and written back as text.
         */
        private String lianxu;
        private String leiji;
        private String score;
        private String company;
        private String tip;
        /**
         * url is a string with a setter, and nothing here checks its form.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLianxu() {
            return lianxu;
        }

        public void setLianxu(String lianxu) {
            this.lianxu = lianxu;
        }

        public String getLeiji() {
            return leiji;
        }

        public void setLeiji(String leiji) {
            this.leiji = leiji;
        }

        public String getScore() {
            return score;
        }

        public String getCompany() {
            return company;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
