/*
 * One course reply under data, holding title, daoshi, the handout HTML, counts and the video list.
 * Setters exist for the fields a screen may update, such as title, people and the like state.
 * jiangyi_html, down_pic, xcx, sellcount and video are read-only.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Detail of one course with its videos.
 */
public class CourseDetailData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String daoshi;
        private String jiangyi_html;
        private String down_pic;
        private String xcx;
        private int people;
        private int sellcount;
        /**
         * is_like and like_count are ints here, while BookDetialResponse keeps the same two fields
         * as strings, so code handling both must convert one side.
         */
        private int is_like;
        private int like_count;
        /**
         * video has a getter only, so the list keeps what the reply held, and it is null if never
         * assigned.
         */
        private List<VideoBean> video;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDaoshi() {
            return daoshi;
        }

        public void setDaoshi(String daoshi) {
            this.daoshi = daoshi;
        }

        public String getJiangyi_html() {
            return jiangyi_html;
        }

        public String getDown_pic() {
            return down_pic;
        }

        public String getXcx() {
            return xcx;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public int getSellcount() {
            return sellcount;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public static class VideoBean {

            private String title;
            /**
             * video_url and url are separate strings with their own setters, so a caller can
             * change either one without the other.
             */
            private String video_url;
            private String url;
            private String picurl;
            /**
             * complete is an int with a getter only and reads 0 when never assigned.
             */
            private int complete;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public int getComplete() {
                return complete;
            }
        }
    }
}
