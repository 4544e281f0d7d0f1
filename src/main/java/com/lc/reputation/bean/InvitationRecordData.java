/*
 * Holds one parsed page of invited users, with an int is_more flag and rows of name, avatar and
 * time, all filled by Gson by key name.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of invited users.
 */
public class InvitationRecordData extends BaseResponse {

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

            private String nickname;
            private String headimgurl;
            /**
             * Getter only, filled by reflection. The text is kept as sent with no date parsing,
             * and it is null when absent.
             */
            private String create_time;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
