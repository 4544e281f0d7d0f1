/*
 * Holds the parsed ranking reply: the success and message inherited from BaseResponse plus one
 * RankingData, which carries the course title strings, the viewing user and three ranking blocks.
 * The time and score blocks pair the user's own place and value with a list of ranked rows, while
 * the class block pairs the user's class (my_class) with a list of class rows. Every value, counts
 * and scores included, is a String, so callers convert them themselves. No field has an initial
 * value, so any part the reply left out reads as null.
 */
package com.lc.reputation.bean.rank;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Rankings by study time, by score and by class.
 */
public class RankingResponse extends BaseResponse {

    /**
     * Null until setData is called or the reply is read into it, so callers check getData() before
     * walking into RankingData.
     */
    private RankingData data;

    public RankingData getData() {
        return data;
    }

    public void setData(RankingData data) {
        this.data = data;
    }

    public static class RankingData {

        private String kecheng_title;
        private String time_str;
        private String web_show;
        /**
         * The viewing user; null when the reply omits it, so getUser().getName() needs a null
         * check first.
         */
        private UserBean user;
        /**
         * The three ranking blocks are independent of each other: one may be null while the others
         * are set.
         */
        private TimeRank time_paihang;
        private ScoreRank score_paihang;
        private ClassRank class_paihang;

        public String getKecheng_title() {
            return kecheng_title;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getWeb_show() {
            return web_show;
        }

        public UserBean getUser() {
            return user;
        }

        public TimeRank getTime_paihang() {
            return time_paihang;
        }

        public ScoreRank getScore_paihang() {
            return score_paihang;
        }

        public ClassRank getClass_paihang() {
            return class_paihang;
        }

        public static class UserBean {

            private String name;
            private String headimgurl;
            /**
             * xueqi and banji have no getters or setters and are read and written as plain fields,
             * unlike name and headimgurl.
             */
            public String xueqi;
            public String banji;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }

        public static class TimeRank {

            /**
             * The user's own place is kept as text, so compare places only after parsing them as
             * numbers, since string order puts "10" before "9".
             */
            private String user_paihang;
            private String user_time_hour;
            /**
             * The user's time arrives as two separate strings, an hour part and a minute part.
             */
            private String user_time_minutes;
            private List<TimeList> list;

            public String getUser_paihang() {
                return user_paihang;
            }

            public String getUser_time_hour() {
                return user_time_hour;
            }

            public String getUser_time_minutes() {
                return user_time_minutes;
            }

            public List<TimeList> getList() {
                return list;
            }

            /**
             * setList stores the given list itself without copying it, so later changes to that
             * list show through getList.
             */
            public void setList(List<TimeList> list) {
                this.list = list;
            }

            /**
             * One ranked user. Only id, key, nickname and headimgurl have setters; xq_title,
             * class_title, hours and minutes can only be read here.
             */
            public static class TimeList {

                private String id;
                private String key;
                private String nickname;
                private String headimgurl;
                private String xq_title;
                private String class_title;
                private String hours;
                private String minutes;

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

                public String getXq_title() {
                    return xq_title;
                }

                public String getClass_title() {
                    return class_title;
                }

                public String getHours() {
                    return hours;
                }

                public String getMinutes() {
                    return minutes;
                }
            }
        }

        /**
         * Same layout as TimeRank, but with one user_score string in place of hours and minutes.
         * It is the only block whose user value can be overwritten, through setUser_score.
         */
        public static class ScoreRank {

            private String user_paihang;
            private String user_score;
            private List<ScoreList> list;

            public String getUser_paihang() {
                return user_paihang;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public List<ScoreList> getList() {
                return list;
            }

            public void setList(List<ScoreList> list) {
                this.list = list;
            }

            /**
             * Same row fields as TimeList, with score in place of hours and minutes.
             */
            public static class ScoreList {

                private String id;
                private String key;
                private String nickname;
                private String headimgurl;
                private String xq_title;
                private String class_title;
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

                public String getXq_title() {
                    return xq_title;
                }

                public String getClass_title() {
                    return class_title;
                }

                public String getScore() {
                    return score;
                }
            }
        }

        /**
         * Unlike the other two blocks, there is no user_paihang. The user's class is given as a
         * MyClassBean, and each row is a class rather than a person.
         */
        public static class ClassRank {

            private MyClassBean my_class;
            private List<ClassList> list;

            public MyClassBean getMy_class() {
                return my_class;
            }

            public List<ClassList> getList() {
                return list;
            }

            public void setList(List<ClassList> list) {
                this.list = list;
            }

            /**
             * The class the user belongs to; it has the key, class_no and class_score of a
             * ClassList row but no xq_title.
             */
            public static class MyClassBean {

                private String key;
                private String class_no;
                private String class_score;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getClass_no() {
                    return class_no;
                }

                public String getClass_score() {
                    return class_score;
                }
            }

            public static class ClassList {

                private String key;
                private String class_no;
                private String xq_title;
                private String class_score;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getClass_no() {
                    return class_no;
                }

                public String getXq_title() {
                    return xq_title;
                }

                public String getClass_score() {
                    return class_score;
                }
            }
        }
    }
}
