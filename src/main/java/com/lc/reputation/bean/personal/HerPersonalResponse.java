/*
 * Reply to CommonService.getHerPersonal: the BaseResponse fields plus a data object describing
 * another user, with a head image URL, a nickname, a like flag and several count or value fields.
 * Every field of the data object is a String, including is_like_ta and the counts, so callers
 * compare text or parse numbers themselves.
 */
package com.lc.reputation.bean.personal;

import com.lc.reputation.mvp.model.BaseResponse;

public class HerPersonalResponse extends BaseResponse{
    /**
     * Stays null unless setData or the response conversion fills it, so callers check it before
     * reading fields.
     */
    private HerPersonalData data;

    public HerPersonalData getData() {
        return data;
    }

    public void setData(HerPersonalData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing HerPersonalResponse, and code
     * that builds one by hand must go through an outer instance.
     */
    public class HerPersonalData {
        private String headimgurl;
        private String nickname;
        /**
         * A String rather than a boolean, so any test against it compares text values.
         */
        private String is_like_ta;
        private String number;
        private String like_me;
        private String me_like;
        private String lianxu;
        private String today;
        private String leiji;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIs_like_ta() {
            return is_like_ta;
        }

        public void setIs_like_ta(String is_like_ta) {
            this.is_like_ta = is_like_ta;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLike_me() {
            return like_me;
        }

        public void setLike_me(String like_me) {
            this.like_me = like_me;
        }

        public String getMe_like() {
            return me_like;
        }

        public void setMe_like(String me_like) {
            this.me_like = me_like;
        }

        public String getLianxu() {
            return lianxu;
        }

        public void setLianxu(String lianxu) {
            this.lianxu = lianxu;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getLeiji() {
            return leiji;
        }

        public void setLeiji(String leiji) {
            this.leiji = leiji;
        }
    }
}
