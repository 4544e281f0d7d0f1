/*
 * Models a paged response: data pairs an is_more int with a list of ListBean rows, each holding an
 * int type and ten strings. One row class serves every type value, so nothing here marks which
 * strings a given type fills, and callers reading a field must allow for null.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of likes and comments on the user's posts.
 */
public class ThumbCommentsData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when the payload omits it, as for any primitive int field.
         */
        private int is_more;
        private List<ListBean> list;

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * type is the only int in a row; it defaults to 0, so a row whose type was never set
             * cannot be told apart from one of type 0.
             */
            private int type;
            /**
             * pid, user_id, daoshi_title, daoshi_picurl and p_pic have getters only, so only
             * deserialization fills them.
             */
            private String pid;
            private String user_id;
            private String nickname;
            private String headimgurl;
            private String daoshi_title;
            private String daoshi_picurl;
            private String title;
            private String content;
            /**
             * time is kept as text, so sorting or formatting rows by time needs parsing in the
             * caller.
             */
            private String time;
            private String p_pic;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPid() {
                return pid;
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

            public String getDaoshi_title() {
                return daoshi_title;
            }

            public String getDaoshi_picurl() {
                return daoshi_picurl;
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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getP_pic() {
                return p_pic;
            }
        }
    }
}
