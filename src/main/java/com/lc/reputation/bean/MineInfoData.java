/*
 * Response type extending BaseResponse with one MineData payload of profile fields, all strings
 * apart from the int is_archives, plus a list of ChengHao entries that each hold a pic string. The
 * classes store values only; getData returns the payload or null when none was set.
 */
package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

import java.util.List;

public class MineInfoData extends BaseResponse {


    /**
     * null until setData is called.
     */
    private MineData data;

    /**
     * An inner (non-static) class, so each instance holds a reference to an enclosing MineInfoData
     * and outside code must create it through one, as in outer.new MineData().
     */
    public class MineData{
        private String status;
        private String emba_use_time;
        private String tel;
        /**
         * The only int field; every other scalar here is a String, so numeric-looking values stay
         * as text.
         */
        private int is_archives;
        private String message;
        private String nickname;
        private String headimgurl;
        private String tip;
        private String lianxu;
        private String today;
        private String leiji;
        private String zeng;
        private String yao;
        private String tel_time;
        private String zixun;
        /**
         * May be null; each ChengHao carries only a pic string.
         */
        private List<ChengHao> chenghao;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEmba_use_time() {
            return emba_use_time;
        }

        public void setEmba_use_time(String emba_use_time) {
            this.emba_use_time = emba_use_time;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getIs_archives() {
            return is_archives;
        }

        public void setIs_archives(int is_archives) {
            this.is_archives = is_archives;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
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

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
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

        public String getZeng() {
            return zeng;
        }

        public void setZeng(String zeng) {
            this.zeng = zeng;
        }

        public String getYao() {
            return yao;
        }

        public void setYao(String yao) {
            this.yao = yao;
        }

        public String getTel_time() {
            return tel_time;
        }

        public void setTel_time(String tel_time) {
            this.tel_time = tel_time;
        }

        public String getZixun() {
            return zixun;
        }

        public void setZixun(String zixun) {
            this.zixun = zixun;
        }

        public List<ChengHao> getChenghao() {
            return chenghao;
        }

        public void setChenghao(List<ChengHao> chenghao) {
            this.chenghao = chenghao;
        }

        /**
         * Inner class of MineData, so creating one needs a MineData instance, which itself needs a
         * MineInfoData.
         */
        public class ChengHao{
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public MineData getData() {
        return data;
    }

    public void setData(MineData data) {
        this.data = data;
    }
}
