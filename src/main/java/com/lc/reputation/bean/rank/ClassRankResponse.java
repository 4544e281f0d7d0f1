/*
 * Reply to CommonService.getclassRankList: the BaseResponse fields, then a data object with a
 * more-pages flag and a list of rank entries, each holding an id, title, picture URL, time text,
 * paiming and user_score. The nesting is two levels of non-static inner classes, so a
 * ClassRankList instance needs a ClassRankData, which in turn needs a ClassRankResponse.
 */
package com.lc.reputation.bean.rank;

import com.lc.reputation.mvp.model.BaseResponse;

import java.util.List;

public class ClassRankResponse extends BaseResponse{
    private ClassRankData data;

    public ClassRankData getData() {
        return data;
    }

    public void setData(ClassRankData data) {
        this.data = data;
    }

    public class ClassRankData{
        /**
         * A String here but an int in AudioListResponse.AudioData, so code handling both replies
         * cannot share one check.
         */
        private String is_more;
        /**
         * Null until filled, so callers iterating it need a null check first.
         */
        private List<ClassRankList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public List<ClassRankList> getList() {
            return list;
        }

        public void setList(List<ClassRankList> list) {
            this.list = list;
        }

        public class ClassRankList{
            private String id;
            private String title;
            private String picurl;
            private String time_intro;
            /**
             * paiming and user_score are Strings, so sorting or comparing them as numbers needs
             * parsing first: compared as text, "10" comes before "9".
             */
            private String paiming;
            private String user_score;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTime_intro() {
                return time_intro;
            }

            public void setTime_intro(String time_intro) {
                this.time_intro = time_intro;
            }

            public String getPaiming() {
                return paiming;
            }

            public void setPaiming(String paiming) {
                this.paiming = paiming;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }
        }
    }
}
