/*
 * Forwards Aria download-task callbacks to an AudioActivity: completion goes to taskComplete,
 * running to taskStart and start to start. setListener has to supply the activity before any
 * callback arrives.
 */
package com.lc.reputation.activity.audio;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AudioActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private AudioActivity obj;

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.taskStart(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.start(task);
  }

  public void setListener(Object obj) {
    this.obj = (AudioActivity)obj;
  }
}
