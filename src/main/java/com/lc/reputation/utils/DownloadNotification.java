/*
 * Shows and updates one progress notification for a download. The constructor builds it at 0% and
 * posts it at once under NOTIFICATION_ID. upload reuses the same builder and id, so each call
 * replaces that notification instead of adding a new one. On Android O and later a channel is
 * created first, because the builder is bound to CHANNEL_ID.
 */
package com.lc.reputation.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lc.reputation.R;

import java.util.UUID;

public class DownloadNotification {
    private static final String CHANNEL_ID = "PY_DOWNLOAD_ID";
    private static final String CHANNEL_NAME = "PY_DOWNLOAD_NAME";
    /**
     * Chosen at random when the class loads, so all instances in one process update the same
     * notification, while a new process uses a different id.
     */
    private static final int NOTIFICATION_ID = UUID.randomUUID().hashCode();

    private Context mContext;
    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadNotification(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        NotificationCompat.Builder builder;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(mManager);
            builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }
        // setOnlyAlertOnce keeps the DEFAULT_ALL sound and vibration to the first post, not every
        // progress update.
        builder.setContentTitle("" + mContext.getString(R.string.app_name))
                .setContentText("下载进度：0%")
                .setTicker(mContext.getString(R.string.app_name) + ":" + "下载进度：0%")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
                .setSmallIcon(R.mipmap.ic_launcher);
        mBuilder = builder;
        mManager.notify(NOTIFICATION_ID, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(NotificationManager manager) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    /**
     * process is read against a maximum of 100. At exactly 100 the notification stops being
     * ongoing and cancels on tap; below 100 it stays ongoing and cannot be swiped away.
     */
    public void upload(int process) {
        if (mBuilder != null) {
            if (process == 100) {
                mBuilder.setContentText("下载完成，开始安装");
                mBuilder.setOngoing(false);
                mBuilder.setAutoCancel(true);
            } else {
                mBuilder.setContentText("下载进度：" + process + "%");
                mBuilder.setOngoing(true);
                mBuilder.setAutoCancel(false);
            }
            mBuilder.setProgress(100, process, false);
            mManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

}
