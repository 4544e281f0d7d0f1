package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * The token check always ends in onError, as a request to an unreachable server does.
 */
public class PolyvLoginManager {

    public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId,
                                             String token, PolyvrResponseCallback<PolyvChatDomain> callback) {
        // Never sends a request, so the callback always gets onError, where the SDK checks the
        // token with the Polyv server.
        return PolyvResponseExcutor.excuteUndefinData(Observable.<ResponseBody>error(
                new IOException("The live class service can't be reached here")), callback);
    }
}
