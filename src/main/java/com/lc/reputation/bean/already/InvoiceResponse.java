/*
 * Lists the orders offered for invoicing. The response wraps InvoiceData, whose single list holds
 * one InvoiceList per order. Unlike the other list replies here, it carries no is_more paging
 * flag.
 */
package com.lc.reputation.bean.already;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Orders that can be invoiced.
 */
public class InvoiceResponse extends BaseResponse {

    private InvoiceData data;

    public InvoiceData getData() {
        return data;
    }

    public void setData(InvoiceData data) {
        this.data = data;
    }

    public static class InvoiceData {

        private List<InvoiceList> list;

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<InvoiceList> getList() {
            return list;
        }

        public void setList(List<InvoiceList> list) {
            this.list = list;
        }

        public static class InvoiceList {

            /**
             * order_id and sum_price have only getters; sum_price is text, so any arithmetic needs
             * the caller to parse it and handle null.
             */
            private String order_id;
            private String title;
            private String sum_price;
            private String time;
            /**
             * A String flag with a setter, so a caller can change it locally on one entry; nothing
             * checks for null or unexpected text.
             */
            private String is_invoice;

            public String getOrder_id() {
                return order_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getIs_invoice() {
                return is_invoice;
            }

            public void setIs_invoice(String is_invoice) {
                this.is_invoice = is_invoice;
            }
        }
    }
}
