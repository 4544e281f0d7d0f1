/*
 * The reply keeps its payload in data: type_info describes the module and list holds its courses.
 * On DataBean only list has a setter, so callers can replace the course list while type_info stays
 * as received.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * A research module: its title and intro, and the courses under it.
 */
public class AddResearchData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Has a getter only and stays null when never assigned, so readers must check it before
         * calling getTitle or getIntro.
         */
        private TypeInfoBean type_info;
        private List<ListBean> list;

        public TypeInfoBean getType_info() {
            return type_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the list reference outright; nothing is merged with the old entries.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class TypeInfoBean {

            private String title;
            private String intro;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        public static class ListBean {

            /**
             * One course row. Its id is an int, unlike the string ids of the book beans, so it
             * needs no parsing.
             */
            private int id;
            private String title;
            private String zhiwei;
            /**
             * live_start_time is kept as a string and is never parsed here, so formatting or
             * comparing times falls to the caller.
             */
            private String live_start_time;
            /**
             * status is a string with a setter, so a caller can change it on the row in place.
             */
            private String status;
            private String live_picurl;
            private String picurl;
            /**
             * is_lubo, complete3 and complete4 are plain ints with getters only, so they read 0
             * when never assigned and are never null.
             */
            private int is_lubo;
            private String live_addr;
            private int complete3;
            private int complete4;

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

            public String getZhiwei() {
                return zhiwei;
            }

            public void setZhiwei(String zhiwei) {
                this.zhiwei = zhiwei;
            }

            public String getLive_start_time() {
                return live_start_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLive_picurl() {
                return live_picurl;
            }

            public void setLive_picurl(String live_picurl) {
                this.live_picurl = live_picurl;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getIs_lubo() {
                return is_lubo;
            }

            public String getLive_addr() {
                return live_addr;
            }

            public void setLive_addr(String live_addr) {
                this.live_addr = live_addr;
            }

            public int getComplete3() {
                return complete3;
            }

            public int getComplete4() {
                return complete4;
            }
        }
    }
}
