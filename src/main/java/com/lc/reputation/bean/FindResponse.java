/*
 * Holds the parsed home-feed reply. Gson fills the nested beans by field name, so each Java field
 * name, or its @SerializedName value, must match the server's JSON key exactly. The single data
 * object splits into two lists, for the banner carousel and the icon row, and three wrapper
 * objects, each holding one list or one card. Any section missing from the reply stays null and
 * any missing number stays 0, so code reading getData() and its getters must null-check before
 * iterating. BannerBean goes straight into the banner widget through the BaseBannerInfo interface,
 * so it needs no separate adapter type.
 */
package com.lc.reputation.bean;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * Home feed: banners, icon row, audio list, videos and the free-course card.
 */
public class FindResponse extends BaseResponse {

    /**
     * Null when the reply has no data object, for example on an error reply, so check it before
     * reading any section.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The sections have getters but no setters. Gson writes the private fields by reflection, so
     * the getters still return the parsed values.
     */
    public static class DataBean {

        /**
         * Reads the JSON key "message" into messageX. The Java field can be renamed freely, but
         * without the annotation Gson would look for a key named messageX and leave this null.
         */
        @SerializedName("message")
        private String messageX;
        /**
         * Kept as a raw int from the JSON, and a missing key reads as 0.
         */
        private int is_student;
        private List<BannerBean> banner;
        private List<NavPicBean> nav_pic;
        /**
         * In the JSON this is an object holding a list field, not a bare array. Parsing fails if
         * the server sends an array here.
         */
        private BusinessBean business;
        /**
         * An object wrapping a list, like business, so rows are at video.list and either level may
         * be null.
         */
        private VideoBean video;
        /**
         * A single card object, not a list, and null when the key is missing.
         */
        private FreeBean free;

        public String getMessageX() {
            return messageX;
        }

        public int getIs_student() {
            return is_student;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<NavPicBean> getNav_pic() {
            return nav_pic;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public VideoBean getVideo() {
            return video;
        }

        public FreeBean getFree() {
            return free;
        }

        /**
         * Each item goes into the banner widget, which reads the image and caption through the two
         * interface methods at the end. The other fields travel with the item but those methods do
         * not read them.
         */
        public static class BannerBean implements BaseBannerInfo {

            private String picurl;
            private String title;
            /**
             * An int whose values are not interpreted in this class, and 0 when the key is absent.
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
             * Hands picurl to the banner as an Object. A null picurl passes through unchanged, so
             * the widget receives null for that slide.
             */
            @Override
            public Object getXBannerUrl() {
                return picurl;
            }
            
            /**
             * The caption is title exactly as sent, and null when the key is absent.
             */
            @Override
            public String getXBannerTitle() {
                return title;
            }
        }

        public static class NavPicBean {

            private String title;
            private String pic;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        public static class BusinessBean {

            /**
             * Null when the key is missing. An empty JSON array gives an empty list instead.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * select and isPlay are local play state of the row.
             */
            public static class ListBean {

                private String id;
                private String title;
                private String picurl;
                private String mp3_time;
                private int people;
                /**
                 * select and isPlay start at false and 0 on every parse unless the reply carries
                 * those keys. Values set through the setters are lost when the list is fetched
                 * again and its rows are replaced by new objects.
                 */
                private boolean select;
                private int isPlay;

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

                public String getMp3_time() {
                    return mp3_time;
                }

                public void setMp3_time(String mp3_time) {
                    this.mp3_time = mp3_time;
                }

                public int getPeople() {
                    return people;
                }

                public void setPeople(int people) {
                    this.people = people;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public int getIsPlay() {
                    return isPlay;
                }

                public void setIsPlay(int isPlay) {
                    this.isPlay = isPlay;
                }
            }
        }

        public static class VideoBean {

            /**
             * Null when the key is missing, and empty for an empty JSON array.
             */
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public static class ListBeanX {

                private String title;
                private String intro;
                private String picurl;
                /**
                 * video_url and vid are separate strings, and either one can be null while the
                 * other is set.
                 */
                private String video_url;
                private String vid;
                /**
                 * Getter only. Gson still fills the field, and the text is kept as sent with no
                 * time parsing.
                 */
                private String video_time;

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

                public String getVideo_url() {
                    return video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public String getVid() {
                    return vid;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public String getVideo_time() {
                    return video_time;
                }
            }
        }

        public static class FreeBean {

            private String id;
            /**
             * The card image sits one level deeper, at free.pic.picurl. Either free or pic may be
             * null, so check both.
             */
            private PicBean pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            public static class PicBean {

                private String picurl;

                public String getPicurl() {
                    return picurl;
                }

                public void setPicurl(String picurl) {
                    this.picurl = picurl;
                }
            }
        }
    }
}
