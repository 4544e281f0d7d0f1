/*
 * Holds one parsed page of video rows, with an int is_more flag, filled by Gson by key name. Each
 * row carries both an int id and a String vid. Row fields missing from the JSON stay null or 0.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of the videos of a list.
 */
public class MoreVideoData extends BaseResponse {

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

            /**
             * id is an int but vid is a String, so they are separate values that code must not mix
             * up.
             */
            private int id;
            private String vid;
            private String title;
            private String intro;
            private String picurl;
            /**
             * Getter only. Gson fills it, and the text is kept as sent.
             */
            private String video_time;
            /**
             * An int with a setter, so a row can be changed in place. The value returns to the
             * server's value when the page is parsed again.
             */
            private int is_like;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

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

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getVideo_time() {
                return video_time;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }
        }
    }
}
