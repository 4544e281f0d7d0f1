/*
 * Holds one parsed page of the reply's progress data, with a String paging flag, a String
 * xuexi_time and rows of int and String fields, all filled by Gson by key name. Most row fields
 * have getters only, and one is a public field with no accessor.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Learning progress: total time and one page of courses with their steps done.
 */
public class LearnProcessData extends BaseResponse {

    private ProcessData data;

    public ProcessData getData() {
        return data;
    }

    public void setData(ProcessData data) {
        this.data = data;
    }

    public static class ProcessData {

        /**
         * A String flag, so compare it as text, and null when missing.
         */
        private String is_more;
        /**
         * Getter only, and kept as the text sent with no numeric conversion.
         */
        private String xuexi_time;
        private List<ProcessList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public String getXuexi_time() {
            return xuexi_time;
        }

        public List<ProcessList> getList() {
            return list;
        }

        public void setList(List<ProcessList> list) {
            this.list = list;
        }

        public static class ProcessList {

            /**
             * An int id, unlike the String ids of most other rows in this package, so code that
             * passes ids along must convert it.
             */
            private int id;
            private String title;
            private String daoshi_title;
            private String picurl;
            /**
             * jindu and a1 to a4 are ints with getters only, and each reads 0 when its key is
             * absent.
             */
            private int jindu;
            private int a1;
            private int a2;
            private int a3;
            private int a4;
            /**
             * A public field with no getter or setter. Gson fills it like the private fields, and
             * callers read it directly.
             */
            public int is_piyue;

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

            public String getDaoshi_title() {
                return daoshi_title;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getJindu() {
                return jindu;
            }

            public int getA1() {
                return a1;
            }

            public int getA2() {
                return a2;
            }

            public int getA3() {
                return a3;
            }

            public int getA4() {
                return a4;
            }
        }
    }
}
