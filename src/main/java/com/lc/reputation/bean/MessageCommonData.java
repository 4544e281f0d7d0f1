/*
 * Holds one parsed page of messages, with an int is_more flag and rows of three strings, all
 * filled by Gson by key name. Any missing key leaves its field null, or 0 for the flag.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of official messages.
 */
public class MessageCommonData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int flag, and 0 when the key is missing.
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

            private String title;
            private String content;
            /**
             * Kept as sent with no date parsing, and null when absent.
             */
            private String time;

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
        }
    }
}
