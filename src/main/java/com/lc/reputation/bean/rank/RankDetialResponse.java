/*
 * Holds one class's ranking as RankDetial: a rank, a picture and a score at the top level, plus a
 * list of DetialList entries with the same kinds of fields for each member. Scores and ranks are
 * Strings, so sorting them as text would put "10" before "9". Nothing here sorts, so the list
 * keeps the order it was given.
 */
package com.lc.reputation.bean.rank;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Ranking inside one class.
 */
public class RankDetialResponse extends BaseResponse {

    private RankDetial data;

    public RankDetial getData() {
        return data;
    }

    public void setData(RankDetial data) {
        this.data = data;
    }

    public static class RankDetial {

        /**
         * user_paiming and score have only getters, while headimgurl and list can be set.
         */
        private String user_paiming;
        private String headimgurl;
        private String score;
        private List<DetialList> list;

        public String getUser_paiming() {
            return user_paiming;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getScore() {
            return score;
        }

        public List<DetialList> getList() {
            return list;
        }

        public void setList(List<DetialList> list) {
            this.list = list;
        }

        public static class DetialList {

            private String id;
            /**
             * key sits beside id with its own getter and setter; nothing here relates the two.
             */
            private String key;
            private String nickname;
            private String headimgurl;
            /**
             * Separate from the outer score field of RankDetial; each is read through its own
             * getter, and this one has no setter.
             */
            private String score;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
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

            public String getScore() {
                return score;
            }
        }
    }
}
