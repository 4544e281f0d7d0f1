/*
 * Each saveImg call starts its own thread. The thread fetches the URL with HttpURLConnection,
 * decodes the body into a bitmap and hands it to Screenshot.saveToGallery under a time-stamped
 * name.
 */
package com.lc.reputation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lc.reputation.PYApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image from its URL into the gallery, off the main thread.
 */
public class SaveUrlImage {

    public void saveImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows fifteen seconds each to connect and to read, so a stalled server ends
                    // the thread with an exception rather than holding it open.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A body that does not decode as an image gives null, and nothing is saved.
                    // Errors are only printed; the caller is never told.
                    if (bitmap != null) {
                        Screenshot.saveToGallery(PYApplication.getInstance(), bitmap, "IMG_" + System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
