/*
 * Models a profile response whose data holds eight string fields. Only headimgurl and nickname
 * have setters, so those two are the ones client code can update in place after parsing. sex,
 * birthday, city, hangye_str, zhiwu_str and company can only be read from outside.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * The user's profile as edited on the profile screen.
 */
public class UserResponse extends BaseResponse {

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
        /**
         * sex and birthday are plain strings, so any mapping to a choice list or a date is left to
         * callers, who must also allow for null.
         */
        private String sex;
        private String birthday;
        private String city;
        private String hangye_str;
        private String zhiwu_str;
        private String company;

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

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getHangye_str() {
            return hangye_str;
        }

        public String getZhiwu_str() {
            return zhiwu_str;
        }

        public String getCompany() {
            return company;
        }
    }
}
