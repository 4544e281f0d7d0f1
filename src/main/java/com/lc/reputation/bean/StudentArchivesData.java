/*
 * Models the archive response as data holding three account strings, an int flag and a list of
 * title/value pairs. ListBean sits beside DataBean at the top level rather than inside it, so code
 * refers to it as StudentArchivesData.ListBean.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

import java.util.List;

/**
 * The student archive: the account's name, phone and company, is_archives 1 once it has been
 * filled in, and the items sent last time (title and value each).
 */
public class StudentArchivesData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String mobile;
        private String company;
        /**
         * An int, not a boolean; a primitive int is 0 when never set, so a missing value reads
         * like any other value that is not 1.
         */
        private int is_archives;
        /**
         * Each entry pairs a title string with a value string; the list itself is null if nothing
         * set it.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getIs_archives() {
            return is_archives;
        }

        public void setIs_archives(int is_archives) {
            this.is_archives = is_archives;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {

        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
