// Stand-in for Aria's NormalTaskListener, written for this project: Aria 3.8.16 names this base
// AptNormalTaskListener, and the app's $$DownloadListenerProxy classes extend the older name.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
