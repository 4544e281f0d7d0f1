/*
 * Response type extending BaseResponse with one DataBean payload: an int status, three strings, a
 * list of ListBean entries and a nested YaoqingBean with userheadimg, content and code_url
 * strings. Every class in the tree implements Serializable, so the whole object can be written
 * with Java serialization, for example into an Intent extra, provided the list's runtime type is
 * serializable too.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GoldenSentenceData extends BaseResponse implements Serializable{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private int status;
        private String daoshi;
        private String daoshi_headimgurl;
        private String zhiwei;
        /**
         * May be null until set; each ListBean holds one jinju string plus a selection flag.
         */
        private List<ListBean> list;
        private YaoqingBean yaoqing;
        public YaoqingBean getYaoqing() {
            return yaoqing;
        }

        public void setYaoqing(YaoqingBean yaoqing){
            this.yaoqing = yaoqing;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status){
            this.status = status;
        }

        public String getDaoshi() {
            return daoshi;
        }

        public void setDaoshi(String daoshi) {
            this.daoshi = daoshi;
        }

        public String getDaoshi_headimgurl() {
            return daoshi_headimgurl;
        }

        public void setDaoshi_headimgurl(String daoshi_headimgurl) {
            this.daoshi_headimgurl = daoshi_headimgurl;
        }

        public String getZhiwei() {
            return zhiwei;
        }

        public void setZhiwei(String zhiwei) {
            this.zhiwei = zhiwei;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable{

            private String jinju;
            /**
             * Independent of jinju; it only records the state set through setSelect and is false
             * by default.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Named setSelect with the getter isSelect, which gives a bean property called select
             * rather than isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getJinju() {
                return jinju;
            }

            public void setJinju(String jinju) {
                this.jinju = jinju;
            }
        }

        /**
         * Static nested and Serializable like its siblings so it is written along with DataBean.
         */
        public static class YaoqingBean implements Serializable{
            private String userheadimg;

            private String content;

            private String code_url;

            public String getUserheadimg(){
                return userheadimg;
            }

            public void setUserheadimg(String userheadimg){
                this.userheadimg = userheadimg;
            }

            public String getContent(){
                return content;
            }
            public void setContent(String content){
                this.content = content;
            }

            public String getCode_url(){
                return code_url;
            }
            public void setCode_url(String code_url){
                this.code_url = code_url;
            }

        }
    }
}
