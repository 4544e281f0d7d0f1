/*
 * A downloaded item kept as a LitePal row. Extending LitePalSupport gives it save, update and
 * delete, and LitePal maps its fields to table columns. The row links a file, through fileId,
 * courseId and vId, to its display data and to download progress kept in status, percent, taskid
 * and localPath.
 */
package com.lc.reputation.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded course video or audio, stored with LitePal.
 */
public class DownloadFileData extends LitePalSupport {

    /**
     * LitePal treats a field named id as the row's id.
     */
    private long id;
    private String fileId;
    private String courseId;
    /**
     * vId is public, unlike the other fields, and also has getVId and setVId.
     */
    public String vId;
    private String title;
    private String context;
    private String kind;
    private String picurl;
    private String video_url;
    private String localPath;
    private int people;
    private int type;
    /**
     * status and percent are ints that read 0 for a new row, and nothing in this class fixes what
     * their values mean.
     */
    private int status;
    private int percent;
    /**
     * taskid is a long and reads 0 until it is set.
     */
    private long taskid;
    /**
     * like_count is an Integer rather than an int, so unlike the other counts it can be null when
     * never assigned, and unboxing it then throws a NullPointerException.
     */
    private Integer like_count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public Integer getLike_count() {
        return like_count;
    }

    public void setLike_count(Integer like_count) {
        this.like_count = like_count;
    }
}
