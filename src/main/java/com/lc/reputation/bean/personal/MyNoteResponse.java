/*
 * Holds one page of notes as MyNoteData: an is_more flag and a list of MyNoteList entries. Each
 * entry has the writer's nickname and picture link, the note's content, time and intro, and
 * p_title and p_pic.
 */
package com.lc.reputation.bean.personal;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of a user's notes.
 */
public class MyNoteResponse extends BaseResponse {

    private MyNoteData data;

    public MyNoteData getData() {
        return data;
    }

    public void setData(MyNoteData data) {
        this.data = data;
    }

    public static class MyNoteData {

        private String is_more;
        private List<MyNoteList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        /**
         * Returns the stored list, not a copy, or null when none was set.
         */
        public List<MyNoteList> getList() {
            return list;
        }

        public void setList(List<MyNoteList> list) {
            this.list = list;
        }

        public static class MyNoteList {

            private String nickname;
            private String headimgurl;
            private String content;
            /**
             * Plain text: no parsing or sorting is done, so entries stay in the order they were
             * given.
             */
            private String time;
            /**
             * p_title and p_pic have only getters, so they keep whatever value the object was
             * filled with.
             */
            private String p_title;
            private String p_pic;
            private String intro;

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

            public String getP_title() {
                return p_title;
            }

            public String getP_pic() {
                return p_pic;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
