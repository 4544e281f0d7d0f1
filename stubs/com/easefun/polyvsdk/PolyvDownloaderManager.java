package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Polyv VOD download SDK, written for this project: the served downloader needs
 * libraries no registry here serves, and the video cloud can't be reached.
 * Keeps one downloader per video, bitrate and file type.
 */
public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        String key = vid + "_" + bitrate + "_" + fileType;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(key, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    static synchronized void remove(String key) {
        downloaders.remove(key);
    }
}
