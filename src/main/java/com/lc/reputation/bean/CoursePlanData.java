/*
 * A course plan reply under data. info carries the questions as option_str entries and answer
 * carries entries of the same OptionStrBean class, so one item type serves both the blank plan and
 * the submitted one. is_piyue, get_score, score_sum and qianming describe the review and are
 * read-only.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * A course plan: the questions (info) to fill in, or the submitted answers with the review.
 */
public class CoursePlanData extends BaseResponse {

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
        private int id;
        /**
         * answer uses InfoBean.OptionStrBean, the same class as info's option_str, and has a
         * setter, so a caller can replace it with a filled list.
         */
        private List<InfoBean.OptionStrBean> answer;
        private int is_piyue;
        /**
         * get_score and score_sum are ints that read 0 when never assigned.
         */
        private int get_score;
        private int score_sum;
        private String qianming;
        private InfoBean info;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<InfoBean.OptionStrBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<InfoBean.OptionStrBean> answer) {
            this.answer = answer;
        }

        public int getIs_piyue() {
            return is_piyue;
        }

        public int getGet_score() {
            return get_score;
        }

        public int getScore_sum() {
            return score_sum;
        }

        public String getQianming() {
            return qianming;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String title;
            private String intro;
            private int id;
            /**
             * option_str has a getter only, but its entries stay mutable through setUser_answer.
             */
            private List<OptionStrBean> option_str;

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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<OptionStrBean> getOption_str() {
                return option_str;
            }

            public static class OptionStrBean {

                /**
                 * c has a getter only and stays as received, while user_answer has a setter, so
                 * the user's input is written into the same entry that holds c.
                 */
                private String c;
                private String user_answer;

                public String getC() {
                    return c;
                }

                public String getUser_answer() {
                    return user_answer;
                }

                public void setUser_answer(String user_answer) {
                    this.user_answer = user_answer;
                }
            }
        }
    }
}
