package com.easefun.polyv.cloudclass.net;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Every request fails as one to an unreachable server does.
 */
public class PolyvApiManager {

    public interface PolyvLiveStatusApi {
        Observable<ResponseBody> geLiveStatusJson(String channelId);
    }

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return new PolyvLiveStatusApi() {
            @Override
            public Observable<ResponseBody> geLiveStatusJson(String channelId) {
                // Always fails in this stub, unlike the SDK's live status request.
                return Observable.error(new IOException("The live class service can't be reached here"));
            }
        };
    }
}
