/*
 * One book reply under data. DataBean has setters for the fields a screen may change, such as the
 * like state, and getters only for btitle, author and down_pic, which stay as received.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Detail of one book; intro and content are page URLs.
 */
public class BookDetialResponse extends BaseResponse {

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
        private String btitle;
        private String author;
        private String type;
        private String intro;
        /**
         * content and intro are plain strings; nothing here checks that they are well-formed URLs,
         * so a loader gets them exactly as received.
         */
        private String content;
        /**
         * is_like and like_count are strings with setters, so a like toggle can be written back
         * into this object. A count must be parsed before arithmetic: "12" becomes 13 after one
         * like and is then stored as "13".
         */
        private String is_like;
        private String like_count;
        private String picurl;
        private String down_pic;
        private String mp3_url;
        /**
         * people is the only numeric field here and reads 0 when never assigned.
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

        public String getBtitle() {
            return btitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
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
