/*
 * Holds a response object whose only own field is a nested DataBean; callers read getData() and
 * then its three string fields, so every value, the count included, arrives as text.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Result of a like, follow or collect: the new state and count.
 */
public class SetLikedData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String set;
        /**
         * Kept as a String, so a caller that needs a number must parse it and must handle null or
         * non-numeric text itself.
         */
        private String like_count;
        private String type;

        public String getSet() {
            return set;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
