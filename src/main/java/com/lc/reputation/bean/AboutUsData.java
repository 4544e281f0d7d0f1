/*
 * Holds the about page payload under data. DataBean has getters only, so phone, email and logo are
 * set solely by whatever builds the object from the response.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * About page contact data: phone, email and the logo URL.
 */
public class AboutUsData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String phone;
        private String email;
        private String logo;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getLogo() {
            return logo;
        }
    }
}
