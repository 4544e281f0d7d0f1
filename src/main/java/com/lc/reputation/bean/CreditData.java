/*
 * A credit reply under data with user_score and sum_score, is_more for paging, and one page of
 * entries in list. user_score, is_more and list can be set by a caller, while sum_score has a
 * getter only.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Credit record: the score so far and one page of its entries.
 */
public class CreditData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int is_more;
        /**
         * user_score and sum_score are ints that read 0 when never assigned.
         */
        private int user_score;
        private int sum_score;
        private List<ListBean> list;

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public int getUser_score() {
            return user_score;
        }

        public void setUser_score(int user_score) {
            this.user_score = user_score;
        }

        public int getSum_score() {
            return sum_score;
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
            private String type_name;
            private String time;
            /**
             * xuexi_score is a string while the totals are ints, so summing entries needs parsing:
             * "5" and "3" give 8.
             */
            private String xuexi_score;
            /**
             * type is an int and type_name its text. Only type has a setter, so changing it leaves
             * type_name as received.
             */
            private int type;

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

            public String getType_name() {
                return type_name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getXuexi_score() {
                return xuexi_score;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
