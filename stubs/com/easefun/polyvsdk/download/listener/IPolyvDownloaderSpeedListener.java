package com.easefun.polyvsdk.download.listener;

/**
 * Stand-in for the Polyv VOD download SDK, written for this project: the served downloader needs
 * libraries no registry here serves, and the video cloud can't be reached.
 */
public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
