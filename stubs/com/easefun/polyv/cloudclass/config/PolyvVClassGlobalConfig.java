package com.easefun.polyv.cloudclass.config;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * The viewer shown in a live class.
 */
public class PolyvVClassGlobalConfig {

    public static String username;
    public static String viewerId;
}
