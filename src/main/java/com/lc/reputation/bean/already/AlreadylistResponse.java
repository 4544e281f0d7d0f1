/*
 * Holds one page of the purchased-items list as plain data. The response wraps an AlreadyData,
 * which carries a paging flag and the page's entries. No method here does more than store or
 * return a reference, so nothing is validated, copied or defaulted. An absent object stays null
 * and an absent int stays 0.
 */
package com.lc.reputation.bean.already;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of bought courses and books.
 */
public class AlreadylistResponse extends BaseResponse {

    /**
     * Null until set, so callers reading getData().getList() must check both levels.
     */
    private AlreadyData data;

    public AlreadyData getData() {
        return data;
    }

    public void setData(AlreadyData data) {
        this.data = data;
    }

    public static class AlreadyData {

        /**
         * Kept as a String, unlike PointResponse, where the same kind of flag is an int; callers
         * therefore compare it as text rather than as a number.
         */
        private String is_more;
        private List<AlreadyList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller also show up in
         * this bean.
         */
        public List<AlreadyList> getList() {
            return list;
        }

        public void setList(List<AlreadyList> list) {
            this.list = list;
        }

        public static class AlreadyList {

            /**
             * pid and sellcount have no setter, so callers can only read them.
             */
            private String pid;
            /**
             * The only numeric field of an entry; it reads 0 when never set, which cannot be told
             * apart from a real 0.
             */
            private int type;
            private String title;
            private String intro;
            private String picurl;
            private String sellcount;

            public String getPid() {
                return pid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public String getSellcount() {
                return sellcount;
            }
        }
    }
}
