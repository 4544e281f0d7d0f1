/*
 * Models a test response: data has exam_title, intro, a list of question rows and a get_info block
 * holding four int totals. Each question row owns an option_str list of OptionStrBean, which
 * implements MultiItemEntity so a com.chad.library multi-item adapter can render it, choosing a
 * layout per row through getItemType(). Each option's select flag and type are writable, so the
 * client changes the parsed objects in place rather than copying them.
 */
package com.lc.reputation.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * A test with its questions; after submitting, get_info holds the score.
 */
public class TestResultData extends BaseResponse {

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
        private List<ListBean> list;
        private GetInfoBean get_info;

        public String getExam_title() {
            return exam_title;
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

        public GetInfoBean getGet_info() {
            return get_info;
        }

        public static class GetInfoBean {

            /**
             * get_score, score_sum, get_num and num are ints, each 0 when absent, so an empty
             * get_info reads as zero out of zero, and any ratio built from them must guard against
             * a zero divisor.
             */
            private int get_score;
            private int score_sum;
            private int get_num;
            private int num;

            public int getGet_score() {
                return get_score;
            }

            public int getScore_sum() {
                return score_sum;
            }

            public int getGet_num() {
                return get_num;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        public static class ListBean {

            private String id;
            private String title;
            private int type;
            /**
             * score is a String, unlike the int totals in GetInfoBean, so summing question scores
             * needs parsing.
             */
            private String score;
            /**
             * answer and user_answer are both writable strings; any comparison between them
             * happens outside this class and needs equals, not ==.
             */
            private String answer;
            private String user_answer;
            private String solution;
            private int status;
            private List<OptionStrBean> option_str;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getScore() {
                return score;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(String user_answer) {
                this.user_answer = user_answer;
            }

            public String getSolution() {
                return solution;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<OptionStrBean> getOption_str() {
                return option_str;
            }

            /**
             * type 0 is an option row, 1 the result row the client adds.
             */
            public static class OptionStrBean implements MultiItemEntity {

                /**
                 * x and c have getters only, so only parsing fills them and the client cannot
                 * change them.
                 */
                private String x;
                private String c;
                private int type;
                /**
                 * select is false unless the parser or setSelect sets it.
                 */
                private boolean select;

                public String getX() {
                    return x;
                }

                public String getC() {
                    return c;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                /**
                 * Returns type unchanged, so an option's view type is whatever setType or the
                 * parser last stored, 0 by default.
                 */
                @Override
                public int getItemType() {
                    return type;
                }
            }
        }
    }
}
