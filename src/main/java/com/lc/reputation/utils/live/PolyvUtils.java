/*
 * Signs a viewer into a live channel and then opens the live room. checkToken stores the channel,
 * activity and course, then has the SDK verify the token. On success it configures the SDK clients
 * and calls requestLiveStatus. That fetches the channel status, may log a learning record, and
 * then uses requestLiveDetail to get the rtc type, which its callback hands to
 * startActivityForLive. Errors from each request go to errorStatus, and later steps read the
 * fields set by checkToken, so checkToken must run first.
 */
package com.lc.reputation.utils.live;

import android.app.Activity;
import android.text.TextUtils;

import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.lc.reputation.bean.AudioTypeData;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.CommonPresenter;
import com.lc.reputation.utils.SPUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava2.HttpException;

public class PolyvUtils {
    /**
     * Account credentials passed to the token check and to each SDK client's configuration.
     */
    private String userId = "YOUR_USER_ID";
    private String appSecret = "YOUR_APP_SECRET";
    private String appId = "YOUR_APP_ID";
    private String channelId;
    private Disposable getTokenDisposable;
    private Disposable verifyDispose;
    private Activity mContext;
    private String courseId;
    private Disposable liveDetailDisposable;
    //是否参与者互动直播
    private boolean isParticipant = false;

    /**
     * Before login starts, an AudioTypeData with isPlay set to 1 is posted to EventBus
     * subscribers.
     */
    public void checkToken(String channelId, String token, Activity mContext, final String courseId) {
        AudioTypeData audioTypeData = new AudioTypeData();
        audioTypeData.isPlay = 1;
        EventBus.getDefault().post(audioTypeData);
        this.channelId = channelId;
        this.mContext = mContext;
        this.courseId = courseId;
        // The course id is also saved under the key pId.
        SPUtil.putString("pId", courseId);
        PolyvLoginManager.checkLoginToken(userId, appSecret, appId, channelId, token, new PolyvrResponseCallback<PolyvChatDomain>() {

            @Override
            public void onSuccess(PolyvChatDomain chatDomain) {
                // Gives the same app id and secret to the link-mic, live and on-demand clients
                // before requesting status, then stores the chat domain returned by the token
                // check.
                PolyvLinkMicClient.getInstance().setAppIdSecret(appId, appSecret);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, appSecret);
                PolyvVodSDKClient.getInstance().initConfig(appId, appSecret);
                requestLiveStatus(userId);
                PolyvChatDomainManager.getInstance().setChatDomain(chatDomain);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorStatus(e);
            }
        });
    }

    public void requestLiveStatus(final String userId) {

        PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                        //每次以直播状态的方式进入直播间都判断是否符合条件生成学习记录
                        String liveStatus = polyvLiveStatusVO.getData();
                        // The status data is split on commas and only the first field is checked;
                        // for example "true,..." records a learning entry of type "5" for
                        // courseId, which Integer.valueOf parses and which throws if it is not
                        // numeric.
                        String[] statusSplit = liveStatus.split(",");
                        if ("true".equals(statusSplit[0])) {
                            CommonPresenter.setLearnedRequest("5", Integer.valueOf(courseId), "");
                        }
                        requestLiveDetail(new Consumer<String>() {
                            @Override
                            public void accept(String rtcType) throws Exception {
                                // 参与者模式下，urtc 或无标记的频道不支持观看
                                if (isParticipant && ("urtc".equals(rtcType) || TextUtils.isEmpty(rtcType))) {
                                    ToastUtils.showShort("暂不支持该频道观看");
                                    return;
                                }
                                startActivityForLive(userId, false, rtcType);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        super.onFailure(responseBean);
                        ToastUtils.showLong(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    public void startActivityForLive(final String userId, final boolean isSaveWatchRecord, final String rtcType) {
        // Both the nickname and the viewer id come from SPUtil; the id is separate from the userId
        // argument, which is the account id passed to the room.
        final String userName = SPUtil.getString(ConstantHttp.NICKNAME, "");
        String userId1 = SPUtil.getString(ConstantHttp.ID, "");
        try {
            //验证参与者id的格式，如果不是数字，不允许进入直播间
            Integer.parseInt(userId1);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("参与者Id格式错误");
            return;
        }
        // Name and viewer id go into the global class config before the room activity is started.
        PolyvVClassGlobalConfig.username = userName;
        PolyvVClassGlobalConfig.viewerId = userId1;
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(mContext, channelId, userId, true, isParticipant, rtcType, courseId);

    }

    public void requestLiveDetail(final Consumer<String> onSuccess) {
        // Disposes any pending detail request, so only the latest reply reaches its callback.
        if (liveDetailDisposable != null) {
            liveDetailDisposable.dispose();
        }
        liveDetailDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId), new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
            @Override
            public void onSuccess(PolyvLiveClassDetailVO liveClassDetailVO) {
                try {
                    // An exception thrown by the caller's consumer is caught and printed here, so
                    // it does not propagate into the SDK callback.
                    onSuccess.accept(liveClassDetailVO.getData().getRtcType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No failure override is given, so non-success responses get only the superclass
            // default handling.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorStatus(e);
            }

        });
    }

    /**
     * Every error is logged first. For an HttpException the toast shows the raw response error
     * body; if reading that body throws IOException, it is only printed and no toast appears. Any
     * other error shows its message.
     */
    public void errorStatus(Throwable e) {
        PolyvCommonLog.exception(e);
        if (e instanceof HttpException) {
            try {
                String errorMsg = ((HttpException) e).response().errorBody().string();
                ToastUtils.showLong(errorMsg);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.showLong(e.getMessage());
        }
    }

}
