/*
 * Holds one page of users as MyMelikeData: an is_more flag and a list of entries, each with id,
 * nickname, picture link and is_like. Every field has a getter and a setter that store and return
 * references without copying. A caller can therefore update an entry's is_like in place.
 */
package com.lc.reputation.bean.personal;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of users following or followed.
 */
public class MyMelikeResponse extends BaseResponse {

    private MyMelikeData data;

    public MyMelikeData getData() {
        return data;
    }

    public void setData(MyMelikeData data) {
        this.data = data;
    }

    public static class MyMelikeData {

        /**
         * A String, so paging code compares it as text; a null value matches no expected flag.
         */
        private String is_more;
        private List<MyMelikeList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public List<MyMelikeList> getList() {
            return list;
        }

        public void setList(List<MyMelikeList> list) {
            this.list = list;
        }

        public static class MyMelikeList {

            private String id;
            private String nickname;
            private String headimgurl;
            /**
             * Kept per entry; changing it through setIs_like affects only this one object.
             */
            private String is_like;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }
        }
    }
}
