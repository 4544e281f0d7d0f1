package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK, written for this project: the SDK is not
 * served by any registry here and the customer-service server can't be reached.
 * A login always fails through the callback with a network error; a logout has nothing to end
 * and succeeds.
 */
public class ChatClient {

    /** Error code passed to Callback.onError when the server can't be reached. */
    public static final int NETWORK_ERROR = 2;

    private static final ChatClient instance = new ChatClient();

    public static ChatClient getInstance() {
        return instance;
    }

    /**
     * Returns true without reading the context or options; the real SDK sets the client up from
     * the appkey and tenant id.
     */
    public boolean init(Context context, Options options) {
        return true;
    }

    public void login(String userName, String password, Callback callback) {
        callback.onError(NETWORK_ERROR, "The customer service server can't be reached here");
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
