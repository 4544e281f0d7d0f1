/*
 * Holds one shared Umeng authorization listener that turns a successful third party login into a
 * LoginMessageData event on the default EventBus. When authorization fails or is cancelled, it
 * shows a toast instead and posts nothing. Code that needs the login result must be registered on
 * EventBus to receive the message, and the listener keeps no state between calls.
 */
package com.lc.reputation.utils;

import android.util.Log;

import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.bean.LoginMessageData;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class UmThirdLogin {


    /**
     * Static and public, so one instance can be handed to any authorization request.
     */
    public static UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("start","into");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only unionid, openid, name and iconurl reach the posted message; the uid, tokens,
            // expiry and gender read here go nowhere. A key absent from the map leaves its message
            // field null.
            String uid = data.get("uid");
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            String access_token = data.get("access_token");
            String refresh_token = data.get("refresh_token");
            String expires_in = data.get("expires_in");
            String name = data.get("name");//名称
            String gender = data.get("gender");//性别
            String iconurl = data.get("iconurl");//头像地址
            LoginMessageData message = new LoginMessageData();
            message.unionId = unionid;
            message.openId = openid;
            message.wxName = name;
            message.wxUserImg = iconurl;
            // Posting the message is the only result of a successful login; no toast is shown on
            // this path.
            EventBus.getDefault().post(message);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("登录失败,请重试!");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("您已取消!");
        }
    };


}
