/*
 * Holds parsed search results as three separate lists under one data object, filled by Gson by key
 * name. There is no is_more flag, so this reply carries no paging information. Each list can be
 * null or empty on its own, so a screen showing all three must check each one separately.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Search results: lectures, courses and users.
 */
public class SearchData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The three list fields have getters but no setters. Gson fills them by reflection.
         */
        private List<JiangyiBean> jiangyi;
        private List<KechengBean> kecheng;
        private List<UserBean> user;

        public List<JiangyiBean> getJiangyi() {
            return jiangyi;
        }

        public List<KechengBean> getKecheng() {
            return kecheng;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public static class JiangyiBean {

            private String id;
            private String title;
            private String content;
            private String lanmu_title;
            /**
             * people and type are ints, and each reads 0 when its key is absent.
             */
            private int people;
            private String picurl;
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLanmu_title() {
                return lanmu_title;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public static class KechengBean {

            /**
             * All four fields are Strings, including id, and null when their keys are missing.
             */
            private String id;
            private String title;
            private String daoshi;
            private String picurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDaoshi() {
                return daoshi;
            }

            public void setDaoshi(String daoshi) {
                this.daoshi = daoshi;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }
        }

        public static class UserBean {

            private String id;
            private String nickname;
            private String headimgurl;
            /**
             * A String here, while FocusOnData's is_like of the same name is an int, so the two
             * cannot be compared or copied directly.
             */
            private String is_like;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }
        }
    }
}
