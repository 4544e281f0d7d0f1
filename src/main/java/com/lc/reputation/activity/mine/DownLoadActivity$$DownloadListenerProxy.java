/*
 * Forwards Aria's running and completion callbacks for download tasks to a DownLoadActivity's
 * running and taskComplete methods; setListener must bind the activity before any callback
 * arrives.
 */
package com.lc.reputation.activity.mine;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownLoadActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
    private DownLoadActivity obj;

    @Override public void onTaskRunning(DownloadTask task) {
        obj.running(task);
    }

    @Override public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }

    @Override public void setListener(Object obj) {
        this.obj = (DownLoadActivity) obj;
    }
}
