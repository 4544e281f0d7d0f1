/*
 * Shows one course: asks the presenter for its detail, fills the title, the tutor line, the
 * handout web view and a horizontal lesson list, and lets the user play or download the selected
 * lesson through the Polyv video view and downloader. Per-lesson state lives in shared fields:
 * localId (the course id followed by the lesson position), localData (LitePal download records
 * stored under that id), vId and isLocal (what the player will play), and downUrl and downTitle.
 * onInit looks for a stored record of lesson 0 before the reply arrives. onSuccess then sets
 * defaults from the first lesson, a list tap replaces them for the tapped lesson, and the watch
 * and download buttons read them. While video plays, an Rx interval reports learn time each
 * minute; pausing, switching to a mobile network, finishing or destroying the screen disposes it.
 */
package com.lc.reputation.activity.course

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.Checkable
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.AppUtils
import com.base.app.common.utils.NetworkUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easefun.polyvsdk.PolyvDownloader
import com.easefun.polyvsdk.PolyvDownloaderErrorReason
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.adapter.CourseDateilListAdapter
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.bean.DownloadFileData
import com.lc.reputation.bean.GetCommentData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CourseDeatailPresenter
import com.lc.reputation.mvp.view.CourseDetailView
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.HomeSortItemDecoration
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.getLastClickTime
import com.lc.reputation.utils.setLastClickTime
import com.lc.reputation.utils.live.PolyvNetworkDetection
import com.lc.reputation.view.MyWebViewClient
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.litepal.LitePal

/**
 * The video view calls onCompletion and onPlay on this activity, because onInit registers it as
 * both the completion listener and the play/pause listener.
 */
class CourseDetailActivity : BaseRxActivity<CourseDeatailPresenter>(), CourseDetailView, IPolyvOnCompletionListener2, IPolyvOnPlayPauseListener {

    lateinit var adapter: CourseDateilListAdapter
    /**
     * Assigned only in onSuccess. Item taps index into it by adapter position.
     */
    lateinit var courseList: List<CourseDetailData.DataBean.VideoBean>
    private var downloader: PolyvDownloader? = null
    private var isLike: Int = 0
    /**
     * Adapter position of the highlighted lesson. It starts at 0, so the first tap un-highlights
     * item 0.
     */
    private var lastSelect: Int = 0
    private var localData: MutableList<DownloadFileData>? = null
    private var networkDetection: PolyvNetworkDetection? = null

    /**
     * Key into DownloadFileData.fileId. For course "12", lesson 3 gives "123" and lesson 0 gives
     * "120".
     */
    private var localId: String = "0"
    private var downTitle: String = ""
    /**
     * Passed as the third argument of setVid when the watch button is tapped.
     */
    var isLocal = false
    /**
     * The watch button shows "no resource" while this is empty, that is, before onSuccess or when
     * the course has no lessons.
     */
    var downUrl: String = ""
    /**
     * Holds either a stored record's vId or a lesson's video_url. The player, the downloader and
     * setLearnedRequest all read it.
     */
    var vId: String = ""
    private var picUrl: String? = ""
    private var learnPeople: Int? = 0
    private var courseId: String? = ""
    /**
     * Live learn-time subscription from onPlay. It is null whenever no timer runs.
     */
    private var addTimeDisposable: Disposable? = null

