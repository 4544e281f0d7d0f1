/*
 * Plain mutable holder of share parameters, with public fields and accessors side by side, so
 * values can be set directly or through setters; nothing here checks that platform holds one of
 * the listed values.
 */
package com.lc.reputation.bean;

import android.graphics.Bitmap;

/**
 * What to share and where: platform is "WEIXIN", "WEIXIN_CIRCLE" or "DING"; imageBt, when set,
 * is shared as a picture.
 */
public class ShareBean {

    public String platform;
    public String title;
    public String content;
    /**
     * imageURL and description have no setter, and id has no accessor at all, so these three are
     * assigned through their public fields.
     */
    public String imageURL;
    public String id;
    public String description;
    /**
     * Held as a decoded Android Bitmap rather than a path, so the bean keeps the image in memory
     * for as long as it is referenced.
     */
    public Bitmap imageBt;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImageBt() {
        return imageBt;
    }

    public void setImageBt(Bitmap imageBt) {
        this.imageBt = imageBt;
    }
}
