package com.easefun.polyv.businesssdk;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * Holds the chat server of the current live class.
 */
public class PolyvChatDomainManager {

    private static final PolyvChatDomainManager instance = new PolyvChatDomainManager();
    private PolyvChatDomain chatDomain;

    public static PolyvChatDomainManager getInstance() {
        return instance;
    }

    public void setChatDomain(PolyvChatDomain chatDomain) {
        this.chatDomain = chatDomain;
    }
}
