/*
 * Gson maps the reply's JSON keys onto these public fields by name. A key missing from the reply
 * leaves its field null or zero.
 */
package com.lc.reputation.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order reply with public fields; data.responseData.appResponse holds the fields of
 * the pay request.
 */
public class WXPayData {

    public int success;
    public String message;
    public DataBean data;

    public static class DataBean {

        public ResponseDataBean responseData;

        public static class ResponseDataBean {

            public AppResponseBean appResponse;

            public static class AppResponseBean {

                public String partnerid;
                public String prepayid;
                public String noncestr;
                public String timestamp;
                public String sign;
                /**
                 * The JSON key is a Java keyword, so the field is named packageX and mapped back
                 * with SerializedName.
                 */
                @SerializedName("package")
                public String packageX;
            }
        }
    }
}
