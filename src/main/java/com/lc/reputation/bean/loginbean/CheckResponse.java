/*
 * Carries the login reply as nested data: the response holds Data, which holds the token, the user
 * id, a bind flag and a Userinfo. Part of the state sits in public fields (bind, unionId, is_wx,
 * mobile) that are read and written directly; the rest sits behind accessors. Nothing validates
 * any of it, and a reply with no data leaves getData null.
 */
package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Login reply: the token and the user; bind 0 means the WeChat account has no phone yet.
 */
public class CheckResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * token has a setter, so it can be replaced in place; user_id and userinfo can only be
         * read.
         */
        private String token;
        private String user_id;
        private Userinfo userinfo;
        /**
         * A public int, so an absent value reads 0, the same value the class comment gives meaning
         * to.
         */
        public int bind;
        public String unionId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }

        public static class Userinfo {

            private String name;
            private String nickname;
            private String headimgurl;
            private String xuexi_number;
            private String status;
            private String yaoqing_url;
            /**
             * huanxin_username and huanxin_password have only getters.
             */
            private String huanxin_username;
            private String huanxin_password;
            /**
             * Unlike the private fields, is_wx and mobile are public and have no accessors, so
             * callers use the fields directly.
             */
            public String is_wx;
            public String mobile;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getXuexi_number() {
                return xuexi_number;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getYaoqing_url() {
                return yaoqing_url;
            }

            public String getHuanxin_username() {
                return huanxin_username;
            }

            public String getHuanxin_password() {
                return huanxin_password;
            }
        }
    }
}
