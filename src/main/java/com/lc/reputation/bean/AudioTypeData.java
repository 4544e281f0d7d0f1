/*
 * Public-field holder mirroring AudioMessage's properties, with isPlay stored as int.
 */
package com.lc.reputation.bean;

public class AudioTypeData {

    public String type;
    public String audio_id;
    public String picurl;
    public String tittle;
    public String tip;
    public int isPlay;


}
