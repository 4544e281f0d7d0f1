/*
 * Holds a course evaluation form: DataBean gives a title, an intro and a list of ListBean items.
 */
package com.lc.reputation.bean.rank;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Course evaluation: the items to rate.
 */
public class LiveEvaluateData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String intro;
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * Nested in LiveEvaluateData, not in DataBean, so other code refers to it as
     * LiveEvaluateData.ListBean.
     */
    public static class ListBean {

        private String x;
        private String c;
        /**
         * The only ListBean field with a setter, so a caller can store a value per item; x and c
         * can only be read.
         */
        private String answer;

        public String getX() {
            return x;
        }

        public String getC() {
            return c;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
