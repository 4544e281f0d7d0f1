/*
 * Builds and posts one status-bar notification. The constructor gets the system
 * NotificationManager, registers a channel on API 26+, and presets the builder with defaults. The
 * setters change title or text on the same builder and return this for chaining. start posts
 * whatever the builder holds under one fixed id, so each post replaces the previous one instead of
 * adding another.
 */
package com.lc.reputation.mananger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lc.reputation.R;

import java.util.UUID;

public class NotificationMananger {

    /**
     * Kept across calls so setters and start all act on the same builder state.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mManager;
    private Context mContext;
    private String mContentText;
    private String mContentTitle;
    /**
     * Computed once when the class loads, so every instance in the process shares this id.
     * Notifications from different instances therefore replace each other, and the id changes on
     * each app launch.
     */
    private final static int NOTIFICATION_ID = UUID.randomUUID().hashCode();

    public NotificationMananger(Context context) {
        mContext = context;
        mContentText = "";
        mContentTitle = "提示";
        init();
    }

    private void init() {

        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Devices at API 26 and above need a channel before posting. Older versions use the
        // builder constructor without a channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(mManager);
            mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }
        mBuilder.setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setTicker(mContentTitle + ":" + mContentText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Calling createNotificationChannel again with the same id and settings has no effect, so
        // building several instances is harmless.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        notificationManager.createNotificationChannel(notificationChannel);

    }

    public NotificationMananger setContentText(String contentText) {
        mContentText = contentText;
        mBuilder.setContentText(contentText);
        return this;
    }

    public NotificationMananger setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
        mBuilder.setContentTitle(contentTitle);
        return this;
    }

    public void start() {
        mManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private static final String CHANNEL_ID = "JAC_NOTIFICATION_ID";
    private static final String CHANNEL_NAME = "JAC_NOTIFICATION_NAME";
}
