// Stand-in for XBanner (BaseBannerInfo), written for this project.
package com.stx.xhb.androidx.entity;

/** A banner item given to XBanner.setBannerData. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
