/*
 * Models the learn-tab response: data carries an int status plus two alternative payloads,
 * List1Bean and List2Bean. List1Bean groups tips, a tingke block, a gongkai block, fankui entries
 * and a kecheng_list. List2Bean groups banners, yinpin entries and three course collections that
 * reuse List1Bean.KechengListBean instead of a type of their own. Field names match the payload
 * keys through Gson, except where @SerializedName renames one, and the classes hold only
 * accessors, so all decisions are made by callers.
 */
package com.lc.reputation.bean;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * The learn tab: list1 for students (status other than 2), list2 for members.
 */
public class StudentCourseData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Selects which of list1 and list2 applies; those two have no setters, so only the
         * deserializer fills them, and either one may be null.
         */
        private int status;
        private List1Bean list1;
        private List2Bean list2;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List1Bean getList1() {
            return list1;
        }

        public List2Bean getList2() {
            return list2;
        }

        /**
         * Every collection here can be null or empty, and the getters return the stored references
         * directly, so a caller that mutates a returned list changes the bean.
         */
        public static class List1Bean {

            /**
             * tip and fankui are lists, while tingke and gongkai are single objects, so an absent
             * block comes back as null rather than as an empty list.
             */
            private List<TipBean> tip;
            private TingkeBean tingke;
            private GongkaiBean gongkai;
            private List<FankuiBean> fankui;
            /**
             * List2Bean also has a kecheng_list with this same element type; the two are separate
             * lists in separate blocks.
             */
            private List<KechengListBean> kecheng_list;

            public List<TipBean> getTip() {
                return tip;
            }

            public void setTip(List<TipBean> tip) {
                this.tip = tip;
            }

            public TingkeBean getTingke() {
                return tingke;
            }

            public GongkaiBean getGongkai() {
                return gongkai;
            }

            public List<FankuiBean> getFankui() {
                return fankui;
            }

            public List<KechengListBean> getKecheng_list() {
                return kecheng_list;
            }

            /**
             * Three strings, each with a getter and a setter; none is required.
             */
            public static class TipBean {

                private String nickname;
                private String content;
                private String headimgurl;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }
            }

            /**
             * Combines the int flags status and is_end with live_addr and a nested tingke_data
             * object; both ints read 0 when never set, so callers cannot tell an absent value from
             * a zero.
             */
            public static class TingkeBean {

                private int status;
                private int is_end;
                private String live_addr;
                /**
                 * tingke_data has a getter but no setter and is null when the payload omits it, so
                 * check it before reading its id, title or time.
                 */
                private TingkeDataBean tingke_data;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getIs_end() {
                    return is_end;
                }

                public void setIs_end(int is_end) {
                    this.is_end = is_end;
                }

                public String getLive_addr() {
                    return live_addr;
                }

                public void setLive_addr(String live_addr) {
                    this.live_addr = live_addr;
                }

                public TingkeDataBean getTingke_data() {
                    return tingke_data;
                }

                /**
                 * id and time are strings, so any ordering or arithmetic on them needs parsing in
                 * the caller.
                 */
                public static class TingkeDataBean {

                    private String id;
                    private String title;
                    private String time;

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

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }
                }
            }

            /**
             * Unlike TingkeBean, this keeps id, title and time directly, with no nested data
             * object, plus the two int flags if_yuyue and is_end.
             */
            public static class GongkaiBean {

                private String id;
                private String title;
                private String time;
                private String daoshi_headimgurl;
                /**
                 * if_yuyue has a getter but no setter, so after parsing it cannot be changed from
                 * outside this class.
                 */
                private int if_yuyue;
                private int is_end;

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

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getDaoshi_headimgurl() {
                    return daoshi_headimgurl;
                }

                public void setDaoshi_headimgurl(String daoshi_headimgurl) {
                    this.daoshi_headimgurl = daoshi_headimgurl;
                }

                public int getIf_yuyue() {
                    return if_yuyue;
                }

                public int getIs_end() {
                    return is_end;
                }

                public void setIs_end(int is_end) {
                    this.is_end = is_end;
                }
            }

            /**
             * Five strings; one of them is stored under a different name from its payload key, as
             * shown below.
             */
            public static class FankuiBean {

                private String nickname;
                private String zhiwei;
                private String content;
                private String headimgurl;
                /**
                 * The payload key is class, a Java keyword that cannot name a field, so Gson's
                 * SerializedName maps it onto classX; keep the annotation if the field is renamed.
                 */
                @SerializedName("class")
                private String classX;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getZhiwei() {
                    return zhiwei;
                }

                public void setZhiwei(String zhiwei) {
                    this.zhiwei = zhiwei;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }

                public String getClassX() {
                    return classX;
                }
            }

            /**
             * Shared element type for List1Bean.kecheng_list and for List2Bean's kecheng_type,
             * new_kecheng and kecheng_list, so adding or retyping a field here changes all four at
             * once.
             */
            public static class KechengListBean {

                /**
                 * id is an int here, while the other nested beans in this file keep id as a
                 * String, so code that passes ids between them has to convert.
                 */
                private int id;
                private String title;
                private String picurl;
                private String live_picurl;
                private String daoshi_title;
                private String zhiwei;
                /**
                 * live_start_time has only a getter, while time and live_addr can also be set by
                 * client code.
                 */
                private String live_start_time;
                private String time;
                private String live_addr;
                /**
                 * is_lubo, complete3, complete4 and is_piyue are ints with getters only, each 0
                 * when never set.
                 */
                private int is_lubo;
                /**
                 * status is a String here, unlike the int status of DataBean and TingkeBean, so
                 * comparisons need equals, not ==.
                 */
                private String status;
                private int complete3;
                private int complete4;
                private int is_piyue;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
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

                public String getLive_picurl() {
                    return live_picurl;
                }

                public void setLive_picurl(String live_picurl) {
                    this.live_picurl = live_picurl;
                }

                public String getDaoshi_title() {
                    return daoshi_title;
                }

                public String getZhiwei() {
                    return zhiwei;
                }

                public void setZhiwei(String zhiwei) {
                    this.zhiwei = zhiwei;
                }

                public String getLive_start_time() {
                    return live_start_time;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getLive_addr() {
                    return live_addr;
                }

                public void setLive_addr(String live_addr) {
                    this.live_addr = live_addr;
                }

                public int getIs_lubo() {
                    return is_lubo;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public int getComplete3() {
                    return complete3;
                }

                public int getComplete4() {
                    return complete4;
                }

                public int getIs_piyue() {
                    return is_piyue;
                }
            }
        }

        /**
         * Holds only getters, so every field comes from the deserializer.
         */
        public static class List2Bean {

            private List<BannerBean> banner;
            private List<List1Bean.KechengListBean> kecheng_type;
            /**
             * new_kecheng is one object, not a list, so it is null rather than empty when absent.
             */
            private List1Bean.KechengListBean new_kecheng;
            private List<List1Bean.KechengListBean> kecheng_list;
            private List<YinpinBean> yinpin;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public List<List1Bean.KechengListBean> getKecheng_type() {
                return kecheng_type;
            }

            public List1Bean.KechengListBean getNew_kecheng() {
                return new_kecheng;
            }

            public List<List1Bean.KechengListBean> getKecheng_list() {
                return kecheng_list;
            }

            public List<YinpinBean> getYinpin() {
                return yinpin;
            }

            /**
             * Implements the banner library's BaseBannerInfo so a list of these can feed a banner
             * view directly; through the two overrides below, the banner reads picurl as the image
             * source and title as the caption.
             */
            public static class BannerBean implements BaseBannerInfo {

                private String picurl;
                private String title;
                /**
                 * type is an int, and kecheng_id, book_id and linkurl are separate strings;
                 * nothing here ties a type value to which of those strings is filled.
                 */
                private int type;
                private String kecheng_id;
                private String book_id;
                private String linkurl;

                public String getPicurl() {
                    return picurl;
                }

                public void setPicurl(String picurl) {
                    this.picurl = picurl;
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

                public String getKecheng_id() {
                    return kecheng_id;
                }

                public String getBook_id() {
                    return book_id;
                }

                public String getLinkurl() {
                    return linkurl;
                }

                /**
                 * Declared as Object by the interface, so the banner receives the picurl String
                 * itself; a null picurl passes straight through.
                 */
                @Override
                public Object getXBannerUrl() {
                    return picurl;
                }
                
                /**
                 * Supplies the caption text, or null when no title was set.
                 */
                @Override
                public String getXBannerTitle() {
                    return title;
                }
            }

            public static class YinpinBean {

                private String id;
                private String title;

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
            }
        }
    }
}
