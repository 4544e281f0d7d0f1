/*
 * Forwards each Aria running-task event to DownLoadCourseDetailActivity.running so that download
 * progress is refreshed.
 */
package com.lc.reputation.activity.mine;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownLoadCourseDetailActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {

    private DownLoadCourseDetailActivity target;

  @Override public void onTaskRunning(DownloadTask task) {
        target.running(task);
  }

  /**
   * setListener has to run before any event arrives, and it casts the registered object to the
   * activity.
   */
  @Override public void setListener(Object listener) {
        target = (DownLoadCourseDetailActivity) listener;
  }
}
