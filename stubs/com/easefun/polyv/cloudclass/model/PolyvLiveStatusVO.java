package com.easefun.polyv.cloudclass.model;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * A channel's live state: comma-separated, the first field "true" while live.
 */
public class PolyvLiveStatusVO {

    private String data;

    public String getData() {
        return data;
    }
}
