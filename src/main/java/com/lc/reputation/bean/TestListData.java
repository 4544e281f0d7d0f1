/*
 * Models a response whose data pairs an is_more int with a list of ListBean rows, one per test.
 * Both live on the same DataBean, so a page's rows and the flag about further pages always arrive
 * together.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of the tests of a course.
 */
public class TestListData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, not a boolean; it is 0 when the payload omits it, because Java zeroes primitive
         * fields.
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

            private int id;
            private String title;
            private String picurl;
            private int status;
            /**
             * user_score is a String while status and is_piyue are ints, so a score shown or
             * compared as a number must be parsed, and a null score needs its own check.
             */
            private String user_score;
            private int is_piyue;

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

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public int getIs_piyue() {
                return is_piyue;
            }
        }
    }
}
