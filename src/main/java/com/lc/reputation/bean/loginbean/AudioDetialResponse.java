/*
 * Describes one audio lecture as a DataBean holding display text, links, a like flag, a like count
 * and a people count. All values are returned exactly as stored. Nothing keeps is_like and
 * like_count consistent, so a caller that toggles one must update the other itself.
 */
package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Detail of one audio lecture.
 */
public class AudioDetialResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        /**
         * jiangyi_html5 and down_pic have only getters and cannot be changed through this class.
         */
        private String jiangyi_html5;
        private String intro;
        /**
         * is_like is a String while like_count is an int, so the flag is compared as text and the
         * count reads 0 when absent.
         */
        private String is_like;
        private int like_count;
        private String picurl;
        private String down_pic;
        private String mp3_url;
        /**
         * An int, so a missing value reads as 0 rather than null.
         */
        private int people;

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

        public String getJiangyi_html5() {
            return jiangyi_html5;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getDown_pic() {
            return down_pic;
        }

        public String getMp3_url() {
            return mp3_url;
        }

        public void setMp3_url(String mp3_url) {
            this.mp3_url = mp3_url;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }
    }
}
