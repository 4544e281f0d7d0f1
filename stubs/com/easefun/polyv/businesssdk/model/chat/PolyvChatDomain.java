package com.easefun.polyv.businesssdk.model.chat;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * The chat server a live class uses.
 */
public class PolyvChatDomain {
}
