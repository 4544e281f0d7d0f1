package com.easefun.polyvsdk;

/**
 * Stand-in for the Polyv VOD download SDK, written for this project: the served downloader needs
 * libraries no registry here serves, and the video cloud can't be reached.
 * Why a download failed.
 */
public class PolyvDownloaderErrorReason {

    private final String message;
    private final Throwable cause;

    public PolyvDownloaderErrorReason(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return cause == null ? message : message + ": " + cause;
    }
}
