/*
 * Holds the points page as PointData: point_sum, yaoqing_num, an int is_more flag and a list of
 * PointList goods. Only PointList implements Serializable, so a single item can go through Java
 * serialization while PointData and the response cannot.
 */
package com.lc.reputation.bean.pointbeam;

import com.lc.reputation.mvp.model.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Points: the balance and one page of goods.
 */
public class PointResponse extends BaseResponse {

    private PointData data;

    public PointData getData() {
        return data;
    }

    public void setData(PointData data) {
        this.data = data;
    }

    public static class PointData {

        /**
         * point_sum and yaoqing_num are ints with no setter, so absent values read 0.
         */
        private int point_sum;
        private int yaoqing_num;
        /**
         * An int, unlike the String is_more of the other paged replies, so it is compared as a
         * number.
         */
        private int is_more;
        private List<PointList> list;

        public int getPoint_sum() {
            return point_sum;
        }

        public int getYaoqing_num() {
            return yaoqing_num;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<PointList> getList() {
            return list;
        }

        public void setList(List<PointList> list) {
            this.list = list;
        }

        /**
         * Every field is an int, a String or a String array, all serializable, so the object
         * serializes whole. It declares no serialVersionUID, so Java computes one from the class,
         * and that value changes when the fields change.
         */
        public static class PointList implements Serializable {

            private int id;
            private String title;
            private String intro;
            private String picurl;
            /**
             * exchange_point is text while point_sum is an int, so comparing them needs a parse
             * first.
             */
            private String exchange_point;
            private String content_html5;
            private String[] picarr;
            /**
             * A public int with no accessor; it reads 0 when absent.
             */
            public int is_dui;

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

            public String getExchange_point() {
                return exchange_point;
            }

            public String getContent_html5() {
                return content_html5;
            }

            public String[] getPicarr() {
                return picarr;
            }
        }
    }
}
