/*
 * Callback that receives the bytes sent so far and the total bytes of a file upload.
 */
package com.base.app.common.network.upload;

/**
 * describe：上传文件时观察上传进度
 */
public interface UploadProgressListener {

    void onProgress(long currentBytes, long totalBytes);
}
