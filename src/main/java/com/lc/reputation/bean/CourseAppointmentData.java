/*
 * Response type that adds one DataBean payload to BaseResponse; the payload holds live_addr, an
 * int is_ling, a long rest_time, intro_html, a title and live_picurl, each behind a getter and
 * setter.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

public class CourseAppointmentData extends BaseResponse {

    /**
     * null until setData is called, so callers reading it should check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be created without a CourseAppointmentData instance.
     */
    public static class DataBean {

        private String live_addr;
        private int is_ling;
        /**
         * long rather than int, so values beyond the int range fit.
         */
        private long rest_time;
        private String intro_html;
        private String title;
        private String live_picurl;

        public String getLive_addr() {
            return live_addr;
        }

        public void setLive_addr(String live_addr) {
            this.live_addr = live_addr;
        }

        public int getIs_ling() {
            return is_ling;
        }

        public void setIs_ling(int is_ling) {
            this.is_ling = is_ling;
        }

        public long getRest_time() {
            return rest_time;
        }

        public void setRest_time(long rest_time) {
            this.rest_time = rest_time;
        }

        public String getIntro_html() {
            return intro_html;
        }

        public void setIntro_html(String intro_html) {
            this.intro_html = intro_html;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLive_picurl() {
            return live_picurl;
        }

        public void setLive_picurl(String live_picurl) {
            this.live_picurl = live_picurl;
        }
    }
}
