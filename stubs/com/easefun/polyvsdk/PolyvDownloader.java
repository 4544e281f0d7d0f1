package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Polyv VOD download SDK, written for this project: the served downloader needs
 * libraries no registry here serves, and the video cloud can't be reached.
 * start() writes a small placeholder file (no video can be fetched) into the download directory
 * in a few steps on the main looper, reporting progress and then success to the listener.
 */
public class PolyvDownloader {

    private static final int STEPS = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String key;
    private final int bitrate;
    private IPolyvDownloaderProgressListener2 listener;
    private boolean downloading;

    PolyvDownloader(String key, int bitrate) {
        this.key = key;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start(Context context) {
        if (downloading) {
            return;
        }
        if (PolyvSDKClient.getInstance().getDownloadDir() == null) {
            File dir = context.getExternalFilesDir("polyvdownload");
            PolyvSDKClient.getInstance().setDownloadDir(
                    dir != null ? dir : new File(context.getFilesDir(), "polyvdownload"));
        }
        final File file = file();
        file.getParentFile().mkdirs();
        file.delete();
        final byte[] data = ("Placeholder for video " + key + ": the video cloud can't be reached here.\n")
                .getBytes(StandardCharsets.UTF_8);
        downloading = true;
        for (int i = 1; i <= STEPS; i++) {
            final int from = data.length * (i - 1) / STEPS;
            final int to = data.length * i / STEPS;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    write(file, data, from, to);
                }
            });
        }
    }

    private void write(File file, byte[] data, int from, int to) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data, from, to - from);
        } catch (IOException e) {
            handler.removeCallbacksAndMessages(null);
            downloading = false;
            if (listener != null) {
                listener.onDownloadFail(new PolyvDownloaderErrorReason("writing " + file + " failed", e));
            }
            return;
        }
        if (listener != null) {
            // Current and total count bytes of the placeholder text, so a listener sees four calls
            // ending at the text's length, where the SDK reports the video's progress.
            listener.onDownload(to, data.length);
        }
        if (to == data.length) {
            downloading = false;
            if (listener != null) {
                listener.onDownloadSuccess(bitrate);
            }
        }
    }

    /** Stops the download and removes its file. */
    public void delete() {
        handler.removeCallbacksAndMessages(null);
        downloading = false;
        if (PolyvSDKClient.getInstance().getDownloadDir() != null) {
            file().delete();
        }
        PolyvDownloaderManager.remove(key);
    }

    private File file() {
        // The file is text named from the key with a .txt suffix, not the video files the SDK
        // keeps for a key.
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), key.replaceAll("[^\\w.-]", "_") + ".txt");
    }
}
