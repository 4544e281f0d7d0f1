/*
 * Models a response whose payload is a list, under data, of ListBean entries with seven string
 * fields each. A caller goes getData(), then getList(), then the entry's getters. Any of these
 * steps can yield null when that part was never set, so each level needs a check before use.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Invite posters and their texts.
 */
public class ShareInfoData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One entry per poster; a null or empty list leaves nothing to show, and the order is
         * whatever the setter or the parser supplied.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String picurl;
            private String url;
            /**
             * yaoqing_intro and code_pic have getters but no setters, so only something that
             * writes the fields directly, such as the response parser, can fill them.
             */
            private String yaoqing_intro;
            private String intro;
            private String name;
            private String headimgurl;
            private String code_pic;

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getYaoqing_intro() {
                return yaoqing_intro;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getCode_pic() {
                return code_pic;
            }
        }
    }
}
