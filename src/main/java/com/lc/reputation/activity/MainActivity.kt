/*
 * Plays a single fixed video in a Polyv video view. onCreate sets the video id and initVido binds
 * the media controller and loading indicator with autoplay off. Playback then starts only from the
 * play button, whose click handler drops rapid repeat taps.
 */
package com.lc.reputation.activity

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.utils.getLastClickTime
import com.lc.reputation.utils.setLastClickTime
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        polyv_video_view.setVid("e87480f827bcd7cb0c4868c81004d683_e")
        initVido()
        val button = bt_play
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 如果是快速双击，则不响应
                val curClickTime = System.currentTimeMillis()
                // A click is accepted only when more than 800 ms have passed since the last
                // accepted one. For example, with the last click at 1000 a tap at 1500 (gap 500)
                // is ignored and one at 1900 (gap 900) plays. Checkable views skip the check.
                if (curClickTime - button.getLastClickTime() > 800 || (button is Checkable)) {
                    // Updated only on accepted clicks, so ignored taps do not extend the wait.
                    button.setLastClickTime(curClickTime)
                    ToastUtils.showShort("开始播放")
                    polyv_video_view.start()
                }
            }
        })


    }

    private fun initVido() {
        polyv_video_view.setMediaController(polyv_player_media_controller)
        polyv_player_media_controller.initConfig(view_layout)
        polyv_player_media_controller.preparedView()
        // 不自动播放
        polyv_video_view.setAutoPlay(false)
        polyv_video_view.setPlayerBufferingIndicator(loading_layout)
        loading_layout.bindVideoView(polyv_video_view)
    }
}
