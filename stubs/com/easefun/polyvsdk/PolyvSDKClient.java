package com.easefun.polyvsdk;

import java.io.File;

/**
 * Stand-in for the Polyv VOD download SDK, written for this project: the served downloader needs
 * libraries no registry here serves, and the video cloud can't be reached.
 * Holds the directory downloads are written to.
 */
public class PolyvSDKClient {

    private static final PolyvSDKClient instance = new PolyvSDKClient();
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return instance;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
