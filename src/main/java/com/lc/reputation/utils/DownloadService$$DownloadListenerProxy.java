/*
 * Forwards each Aria download callback to the matching method of DownloadService. setListener must
 * supply the service before any callback arrives, because target starts null. onTaskFail drops the
 * exception, since the service method takes only the task.
 */
package com.lc.reputation.utils;

import com.arialyy.aria.core.scheduler.NormalTaskListener;

/**
 * 将下载回调转发到 DownloadService 的对应方法
 */
public final class DownloadService$$DownloadListenerProxy
    extends NormalTaskListener<com.arialyy.aria.core.task.DownloadTask> {
  private DownloadService target;

  @Override
  public void onTaskRunning(com.arialyy.aria.core.task.DownloadTask task) {
    target.onTaskRunning(task);
  }

  @Override
  public void onNoSupportBreakPoint(com.arialyy.aria.core.task.DownloadTask task) {
    target.onNoSupportBreakPoint(task);
  }

  @Override
  public void onTaskCancel(com.arialyy.aria.core.task.DownloadTask task) {
    target.onTaskCancel(task);
  }

  @Override
  public void onTaskComplete(com.arialyy.aria.core.task.DownloadTask task) {
    target.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(com.arialyy.aria.core.task.DownloadTask task, Exception e) {
    target.onTaskFail(task);
  }

  @Override
  public void onTaskStart(com.arialyy.aria.core.task.DownloadTask task) {
    target.onTaskStart(task);
  }

  @Override
  public void onTaskStop(com.arialyy.aria.core.task.DownloadTask task) {
    target.onTaskStop(task);
  }

  @Override
  public void setListener(Object obj) {
    // Any object that is not a DownloadService throws ClassCastException here.
    target = (DownloadService) obj;
  }
}