    override fun onInit(bundle: Bundle?) {
        courseId = intent.getStringExtra("id")
        iv_course_back.setOnClickListener {
            iv_fond_video.pause()
            finish()
        }

        if (!StringUtils.isEmpty(courseId)) {
            showProgressDialog()
            // Lesson 0 is checked here so that a downloaded first lesson is already chosen for
            // local play before the detail request returns.
            localId = "${courseId}0"
            localData = LitePal.where("fileId = ?", localId).find(DownloadFileData::class.java)
            if (localData != null && localData?.size!! > 0) {
                localData?.let {
                    val vId1 = localData!![0].vId
                    if (vId1 != null) {
                        playLocalVideo(vId1, true)
                        setDownLoadedImage(R.mipmap.ic_course_downed)
                    }
                }
            }
            mPresenter.getCourseDetailData(courseId!!, ConstantHttp.COURSE_DETAIL_URL, 1)
        }
        iv_more.visibility = View.GONE
        tv_modular_title.text = getString(R.string.handout)
        rv_course_list.hasFixedSize()
        adapter = CourseDateilListAdapter(ArrayList())
        rv_course_list.adapter = adapter
        rv_course_list.addItemDecoration(HomeSortItemDecoration(40, DisplayUtils.dp2px(8f), DisplayUtils.dp2px(8f))) //设置分割线
        rv_course_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        initWebSetting()
        initNetworkDetection(0)
        tv_watch_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //屏蔽连续点击
                var currentTime = System.currentTimeMillis()
                // Ignores a tap that comes within 800 ms of the last accepted tap on the same
                // view. Checkable views skip this check. The same guard is used on the other
                // buttons.
                if (currentTime - getLastClickTime(tv_watch_video) > 800 || v is Checkable) {
                    setLastClickTime(tv_watch_video, currentTime)
                    if (StringUtils.isEmpty(downUrl)) {
                        ToastUtils.showShort("暂无播放资源")
                        return
                    }
                    rl_play_select.visibility = View.GONE
                    // Selecting a lesson only updates the fields. Playback of the chosen vId
                    // starts here, with the local flag taken from the last selection.
                    iv_fond_video.changeMode("video")
                    //播放视频
                    iv_fond_video.setVid(vId, 0, isLocal)

                }
            }
        })
        tv_course_down.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var currentTime = System.currentTimeMillis()
                if (currentTime - getLastClickTime(tv_course_down) > 800 || v is Checkable) {
                    setLastClickTime(tv_course_down, currentTime)
                    // Runs the download checks for whatever lesson the shared fields currently
                    // describe.
                    dwonCheck()
                }
            }
        })
        //判断是否连接wifi                                      wifi不显示提醒
        if (NetworkUtils.isConnectWiFi(PYApplication.instance())) {
            tv_network_hint.visibility = View.GONE
        } else {
            tv_network_hint.visibility = View.VISIBLE
        }

        // The controller and the buffering indicator are bound to the video view before any vid is
        // set, so that they receive its state from the first load.
        iv_fond_video.setMediaController(polyv_player_media_controller) // 设置控制器
        polyv_player_media_controller.initConfig(view_layout)
        polyv_player_media_controller.preparedView() // 视频加载前只显示进度条
        iv_fond_video.setPlayerBufferingIndicator(loading_layout) // 设置视频卡顿等待控制器
        loading_layout.bindVideoView(iv_fond_video)
        iv_fond_video.setOnCompletionListener(this)//播放完成回调
        iv_fond_video.setOnPlayPauseListener(this)

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                downTitle = courseList[position].title
                downUrl = courseList[position].video_url
                // Recomputes the lesson key and reloads its records, so later download checks and
                // onDownload callbacks compare against the tapped lesson.
                localId = "${courseId}$position"
                localData = LitePal.where("fileId = ?", localId).find(DownloadFileData::class.java)
                rl_play_select.visibility = View.VISIBLE
                // A stored lesson plays its saved vId with the local flag. Otherwise the lesson's
                // video_url plays online, and the download icon shows the not-yet-downloaded
                // state.
                if (localData != null && localData?.size!! > 0) {
                    // For a stored lesson the stored vId is played, as in onInit and onSuccess.
                    vId = localData!![0].vId
                    playLocalVideo(vId, true)
                    setDownLoadedImage(R.mipmap.ic_course_downed)

                } else {
                    if (courseList.isNotEmpty()) {
                        playLocalVideo(downUrl, false)
                        setDownLoadedImage(R.mipmap.ic_course_down)
                    }
                }

                // findViewByPosition returns null for a row that is not laid out, such as one
                // scrolled off screen. The safe calls then skip resetting its background.
                rv_course_list.layoutManager?.findViewByPosition(lastSelect)?.findViewById<RelativeLayout>(R.id.ll_course_item)?.background = mContext.getDrawable(R.drawable.bg_course_list_unselect)
                view?.findViewById<RelativeLayout>(R.id.ll_course_item)?.background = mContext.getDrawable(R.drawable.bg_course_list)
                lastSelect = position

            }
        })

    }

    /**
     * fileType is handed to the media controller together with the detector. Only 0 is passed from
     * this screen.
     */
    private fun initNetworkDetection(fileType: Int) {
        networkDetection = PolyvNetworkDetection(this)
        polyv_player_media_controller.setPolyvNetworkDetetion(networkDetection, null, null, null, fileType)
        networkDetection!!.setOnNetworkChangedListener(object : PolyvNetworkDetection.IOnNetworkChangedListener {

            override fun onChanged(networkType: Int) {
                // Network changes are ignored during local playback, since no data is used.
                if (iv_fond_video.isLocalPlay)
                    return
                // Moving to mobile data pauses online playback, stops the learn-time timer and
                // shows the prompt. Returning to Wi-Fi hides the prompt and resumes only if the
                // prompt was showing and the player can resume.
                if (networkDetection!!.isMobileType) {
                    if (iv_fond_video.isPlaying) {
                        iv_fond_video.pause()
                        addTimeDisposable?.dispose()
                        addTimeDisposable = null
                        flow_play_layout.visibility = View.VISIBLE
                    }
                } else if (networkDetection!!.isWifiType) {
                    if (flow_play_layout.visibility == View.VISIBLE) {
                        flow_play_layout.visibility = View.GONE
                        if (iv_fond_video.isInPlaybackState) {
                            iv_fond_video.start()
                            // Restarts the learn-time timer that the pause above disposed.
                            onPlay()
                        }
                    }
                }
            }
        })

        //取消使用流量播放按钮
        cancel_flow_play_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //屏蔽连续点击
                var currentTime = System.currentTimeMillis()
                if (currentTime - getLastClickTime(cancel_flow_play_button) > 800 || v is Checkable) {
                    setLastClickTime(cancel_flow_play_button, currentTime)
                    // Only hides the prompt. The video stays paused and no timer runs.
                    flow_play_layout.visibility = View.GONE

                }
            }

        })
        //使用流量播放按钮
        flow_play_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentTime = System.currentTimeMillis()
                if (currentTime - getLastClickTime(flow_play_button) > 800 || v is Checkable) {
                    setLastClickTime(flow_play_button, currentTime)
                    // The user accepts mobile data, so playback resumes and learn time is counted
                    // again.
                    iv_fond_video.start()
                    flow_play_layout.visibility = View.GONE
                    onPlay()
                }
            }
        })
    }

    /**
     * The checks run in order: a record already exists for this lesson; off Wi-Fi, the DOWNLOAD4G
     * preference must be true (it defaults to false); then storage permissions. Only after all
     * three does downLoadFile run.
     */
    fun dwonCheck() {
        if (localData != null && localData?.size!! > 0) {
            ToastUtils.showShort(getString(R.string.course_downloaded))
            return
        }
        if (!NetworkUtils.isConnectWiFi(PYApplication.instance())) {
            val obj = SPUtil.getObject(ConstantHttp.DOWNLOAD4G, false)
            if (!(obj as Boolean)) {
                ToastUtils.showShort(getString(R.string.on_4g_down))
                return
            }
        }
        var rxPermissions = RxPermissions(this)
        //获取权限
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(object : Consumer<com.tbruyelle.rxpermissions2.Permission> {
            override fun accept(t: com.tbruyelle.rxpermissions2.Permission?) {
                if (t!!.granted) {
                    downLoadFile()
                } else if (t!!.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShort(resources.getString(R.string.permission_please_write))
                } else {
                    // Reached when the permission is denied and no rationale can be shown, so the
                    // app's system settings page is opened instead.
                    AppUtils.getAppDetailSettingIntent(this@CourseDetailActivity)
                }
            }
        })
    }

    private fun downLoadFile() {
        // A second guard: any loaded record with the same vId counts as already downloaded.
        localData?.forEach {
            if (vId == it.vId) {
                ToastUtils.showShort(getString(R.string.course_downloaded))
                return
            }
        }
        //下载视频
        val df = DownloadFileData()
        df.fileId = localId
        df.title = tv_course_detail_title.text.toString()
        df.context = downTitle
        df.people = learnPeople!!
        df.type = 0
        df.status = 2
        df.courseId = courseId
        df.picurl = picUrl
        df.vId = vId
        downloader = PolyvDownloaderManager.getPolyvDownloader(vId, 1, 0)//设置下载比特率

        //添加下载进度监听器
        downloader!!.setPolyvDownloadProressListener2(object : IPolyvDownloaderProgressListener2 {
            override fun onDownload(current: Long, total: Long) {
                // While this lesson is still selected, each progress event resets localData to just
                // this record. Repeat taps then see the lesson as already downloaded, even before
                // the record is saved.
                if (localId != df.fileId) return
                if (localData != null) localData!!.clear() else localData = ArrayList()
                localData!!.add(df)
            }

            override fun onDownloadFail(errorReason: PolyvDownloaderErrorReason?) {
                ToastUtils.showShort(getString(R.string.course_download_fail))
            }

            // Every stored record with this vId is marked 100 percent. If the same lesson is still
            // selected, localData is replaced by those records.
            override fun onDownloadSuccess(bitrate: Int) {
                ToastUtils.showShort(getString(R.string.course_download_success))
                val saved = LitePal.where("vId = ?", df.vId).find(DownloadFileData::class.java)
                saved?.forEach {
                    it.percent = 100
                    it.save()
                }
                if (localId == df.fileId) localData = saved
            }

        })

        downloader!!.start(PYApplication.instance())

        // The record is written after the download has been started, and onDownloadSuccess finds
        // it again by vId.
        df.save()
        ToastUtils.showShort(getString(R.string.course_downloading))
    }

    /**
     * Only records what to play. Nothing starts until the watch button is tapped.
     */
    private fun playLocalVideo(vid: String, isLocal: Boolean) {
        this.vId = vid
        this.isLocal = isLocal
    }

    private fun initWebSetting() {
        val webSettings = course_webView.settings
        if (webSettings == null) else {
            //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
            webSettings.javaScriptEnabled = true
            //缓存模式如下：
            //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
            //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
            //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

            //开启 DOM storage API 功能
            webSettings.domStorageEnabled = true
            //开启 database storage API 功能
            webSettings.databaseEnabled = true
            //开启 Application Caches 功能
            webSettings.setAppCacheEnabled(true)

            // File access is allowed, but pages loaded from file URLs may not read other file or
            // universal origins.
            webSettings.allowFileAccess = true
            webSettings.setSupportZoom(false)
            webSettings.builtInZoomControls = false

            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.setDefaultTextEncodingName("utf-8")
        }
        course_webView.webViewClient = MyWebViewClient(course_webView)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(false, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_course_detail
    }

    override fun bindPresenter(): CourseDeatailPresenter {
        return CourseDeatailPresenter(this, this)
    }


    /**
     * Only dismisses the dialog. courseList stays unassigned and the list stays empty.
     */
    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onGetComment(obj: GetCommentData?) {
    }

    /**
     * A stored record found earlier takes precedence for playback. Without one, the first lesson's
     * video_url becomes vId. The title and URL for download always come from the first lesson.
     */
    override fun onSuccess(obj: CourseDetailData?) {
        courseList = obj?.data?.video as List<CourseDetailData.DataBean.VideoBean>
        if (localData != null && localData?.size!! > 0) {
            val vId1 = localData!![0].vId
            if (vId1 != null) {
                vId = vId1
                playLocalVideo(vId, true)
                setDownLoadedImage(R.mipmap.ic_course_downed)
            }
        } else {
            if (courseList.isNotEmpty()) {
                vId = courseList[0].video_url
            }

        }

        picUrl = obj?.data?.down_pic
        if (courseList.isNotEmpty()) {
            downTitle = courseList[0].title
            downUrl = courseList[0].video_url
        }

        course_webView.loadUrl(obj?.data?.jiangyi_html)

        tv_course_detail_title.text = obj?.data?.title
        var tutor = getString(R.string.tutor) + ":"
        // For tutor X and 25 learners this gives the tutor label, a colon, then "X.25" followed by
        // the learn-count label.
        tutor += "${obj?.data?.daoshi}.${obj?.data?.people}"+ getString(R.string.learn_num)
        learnPeople = obj?.data?.people
        tv_course_detail_context.text = tutor

        // The adapter receives the same list that courseList refers to, so adapter positions match
        // courseList indices in the tap handler.
        adapter.setNewData(obj?.data?.video)
        adapter.notifyDataSetChanged()

        dismissProgressDialog()
    }

    override fun setLikeSuccess(obj: SetLikedData?) {

    }

    /**
     * The timer is disposed only when the video was playing. A paused video already has none
     * running.
     */
    override fun onPause() {
        super.onPause()
        if (iv_fond_video.isPlaying) {
            iv_fond_video.pause()
            if (addTimeDisposable != null) {
                if (!addTimeDisposable!!.isDisposed) {
                    addTimeDisposable!!.dispose()
                    addTimeDisposable = null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers a layout view that may already be gone when the activity is
        // destroyed.
        iv_fond_video?.destroy()

        if (addTimeDisposable != null) {
            if (!addTimeDisposable!!.isDisposed) {
                addTimeDisposable!!.dispose()
                addTimeDisposable = null
            }
        }
    }

    /**
     * Shows the play-select layer again so the user can restart or pick another lesson, then
     * reports completion.
     */
    override fun onCompletion() {
        rl_play_select.visibility = View.VISIBLE
        onComplete()
    }

    override fun onPlay() {
        // This adds one learn-time unit per minute of playback, first after one minute. Each
        // onPlay disposes the previous subscription before replacing it.
        addTimeDisposable?.dispose()
        // Flowable.interval emits on RxJava's computation scheduler, and no observeOn follows, so
        // addLearnTime is called off the main thread.
        addTimeDisposable = Flowable.interval(1, 1, TimeUnit.MINUTES).doOnNext(object : Consumer<Long> {
            override fun accept(t: Long?) {
                mPresenter.addLearnTime()
            }
        }).subscribe()
    }

    /**
     * Reports completion only when a vId is set. The course id is parsed as an integer, so "007"
     * becomes 7, and a non-numeric id throws NumberFormatException. The learn-time timer is
     * disposed either way.
     */
    fun onComplete() {
        if (!StringUtils.isEmpty(vId)) {
            val id: String = if (StringUtils.isEmpty(courseId)) {
                "0"
            } else {
                courseId!!.toInt().toString()
            }

            var index = vId

            // The first argument is the fixed string "0", and the current vId is passed as the
            // lesson identifier.
            mPresenter.setLearnedRequest("0", id.toInt(), index)

            mPresenter.setLearnFinish(if (StringUtils.isEmpty(courseId)) "0" else courseId!!)
        }
        if (addTimeDisposable != null) {
            if (!addTimeDisposable!!.isDisposed) {
                addTimeDisposable!!.dispose()
                addTimeDisposable = null
            }
        }
    }

    /**
     * Sets the drawable on the left side of the download button at its intrinsic size. The two
     * icons used mark downloaded and not downloaded.
     */
    fun setDownLoadedImage(res: Int) {
        var drawable: Drawable
        drawable = resources.getDrawable(res)
        tv_course_down.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
