/*
 * Download callbacks: a progress integer, then success, failure, pause or cancellation.
 */
package com.lc.reputation.mvp.view

interface DownloadListener {
    fun onProgress(progress: Int)

    fun onSuccess()

    fun onFailed()

    fun onPaused()

    fun onCanceled()
}
