/*
 * Holds the state of a membership application in a DataBean: a numeric status plus text to show
 * with it.
 */
package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * State of a membership application.
 */
public class CheckStatesData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tel;
        private String number;
        /**
         * work_time and status_name have only getters.
         */
        private String work_time;
        private String tip;
        private String status_name;
        /**
         * status is an int and status_name is a separate String with no setter. Nothing ties the
         * two together, so changing status through setStatus leaves status_name as it was.
         */
        private int status;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
