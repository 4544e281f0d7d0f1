/*
 * Renders a view onto a bitmap-backed canvas and stores bitmaps through MediaStore. viewShot
 * chains the two: it draws on the caller's thread and writes on a new one.
 */
package com.lc.reputation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

/**
 * Draws a view into a bitmap and saves such bitmaps to the gallery.
 */
public class Screenshot {

    public static Bitmap viewBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the view's picture to the gallery under fileName ("" picks a time-stamped name) off the
     * main thread, then reports it to callback on the main thread; a failed save reports nothing.
     */
    public static void viewShot(View view, String fileName, final ShotCallback callback) {
        // The view is drawn before the thread starts, on the calling thread, which should be the
        // thread that owns the view.
        final Bitmap bitmap = viewBitmap(view);
        final Context context = view.getContext().getApplicationContext();
        // Uses "IMG_" plus the current milliseconds when fileName is null or empty.
        final String name = TextUtils.isEmpty(fileName) ? "IMG_" + System.currentTimeMillis() : fileName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = saveToGallery(context, bitmap, name);
                if (path != null && callback != null) {
                    // Posted to the main looper so the callback may touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onShotComplete(bitmap, path);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds bitmap to the device's pictures; returns its content URI, or null when it could not be
     * stored.
     */
    static String saveToGallery(Context context, Bitmap bitmap, String name) {
        try {
            // insertImage stores name as both title and description. Either its null result or any
            // exception comes back as null.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ShotCallback {
        void onShotComplete(Bitmap bitmap, String path);
    }
}
