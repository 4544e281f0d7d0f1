package com.easefun.polyvsdk.video.listener;

/**
 * Stand-in for the Polyv VOD player SDK, written for this project: the served player needs
 * ijkplayer and the old support library, which no registry here serves, and the video cloud
 * can't be reached.
 */
public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
