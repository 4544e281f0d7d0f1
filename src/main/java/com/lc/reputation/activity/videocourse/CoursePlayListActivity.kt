/*
 * Shows a paged, refreshable list of videos from VideoListPresenter and plays the first row
 * automatically. onInit requests page 1, and the presenter answers through onSuccess or onFail. A
 * page-1 success clears listData and registers a one-shot global-layout listener that plays child
 * 0 once the rows exist. The page, hasMore and lastPosition fields tie each request to its
 * response, so refresh, load-more, failure rollback and the like toggle all read and write the
 * same state.
 */
package com.lc.reputation.activity.videocourse

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.easefun.polyvsdk.video.PolyvVideoView
import com.lc.reputation.R
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.adapter.PlayVideoAdapter
import com.lc.reputation.bean.AudioMessage
import com.lc.reputation.bean.MoreVideoData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.bean.ShareBean
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.VideoListPresenter
import com.lc.reputation.mvp.view.CourseCompleteCallBack
import com.lc.reputation.mvp.view.MoreVideoView
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.live.PolyvPlayerUtils
import com.lc.reputation.view.SharePopWindow
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_video_play_list.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class CoursePlayListActivity : BaseRxActivity<VideoListPresenter>(), RecyclerView.OnChildAttachStateChangeListener,
    MoreVideoView, ViewTreeObserver.OnGlobalLayoutListener, CourseCompleteCallBack {


    private var adapter: PlayVideoAdapter? = null
    /**
     * This field and lastPosition hold only the most recent like click, so a second click before
     * the response arrives redirects the result to the newer row.
     */
    private var lastLikeIcon: ImageView? = null
    /**
     * This is a child index among the attached rows, not an adapter position; playVideo uses it to
     * re-cover the previous row.
     */
    private var lastVideoIndex = 0
    private var mPopwindow: SharePopWindow? = null
    /**
     * Pages accumulate here, and a page-1 response clears the list first.
     */
    var listData = mutableListOf<MoreVideoData.DataBean.ListBean>()
    /**
     * Load-more increments this before requesting, and a failed load-more decrements it again.
     */
    var page = 1
    /**
     * This one-shot flag lets the layout-change listener try autoplay only on its first call.
     */
    var isFirst = true
    /**
     * This copies is_more from the last non-empty page; load-more runs only when it equals 1.
     */
    private var hasMore = 0
    var lastPosition = 0

    override fun onInit(bundle: Bundle?) {

        tv_title.text = intent.getStringExtra("title")
        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            this.finish()
        }

        var type = intent.getStringExtra("type")
        var videoId = intent.getStringExtra("id")

        // The response arrives asynchronously in onSuccess or onFail, after the adapter below has
        // been attached.
        mPresenter.getFindListData(type, videoId, page.toString())

        rv_video_list.layoutManager = LinearLayoutManager(this)
        rv_video_list.hasFixedSize()
        adapter = PlayVideoAdapter(mutableListOf())
        rv_video_list.adapter = adapter
        // Every row that comes on screen is covered and paused in onChildViewAttachedToWindow.
        rv_video_list.addOnChildAttachStateChangeListener(this)

        rv_video_list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // On the first layout the data may not have arrived yet, so playVideo(0) finds no
                // child and returns. isFirst is still cleared, so autoplay then depends on the
                // global-layout listener added in onSuccess.
                if (isFirst) {
                    if (page == 1) {
                        playVideo(0)
                    }
                    isFirst = false
                }
            }

        })

        // Both share and like require a stored token; an empty token opens LoginActivity and
        // ignores the click.
        adapter?.setOnItemChildClickListener { baseAdapter, view, i ->
            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                startActivity<LoginActivity>()
                return@setOnItemChildClickListener
            }

            when (view.id) {
                R.id.iv_video_share -> {
                    var shareData = ShareBean()
                    shareData.title = "课程分享"
                    shareData.content = "精品好课"
                    shareData.imageURL = ""
                    mPopwindow = SharePopWindow(this, shareData, true, false, false)
                    mPopwindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
                R.id.iv_video_zan -> {
                    lastLikeIcon = view as ImageView
                    // This toggles the like state: is_like 0 sends 1, and any other value (for
                    // example 1) sends 0.
                    var isLike = listData?.get(i)?.is_like
                    mPresenter.setLikeRequest("1", listData?.get(i)?.id, if (isLike == 0) 1 else 0)

                    // setLikeSuccess reads this index to update the right row's is_like.
                    lastPosition = i
                }
            }
        }

        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))

        refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes onSuccess clear the list instead of appending to it.
            page = 1
            mPresenter.getFindListData(type, videoId, page.toString())
        }

        refreshLayout.setOnLoadMoreListener {
            // With is_more 1 from page 2, this requests page 3; otherwise the footer shows that
            // there is no more data.
            if (hasMore == 1) {
                page++
                mPresenter.getFindListData(type, videoId, page.toString())
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_video_play_list
    }

    fun playVideo(index: Int) {

        // Only attached children count, so an index beyond the visible rows returns without doing
        // anything.
        var convertView: View? = rv_video_list.getChildAt(index)
        if (convertView == null) {
            return
        }

        // This shows the cover again on the row that played before, since only one row plays at a
        // time.
        if (lastVideoIndex != index) {
            val lastConvertView = rv_video_list.getChildAt(lastVideoIndex)
            if (lastConvertView != null) {
                lastConvertView.findViewById<View>(R.id.v_unplay).visibility = View.VISIBLE
            }
        }

        var videoView = convertView.findViewById<PolyvVideoView>(R.id.iv_play_video)
        // A row that is already playing is left alone, but lastVideoIndex is still updated below.
        if (!videoView.isPlaying) {
            var bg = convertView.findViewById<View>(R.id.fl_bg)
            // Registering this view lets onPause stop it through PolyvPlayerUtils.setVideoPause.
            PolyvPlayerUtils.setNowVideoView(videoView, bg)
            videoView.setVid(listData[index].vid)
            convertView.findViewById<View>(R.id.v_unplay).visibility = View.GONE
            bg.visibility = View.GONE
            // This posts an AudioMessage with fomeVideo set to "1" on the default EventBus for any
            // subscribers.
            var message = AudioMessage()
            message.fomeVideo = "1"
            EventBus.getDefault().post(message)
        }
        lastVideoIndex = index
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun bindPresenter(): VideoListPresenter {
        return VideoListPresenter(this, this)
    }


    /**
     * Recycled rows may still hold a playing PolyvVideoView, so each attach re-covers the row and
     * pauses it.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        var videoView: PolyvVideoView? = view.findViewById(R.id.iv_play_video)
        var vNoPlay = view.findViewById<View>(R.id.v_unplay)
        vNoPlay.visibility = View.VISIBLE
        if (videoView != null) {
            videoView.pause()
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // A failed load-more rolls the page back, so the next attempt asks for the same page. For
        // example, page 3 fails, page becomes 2, and the next load-more asks for 3 again.
        if (page > 1 && refreshLayout.state == RefreshState.Loading) {
            finishRefresh()
            page--
        } else {
            finishRefresh()
        }
    }

    override fun onSuccess(obj: MoreVideoData?) {
        // A null response leaves the refresh or load-more indicator running, because finishRefresh
        // is only called inside this branch.
        if (obj != null) {
            if (obj.data!!.list!!.size > 0) {
                hasMore = obj.data!!.is_more
                if (hasMore == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.resetNoMoreData()
                }
                if (page == 1) {
                    listData!!.clear()
                    // Its rows are laid out next: the first one plays then.
                    rv_video_list.viewTreeObserver.addOnGlobalLayoutListener(this)
                }
                listData!!.addAll(obj.data!!.list)
                // The same listData instance is handed back to the adapter, followed by a full
                // rebind.
                adapter!!.setNewData(listData)
                adapter!!.notifyDataSetChanged()
            }

            // Also stop the refresh/load-more indicator when the page is empty
            finishRefresh()
        }
    }

    override fun setLikeSuccess(obj: SetLikedData?) {
        var set = obj?.data?.set
        // A set value of "1" means the row is now liked; any other value is treated as unliked.
        // Either way the result is applied to lastPosition and lastLikeIcon.
        if ("1" == set) {
            if (lastLikeIcon != null) {
                lastLikeIcon!!.setImageResource(R.mipmap.ic_zan)
            }
            listData?.get(lastPosition)?.is_like = 1
            ToastUtils.showShort(getString(R.string.request_like))
        } else {
            if (lastLikeIcon != null) {
                lastLikeIcon!!.setImageResource(R.mipmap.ic_zan_normal)
            }
            listData?.get(lastPosition)?.is_like = 0
            ToastUtils.showShort(getString(R.string.request_unlike))
        }
    }

    private fun finishRefresh() {
        // A page above 1 means a load-more was in progress; page 1 means a pull-to-refresh or the
        // initial load.
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    /**
     * This does the same as onGlobalLayout: it plays row 0 on page 1, then unregisters the layout
     * listener.
     */
    override fun onStatueNormal(msg: String) {
        if (page == 1) {
            playVideo(0)
        }
        rv_video_list.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (page == 1) {
            playVideo(0)
        }
        // Removing the listener keeps later layouts, such as load-more appends, from restarting
        // playback at row 0.
        rv_video_list.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onComplete(msg: String) {
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }

    override fun onPause() {
        super.onPause()
        // This pauses the video registered in playVideo when the screen leaves the foreground.
        PolyvPlayerUtils.setVideoPause()
    }

    override fun onResume() {
        super.onResume()

    }
}
