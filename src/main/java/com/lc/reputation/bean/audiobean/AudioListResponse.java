/*
 * Holds the reply to an audio list request: the BaseResponse fields plus a data object. That
 * object carries a more-pages flag, an order string and a list of audio entries, each with an id,
 * title, mp3 URL, time string and people count. CommonService.getAudioList emits this type, so its
 * fields are filled from that reply.
 */
package com.lc.reputation.bean.audiobean;

import com.lc.reputation.mvp.model.BaseResponse;

import java.util.List;

public class AudioListResponse extends BaseResponse{
    private AudioData data;

    public AudioData getData() {
        return data;
    }

    public void setData(AudioData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing AudioListResponse, unlike the
     * inner classes in MyCertificate and ClassRankResponse.
     */
    public static class AudioData{
        /**
         * An int here, while ClassRankResponse keeps its is_more as a String, so the two flags
         * must be checked differently.
         */
        private int is_more;
        private String order;
        private List<AudioList> list;

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public List<AudioList> getList() {
            return list;
        }

        public void setList(List<AudioList> list) {
            this.list = list;
        }

        public static class AudioList{
            private String id;
            private String title;
            private String mp3_url;
            /**
             * Kept as a String, so it must be parsed before any arithmetic on the time.
             */
            private String mp3_time;
            /**
             * Primitive int, so it reads 0 rather than null when never set.
             */
            private int people;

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

            public String getMp3_url() {
                return mp3_url;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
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
        }
    }
}
