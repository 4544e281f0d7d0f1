/*
 * Shows the offline-study menu. Each of its three rows opens another screen and passes an Int
 * extra named "fileType": 0 for the video row, 1 for the audio row and 4 for the book row.
 */
package com.lc.reputation.activity.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.mvp.presenter.BasePresenter

class DownLoadCourseActivity:BaseRxActivity<BasePresenter>(){

    override fun getLayoutResource(): Int {
        return R.layout.activity_download_course
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.offline_study)
        // The back control is a LinearLayout in this layout, so the lookup must use that type.
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            this.finish()
        }
        // Only the video row goes to DownLoadCourseDetailActivity; the audio and book rows both go
        // to DownLoadActivity and differ only by the fileType value.
        findViewById<RelativeLayout>(R.id.rl_vide_course).setOnClickListener {
            startActivity(
                Intent(this, DownLoadCourseDetailActivity::class.java).putExtra("fileType", 0)
            )
        }
        findViewById<RelativeLayout>(R.id.rl_audio_course).setOnClickListener {
            startActivity(Intent(this, DownLoadActivity::class.java).putExtra("fileType", 1))
        }
        findViewById<RelativeLayout>(R.id.rl_book).setOnClickListener {
            startActivity(Intent(this, DownLoadActivity::class.java).putExtra("fileType", 4))
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): BasePresenter {
        return BasePresenter(null, this)
    }
}
