/*
 * A course test reply under data. exam_title and intro head the test, and list holds the questions
 * typed as TestResultData.DataBean.ListBean, so a test and its result share one item class.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * The questions of a course test.
 */
public class CourseTestData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String exam_title;
        private String intro;
        /**
         * setList lets a caller replace the whole question list, while exam_title has no setter.
         */
        private List<TestResultData.DataBean.ListBean> list;

        public String getExam_title() {
            return exam_title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public List<TestResultData.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<TestResultData.DataBean.ListBean> list) {
            this.list = list;
        }
    }
}
