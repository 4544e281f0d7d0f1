// Stand-in for XBanner (SimpleBannerInfo), written for this project.
package com.stx.xhb.androidx.entity;

/** A banner item with no title. */
public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
