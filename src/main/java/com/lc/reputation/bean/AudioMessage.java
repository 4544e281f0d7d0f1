/*
 * Bean of string properties for an audio item, read and written through getters and setters.
 */
package com.lc.reputation.bean;

public class AudioMessage {
    private String type;
    private String audio_id;
    /**
     * isPlay is a String here, while AudioTypeData keeps the same field as an int.
     */
    private String isPlay;
    private String picurl;
    private String tittle;
    private String fomeVideo;
    public String getFomeVideo() {
        return fomeVideo;
    }

    public void setFomeVideo(String fomeVideo) {
        this.fomeVideo = fomeVideo;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String  audio_id) {
        this.audio_id = audio_id;
    }
    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getIsPlay() {
        return isPlay;
    }
    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }
    public String getTittle() {

        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Declared after its accessors; field order has no effect on access in Java.
     */
    private String tip;


}
