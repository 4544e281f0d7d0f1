/*
 * Models the version-check reply as data holding four strings and an int flag, each with a getter
 * and a setter.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Reply of the version check: the latest version (number, name, apk url, what changed) and
 * is_update 1 when it is newer than the now_no sent.
 */
public class VersionInfoData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * version_no is a String, so ordering two versions needs parsing; comparing the text
         * directly puts "10" before "9".
         */
        private String version_no;
        private String version_name;
        private String url;
        private String intro;
        /**
         * An int that reads 0 when the field is absent, so a missing flag is treated like any
         * value other than 1.
         */
        private int is_update;

        public String getVersion_no() {
            return version_no;
        }

        public void setVersion_no(String version_no) {
            this.version_no = version_no;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getIs_update() {
            return is_update;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }
    }
}
