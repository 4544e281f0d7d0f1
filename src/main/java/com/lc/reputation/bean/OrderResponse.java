/*
 * Holds one parsed page of orders, with a String is_more flag and rows of five strings, all filled
 * by Gson by key name.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of orders.
 */
public class OrderResponse extends BaseResponse {

    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData {

        /**
         * A String flag, so compare it as text, and null when missing.
         */
        private String is_more;
        private List<OrderList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public List<OrderList> getList() {
            return list;
        }

        public void setList(List<OrderList> list) {
            this.list = list;
        }

        public static class OrderList {

            /**
             * order_no and sum_price have getters only and are filled by reflection.
             */
            private String order_no;
            /**
             * A String kept exactly as sent, so the amount is shown in the server's format. Any
             * arithmetic needs parsing first, which throws on null or non-numeric text.
             */
            private String sum_price;
            private String time;
            private String title;
            private String picurl;

            public String getOrder_no() {
                return order_no;
            }

            public String getSum_price() {
                return sum_price;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }
        }
    }
}
