/*
 * Sends share content through the Umeng ShareAction API from the Activity given at construction.
 * shareThird builds a link card with title, description and an optional cover, or hands off to
 * shareThirdImage when only a bitmap is present. shareMinProject sends a WeChat mini program card,
 * and shareThirdList opens a platform picker instead of targeting one platform. Platform names
 * from ShareBean become SHARE_MEDIA values through shareType, and every share registers the same
 * listener, which toasts on success or error and stays silent on start and cancel.
 */
package com.lc.reputation.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.constant.ConstantHttp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareMananger {

    /**
     * Context for every UMImage and ShareAction built here; it is set once in the constructor and
     * never replaced.
     */
    private Activity mActivity;
    private static ShareMananger mInstance;

    public ShareMananger(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 三方分享
     */
    public void shareThird(ShareBean shareBean) {
        // A null bean ends the call with no share and no toast.
        if (shareBean == null) {
            return;
        }
        String url = shareBean.getImageURL();
        // An empty image URL with a bitmap means the share is sent as that image through
        // shareThirdImage; with neither, the content is shared as a link.
        if (TextUtils.isEmpty(url) && shareBean.getImageBt() != null) {
            shareThirdImage(shareBean);
            return;
        }
        //创建网页分享对象
        UMWeb web = new UMWeb(shareBean.getContent());
        //设置网页标题
        web.setTitle(shareBean.getTitle());
        //设置网页封面图
        if (!TextUtils.isEmpty(url)) {
            // With no image URL the link card has no cover; the case where a bitmap exists has
            // already been sent down the image branch above.
            web.setThumb(new UMImage(mActivity, url));
        }
        //设置网页描述
        web.setDescription(shareBean.getDescription());
        // The content string serves both as the link target of the card and as the text sent with
        // it.
        new ShareAction(mActivity)
                .setPlatform(shareType(shareBean.getPlatform()))
                .withText(shareBean.getContent())
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    /**
     * 图片分享
     */
    public void shareThirdImage(ShareBean shareBean) {
        UMImage image = new UMImage(mActivity, shareBean.getImageBt());//bitmap文件
        // The image is its own thumbnail, so the preview and the sent picture come from the same
        // bitmap.
        image.setThumb(image);//缩略图

        // Only the title goes out as text here; the bean's content and description are not sent.
        new ShareAction(mActivity).withText(shareBean.getTitle())
                .setPlatform(shareType(shareBean.getPlatform())).withMedia(image)
                .setCallback(umShareListener).share();
    }

    /**
     * 微信小程序
     */
    public void shareMinProject(ShareBean shareBean) {
        UMImage image = new UMImage(mActivity, shareBean.imageURL);
        // The image URL fills both the cover picture and the web URL that UMMin is built from.
        UMMin umMin = new UMMin(shareBean.getImageURL());
        //兼容低版本的网页链接
        //小程序消息封面图片
        umMin.setThumb(image);
        //小程序消息title
        umMin.setTitle(shareBean.getTitle());
        //小程序消息描述
        umMin.setDescription(shareBean.getContent());
        //小程序页面路径
        umMin.setPath("pages/tuijian/tuijian?id=" + shareBean.id + "&type=99&uid=" + SPUtil.getString(ConstantHttp.ID,""));
        //原始gh-id
        umMin.setUserName("YOUR_MINI_PROGRAM_GH_ID");
        // The target is always WeChat, whatever the bean's platform field holds.
        new ShareAction(mActivity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享组件
     */
    public void shareThirdList(String url) {
        // open() shows a share board with only these five platforms in this order, and the URL
        // goes out as plain text on whichever one the user picks.
        new ShareAction(mActivity)
                .withText(url)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败了,请重试!");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 分享类型
     */
    private SHARE_MEDIA shareType(String platform) {
        // Matching is exact and case sensitive: "WEIXIN" gives WEIXIN, while "weixin" or any
        // unlisted name falls to MORE. The platform must not be null, since switching on a null
        // String throws NullPointerException.
        switch (platform) {
            case "WEIXIN_CIRCLE":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "WEIXIN":
                return SHARE_MEDIA.WEIXIN;
            case "QZONE":
                return SHARE_MEDIA.QZONE;
            case "QQ":
                return SHARE_MEDIA.QQ;
            // This is the only key that differs from its enum name.
            case "DING":
                return SHARE_MEDIA.DINGTALK;
            default:
                return SHARE_MEDIA.MORE;
        }
    }
}
