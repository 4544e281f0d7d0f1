/*
 * Holds one parsed page of comments: a paging flag and rows that Gson fills by JSON key name.
 * Every row field, counts included, is a String, so nothing here is checked or converted when
 * parsed.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of comments.
 */
public class GetCommentData extends BaseResponse {

    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }

    public static class CommentData {

        /**
         * A String flag, unlike the int is_more in FocusOnData, so compare it as text. A missing
         * key gives null rather than any default text.
         */
        private String is_more;
        private List<CommentList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public List<CommentList> getList() {
            return list;
        }

        public void setList(List<CommentList> list) {
            this.list = list;
        }

        public static class CommentList {

            private String id;
            /**
             * user_id, reply and reply_time have getters only. Gson fills them by reflection
             * anyway.
             */
            private String user_id;
            private String nickname;
            private String headimgurl;
            private String content;
            private String time;
            /**
             * Null when the comment has no reply key in the JSON, so check before showing it.
             */
            private String reply;
            private String reply_time;
            /**
             * is_like and like_count are Strings. Changing the count locally means parsing
             * like_count, and Integer.parseInt throws on null or non-numeric text.
             */
            private String is_like;
            private String like_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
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

            public String getReply() {
                return reply;
            }

            public String getReply_time() {
                return reply_time;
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
        }
    }
}
