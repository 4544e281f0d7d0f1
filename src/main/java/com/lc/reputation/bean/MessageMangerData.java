/*
 * Response type that extends BaseResponse with a DataBean of message counts. Types 1 to 3 each
 * have a count plus a TypeMessageBean with its own num, time and title, types 4 to 6 carry only a
 * count, and message holds one more int. Unset ints read as 0 and unset nested beans as null.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * desc   : 消息管理
 */
public class MessageMangerData extends BaseResponse {


    /**
     * null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be built without a MessageMangerData instance.
     */
    public static class DataBean {

        private int type1_num;
        private TypeMessageBean type1_message;
        private int type2_num;
        private TypeMessageBean type2_message;
        private int type3_num;
        private TypeMessageBean type3_message;
        private int type4_num;
        private int type5_num;
        private int type6_num;
        /**
         * A separate int beside the per-type counts; nothing here sums it or ties it to them.
         */
        private int message;

        public int getMessage() {
            return message;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        public TypeMessageBean getType1_message() {
            return type1_message;
        }

        public void setType1_message(TypeMessageBean type1_message) {
            this.type1_message = type1_message;
        }

        public TypeMessageBean getType2_message() {
            return type2_message;
        }

        public void setType2_message(TypeMessageBean type2_message) {
            this.type2_message = type2_message;
        }

        public TypeMessageBean getType3_message() {
            return type3_message;
        }

        public void setType3_message(TypeMessageBean type3_message) {
            this.type3_message = type3_message;
        }

        public int getType1_num() {
            return type1_num;
        }

        public void setType1_num(int type1_num) {
            this.type1_num = type1_num;
        }

        public int getType2_num() {
            return type2_num;
        }

        public void setType2_num(int type2_num) {
            this.type2_num = type2_num;
        }

        public int getType3_num() {
            return type3_num;
        }

        public void setType3_num(int type3_num) {
            this.type3_num = type3_num;
        }

        public int getType4_num() {
            return type4_num;
        }

        public void setType4_num(int type4_num) {
            this.type4_num = type4_num;
        }

        public int getType5_num() {
            return type5_num;
        }

        public void setType5_num(int type5_num) {
            this.type5_num = type5_num;
        }

        public int getType6_num() {
            return type6_num;
        }

        public void setType6_num(int type6_num) {
            this.type6_num = type6_num;
        }

        /**
         * Shared by the type 1, 2 and 3 slots, so one class describes each of those entries.
         */
        public static class TypeMessageBean {

            private int num;
            /**
             * Kept as a String, so no parsing or time zone handling happens in this class.
             */
            private String time;
            private String title;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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
