/*
 * A page of book results under data: type names the current category, type_list holds the category
 * tabs and list holds the books, with is_more as an int paging flag. setList lets a caller replace
 * the book list, for example with earlier pages plus this one.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;
import java.util.List;

/**
 * One page of books of a category, with the category tabs.
 */
public class BookResponse extends BaseResponse {

    private BookData data;

    public BookData getData() {
        return data;
    }

    public void setData(BookData data) {
        this.data = data;
    }

    public static class BookData {

        private String type;
        /**
         * is_more is an int, not a boolean, so it reads 0 when never assigned, and callers compare
         * it against the value they expect.
         */
        private int is_more;
        /**
         * type_list has a getter only, but each tab entry has setters, so a tab's id or title can
         * still be changed in place.
         */
        private List<BookTypeList> type_list;
        private List<BookList> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<BookTypeList> getType_list() {
            return type_list;
        }

        public List<BookList> getList() {
            return list;
        }

        public void setList(List<BookList> list) {
            this.list = list;
        }

        public static class BookTypeList {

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

        public static class BookList {

            /**
             * id is a string, the same type as the id in BookDetialResponse, so it can be passed
             * between the two without conversion.
             */
            private String id;
            private String title;
            private String author;
            private String picurl;
            /**
             * list_intro has a getter only while intro has a setter, so the two texts are kept
             * apart and only intro can be changed.
             */
            private String list_intro;
            private String intro;
            private String mp3_url;
            /**
             * mp3_time is kept as text and not parsed, so any conversion is up to the caller.
             */
            private String mp3_time;
            /**
             * people is an int that reads 0 when never assigned, unlike the string like_count of
             * BookDetialResponse.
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

            public String getAuthor() {
                return author;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getList_intro() {
                return list_intro;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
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
