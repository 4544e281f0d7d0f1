/*
 * Holds the user's own page as a DataBean of display Strings plus one nested JinduBean. All
 * counts, such as like_me, me_like, lianxu, today and leiji, are Strings, so callers must parse
 * them before any arithmetic and handle null or non-numeric text. JinduBean mixes int and String
 * fields, and only its id, title and picurl have setters.
 */
package com.lc.reputation.bean.personal;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * The user's own page, with the course last studied.
 */
public class MyPersonalResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        private String headimgurl;
        /**
         * A String with a getter and a setter; no format is checked.
         */
        private String number;
        private String like_me;
        private String me_like;
        private String lianxu;
        private String today;
        private String leiji;
        /**
         * No setter, so callers can read jindu and change its fields but cannot replace it; it is
         * null when absent.
         */
        private JinduBean jindu;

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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLike_me() {
            return like_me;
        }

        public void setLike_me(String like_me) {
            this.like_me = like_me;
        }

        public String getMe_like() {
            return me_like;
        }

        public void setMe_like(String me_like) {
            this.me_like = me_like;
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

        public String getLeiji() {
            return leiji;
        }

        public void setLeiji(String leiji) {
            this.leiji = leiji;
        }

        public JinduBean getJindu() {
            return jindu;
        }

        public static class JinduBean {

            /**
             * An int id, so a missing value reads 0 rather than null.
             */
            private int id;
            private String title;
            private String daoshi_title;
            private String picurl;
            /**
             * a1 to a4 are Strings with only getters.
             */
            private String a1;
            private String a2;
            private String a3;
            private String a4;
            /**
             * An int with no setter, so it reads 0 when absent.
             */
            private int is_piyue;
            /**
             * Shares its name with the outer jindu field, but here it is a String, while the outer
             * one is this JinduBean itself.
             */
            private String jindu;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDaoshi_title() {
                return daoshi_title;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getA1() {
                return a1;
            }

            public String getA2() {
                return a2;
            }

            public String getA3() {
                return a3;
            }

            public String getA4() {
                return a4;
            }

            public int getIs_piyue() {
                return is_piyue;
            }

            public String getJindu() {
                return jindu;
            }
        }
    }
}
