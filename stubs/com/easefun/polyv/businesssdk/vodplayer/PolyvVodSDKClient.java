package com.easefun.polyv.businesssdk.vodplayer;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Holds the account used for recorded lessons in a live class.
 */
public class PolyvVodSDKClient {

    private static final PolyvVodSDKClient instance = new PolyvVodSDKClient();
    private String userId;
    private String secretKey;

    public static PolyvVodSDKClient getInstance() {
        return instance;
    }

    public void initConfig(String userId, String secretKey) {
        this.userId = userId;
        this.secretKey = secretKey;
    }
}
