/*
 * Android service that plays one audio source named by the "list" string extra of each start
 * command. onStartCommand stores that path and asks the binder to play it. The binder's playItem
 * releases any earlier player, then creates and asynchronously prepares a new one, and the binder
 * starts it from onPrepared. Bound clients get the same binder, and onDestroy releases whatever
 * player remains.
 */
package com.lc.reputation.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder

class MediaPlayService : Service() {
    var mediaPlay: MediaPlayer? = null
    /**
     * Created lazily on first use, then shared by start commands and binding clients.
     */
    val binder by lazy { AudioBind() }
    var path: String? = null
    var postion: Int = -1
    override fun onCreate() {
        super.onCreate()

    }

    override fun onDestroy() {
        mediaPlay?.release()
        mediaPlay = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        path = intent?.getStringExtra("list");
        // Each start command builds a new player after releasing the previous one.
        binder.playItem();
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    inner class AudioBind : Binder(), MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            mediaPlay?.start()
        }

        fun playItem() {
            val source = path ?: return
            mediaPlay?.release()
            mediaPlay = MediaPlayer()
            mediaPlay?.setOnPreparedListener(this)
            // A null path returns before any player is built.
            mediaPlay?.setDataSource(source)
            mediaPlay?.prepareAsync()
        }
    }
}
