/*
 * Holds one parsed page of the address book: a class object, a user object and a list of rows,
 * filled by Gson by key name. The row type implements MultiItemEntity so that a multi-type list
 * adapter can take the rows directly.
 */
package com.lc.reputation.bean;

import com.google.gson.annotations.SerializedName;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Class address book: the class, the user and one page of classmates.
 */
public class MailListData extends BaseResponse {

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
        /**
         * "class" is a Java keyword and cannot be a field name, so the key is mapped onto classX
         * here.
         */
        @SerializedName("class")
        private ClassBean classX;
        /**
         * A single object, not a list, and null when the key is missing.
         */
        private UserBean user;
        private List<ListBean> list;

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public ClassBean getClassX() {
            return classX;
        }

        public UserBean getUser() {
            return user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ClassBean {

            /**
             * All four fields have getters only and are filled by reflection.
             */
            private String xueqi;
            private String banji_title;
            private String class_no;
            private String mobile;

            public String getXueqi() {
                return xueqi;
            }

            public String getBanji_title() {
                return banji_title;
            }

            public String getClass_no() {
                return class_no;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class UserBean {

            private String name;
            private String company;
            private String zhiwu_str;
            private String headimgurl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany() {
                return company;
            }

            public String getZhiwu_str() {
                return zhiwu_str;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }

        /**
         * Rows repeat the user fields and add an id, and the interface lets them go straight into
         * a multi-type adapter.
         */
        public static class ListBean implements MultiItemEntity {

            private String id;
            private String name;
            private String company;
            private String zhiwu_str;
            private String headimgurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany() {
                return company;
            }

            public String getZhiwu_str() {
                return zhiwu_str;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
