/*
 * Downloads the upgrade APK with Aria and installs it. The URL comes from SPVersion when the
 * service object is created, and the file name comes from the stored target version.
 * onStartCommand either installs a file that is already downloaded or creates an Aria task writing
 * into PYZX on external storage. Aria reports through the annotated callbacks, which drive
 * DownloadNotification and install the file on completion. register in onCreate and unRegister in
 * onDestroy bracket those callbacks.
 */
package com.lc.reputation.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.utils.AppUtils;
import com.base.app.common.utils.FileUtils;
import com.lc.reputation.PYApplication;

import java.io.File;

import timber.log.Timber;

/**
 * 说明：下载服务
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Read once per service instance; a URL saved later is not seen until the service is
     * recreated.
     */
    private final String DOWNLOAD_URL = SPVersion.getDownlUrl();
    private DownloadNotification mNotify;
    private String apkName;

    public static void startDownload(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotify = new DownloadNotification(PYApplication.getInstance());
        Aria.download(this).register();
        Aria.download(this).load(DOWNLOAD_URL);
        // Example: a target version "x" gives "Reputation_vx.apk"; with no target stored the name
        // is "Reputation_v.apk".
        apkName = "Reputation_v"+SPVersion.getTargetVersionName()+".apk" ;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Aria.download(this).load(DOWNLOAD_URL);
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PYZX";
        new File(filePath).mkdirs();   // Aria does not create the folder
        //判断当前下载任务是否已经下载完成
        if (SPVersion.getDownApkFlag()) {
            String apkPath = filePath + File.separator + apkName;
            if (FileUtils.isFileExists(apkPath)) {
                Timber.tag(TAG).w("%s，已下载完成，开始安装", "");
                AppUtils.installApp(apkPath, getApplicationInfo().packageName + ".fileProvider");
                return super.onStartCommand(intent, flags, startId);
            }
        }
        //未下载完成，则继续下载
        String location = filePath + File.separator + apkName;
        Aria.download(this)
                .load(DOWNLOAD_URL)
                .setFilePath(location, true)
                .create();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    /**
     * 下载链接不支持断点续传时回调
     */
    @Download.onNoSupportBreakPoint
    public void onNoSupportBreakPoint(DownloadTask task) {
        Timber.tag(TAG).w("该下载链接不支持断点");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started through startDownload.
        return null;
    }

    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        long fileSize = task.getFileSize();
        long currentProgress = task.getCurrentProgress();
        // 文件大小未知时不计算百分比
        int Progress = fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
        Timber.tag(TAG).w("%s，下载进度：getPercent：%s -- Progress：%s",
                task.getDownloadEntity().getFileName(), task.getPercent(), Progress);
        mNotify.upload(Progress);
    }

    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
    }

    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {
    }

    @Download.onTaskFail
    public void onTaskFail(DownloadTask task) {
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        mNotify.upload(100);
        // The notification is marked complete first, then the task's own file path is handed to
        // the installer with the app's fileProvider authority.
        AppUtils.installApp(task.getFilePath(), getApplicationInfo().packageName + ".fileProvider");
    }
}
