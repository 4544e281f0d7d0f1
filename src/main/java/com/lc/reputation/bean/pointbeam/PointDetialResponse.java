/*
 * Holds one page of point records as PDetialData: an is_more flag and a list of PDetialList
 * entries. All fields are Strings with getters and setters.
 */
package com.lc.reputation.bean.pointbeam;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of point records.
 */
public class PointDetialResponse extends BaseResponse {

    private PDetialData data;

    public PDetialData getData() {
        return data;
    }

    public void setData(PDetialData data) {
        this.data = data;
    }

    public static class PDetialData {

        /**
         * A String here, while PointResponse keeps the same kind of flag as an int.
         */
        private String is_more;
        private List<PDetialList> list;

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public List<PDetialList> getList() {
            return list;
        }

        public void setList(List<PDetialList> list) {
            this.list = list;
        }

        /**
         * One record: what the points were for, when, and the signed amount (e.g. "+10").
         */
        public static class PDetialList {

            private String title;
            private String time;
            /**
             * Signed text. A caller summing records must parse it: Integer.parseInt accepts a
             * leading sign, so "+10" gives 10 and "-5" gives -5, while null throws.
             */
            private String point;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }
        }
    }
}
