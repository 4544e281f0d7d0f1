/*
 * Shows a fixed, one-item course list. The back button hides the soft keyboard before closing the
 * screen. The title comes from the "title" intent extra. The single entry is built in code and
 * passed straight to HomeVideoAdapter, with no request made.
 */
package com.lc.reputation.activity.videocourse

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.HomeVideoAdapter
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.mvp.presenter.MainPresenter

import kotlinx.android.synthetic.main.activity_recycleview.*

class CourseListActivity : BaseRxActivity<MainPresenter>() {


    override fun onInit(bundle: Bundle?) {

        tv_title.text = intent.getStringExtra("title")
        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            this.finish()
        }
        toolbar_line.visibility = View.GONE

        // The list always holds exactly this one locally built entry, so the screen looks the same
        // on every launch.
        var listData = mutableListOf<FindResponse.DataBean.VideoBean.ListBeanX>()
        var bean = FindResponse.DataBean.VideoBean.ListBeanX()
        bean.title = "d知行学堂EMBA"
        bean.video_url = "https://media.example/public/uploads/video/test.mp4"
        bean.picurl = "https://media.example/public/tempdir/20200411/57136c341a52ff62eaa7df138d84d5a7.png"
        bean.intro = "随时随地 实效学习"
        listData.add(bean)

        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        rv_list.adapter = HomeVideoAdapter(listData)
        rv_list.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    // No presenter is bound, because nothing on this screen issues a request.
    override fun bindPresenter(): MainPresenter? {
        return null
    }

    override fun getLayoutResource(): Int = R.layout.activity_recycleview

    // Dark status-bar text suits this screen's light toolbar; the play-list screen passes false
    // instead.
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
}
