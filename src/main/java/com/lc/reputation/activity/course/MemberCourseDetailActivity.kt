/*
 * Shows one member course: a Polyv video player for its episodes, a horizontal episode list, the
 * handout HTML in a WebView, a paged comment list, likes, sharing and offline download. onInit
 * reads the course id and `type` from the intent, then picks the detail URL and like type from
 * `type`. It checks LitePal for local download records and asks the presenter for the course
 * detail and first comment page; the presenter answers through onSuccess, onFail, onGetComment and
 * setLikeSuccess. The fields vId, isLocal, localId, localData, downTitle and downUrl hold the
 * selected episode; episode clicks, server replies, the download button and the watch button all
 * read or change them. Player callbacks drive learning reports: onPlay starts a per-minute
 * learn-time timer, and onCompletion reports the episode as learned.
 */
package com.lc.reputation.activity.course

import android.Manifest
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.Checkable
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.AppUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.NetworkUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.easefun.polyvsdk.PolyvDownloader
import com.easefun.polyvsdk.PolyvDownloaderErrorReason
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.adapter.CommentAdapter
import com.lc.reputation.adapter.CourseDateilListMemberAdapter
import com.lc.reputation.bean.AudioTypeData
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.bean.DownloadFileData
import com.lc.reputation.bean.GetCommentData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.bean.ShareBean
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CourseDeatailPresenter
import com.lc.reputation.mvp.view.CourseCompleteCallBack
import com.lc.reputation.mvp.view.CourseDetailView
import com.lc.reputation.activity.audio.WriteComment
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.HomeSortItemDecoration
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.ShareMananger
import com.lc.reputation.utils.getLastClickTime
import com.lc.reputation.utils.setLastClickTime
import com.lc.reputation.utils.live.PolyvNetworkDetection
import com.lc.reputation.utils.live.PolyvScreenUtils
import com.lc.reputation.utils.live.database.PolyvDownloadSQLiteHelper
import com.lc.reputation.view.MyWebViewClient
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_course_member_detail.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/**
 * Acts as its own presenter view, comment-like listener, course-complete callback and player
 * completion and play/pause listener, so every one of those callbacks comes back to this one
 * instance.
 */
class MemberCourseDetailActivity : BaseRxActivity<CourseDeatailPresenter>(), CourseDetailView, CommentAdapter.Dianzanlistener, CourseCompleteCallBack, IPolyvOnCompletionListener2, IPolyvOnPlayPauseListener {
    /**
     * Holds every comment page loaded so far, appended in order, so an index here equals the
     * comment adapter position that setLikeSuccess updates.
     */
    private val list = ArrayList<GetCommentData.CommentData.CommentList>()
    override fun getLayoutResource(): Int {
        return R.layout.activity_course_member_detail

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init()
    }

    /**
     * Mini-program share image from the server; the share button falls back to picUrl when this is
     * empty.
     */
    private var shareImage: String? = ""
    /**
     * Passed to the player's setVid when the watch button is pressed, telling it whether vId names
     * a downloaded file.
     */
    private var isLocal: Boolean = false;
    lateinit var courseList: List<CourseDetailData.DataBean.VideoBean>//课程内容集合
    lateinit var adapter: CourseDateilListMemberAdapter//课程内容条目适配器
    /**
     * Adapter position of the highlighted episode; starts at 0 because the first episode is the
     * default selection.
     */
    private var lastSelect: Int = 0

    private var courseId: String? = ""
    private var type: Int = 0
    private lateinit var url: String
    private var mDisposable: Disposable? = null
    private lateinit var commentAdapter: CommentAdapter
    /**
     * Server flag for more comment pages; only "1" lets scrolling load the next page.
     */
    private var is_more: String? = null
    private var currentPage = 1
    /**
     * Position of the comment whose like request is in flight, read back by setLikeSuccess.
     */
    private var commentSetLikeId: Int = 0
    private var isLike: Int = 0
    /**
     * Like and comment type sent to the server: "4" when type > 1, else "3".
     */
    private lateinit var zanType: String
    private var picUrl: String? = ""
    /**
     * Key of the download record for the selected episode: course id followed by episode index,
     * e.g. course "12", episode 3 gives "123".
     */
    private var localId: String = "0"
    var downTitle: String? = ""
    private var downUrl: String? = ""
    private var learnPeople: Int? = 0
    private var downloader: PolyvDownloader? = null
    /**
     * Download records found for localId (or, after a download starts, for vId); a non-empty list
     * means the selected episode counts as downloaded.
     */
    private var localData: MutableList<DownloadFileData>? = null
    private var downloadSQLiteHelper: PolyvDownloadSQLiteHelper? = null
    /**
     * Per-minute learn-time timer; non-null and not disposed while playback is being counted.
     */
    private var addTimeDisposable: Disposable? = null
    /**
     * Source handed to the player: the vId of a download record, or the episode's url / video_url
     * from the server.
     */
    private var vId: String = ""
    private var networkDetection: PolyvNetworkDetection? = null
    override fun onInit(bundle: Bundle?) {
        courseId = intent.getStringExtra("id")
        type = intent.getIntExtra("type", 0)
        // Before any episode is chosen, the first episode (index 0) is selected.
        localId = "$courseId" + "0"
        localData = LitePal.where("fileId = ?", localId).find(DownloadFileData::class.java)
        // type > 1 selects the paid detail URL, hides the share and golden-sentence buttons and
        // uses like type "4".
        if (type > 1) {
            tv_course_give_bt.visibility = View.GONE
            tv_golden_sentence_bt.visibility = View.GONE
            url = ConstantHttp.PAY_COURSE_DETAIL_URL//付费视频详情
            zanType = "4"
        } else {
            tv_course_give_bt.visibility = View.VISIBLE
            tv_golden_sentence_bt.visibility = View.VISIBLE
            url = ConstantHttp.COURSE_DETAIL_URL
            zanType = "3"
        }

        //课程返回按钮点击
        iv_course_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pauses before finishing so the player stops at once, ahead of onDestroy
                // releasing it.
                iv_fond_video.pause()
                finish()
            }

        })

        //app播放设置，播放
        tv_watch_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                iv_fond_video.background = null
                iv_fond_video.changeMode("video")
                rl_play_select.visibility = View.GONE
                // Playback starts only here; selecting an episode or receiving course data only
                // records vId and isLocal.
                if (!StringUtils.isEmpty(vId)) iv_fond_video.setVid(vId, 0, isLocal)
            }

        })

        PolyvScreenUtils.generateHeight16_9(this)

        iv_fond_video.setMediaController(polyv_player_media_controller)
        iv_fond_video.setAutoContinue(true)//开启连播
        polyv_player_media_controller.setVisibiltyView(iv_course_back)

        polyv_player_media_controller.initConfig(view_layout)

        //设置缓冲中效果
        iv_fond_video.setPlayerBufferingIndicator(loading_layout)
        loading_layout.bindVideoView(iv_fond_video)

        iv_fond_video.setOnPreparedListener(object : IPolyvOnPreparedListener2 {
            override fun onPrepared() {
                polyv_player_media_controller.preparedView()

            }

        })

        iv_fond_video.setOnVideoSRTPreparedListener(object : IPolyvOnVideoSRTPreparedListener {
            override fun onVideoSRTPrepared() {
                polyv_player_media_controller.preparedSRT(iv_fond_video)
            }

        })

        // This activity handles completion (learned report) and play/pause (learn-time timer)
        // itself.
        iv_fond_video.setOnCompletionListener(this)
        iv_fond_video.setOnPlayPauseListener(this)

        tv_golden_sentence_bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<GoldenSentenceActivity>("id" to courseId!!)
            }

        })


        tv_download_bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //避免重复点击
                val currentTime = System.currentTimeMillis()
                // Ignores taps within 800 ms of the last accepted one; a Checkable view always
                // passes.
                if (currentTime - tv_download_bt.getLastClickTime() > 800 || view is Checkable) {
                    tv_download_bt.setLastClickTime(currentTime)
                    dwonCheck()
                }
            }

        })
        tv_course_give_bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //避免重复点击
                val currentTime = System.currentTimeMillis()
                if (currentTime - tv_course_give_bt.getLastClickTime() > 800 || view is Checkable) {
                    tv_course_give_bt.setLastClickTime(currentTime)
                    val item = ShareBean()
                    item.title = downTitle
                    item.content = "精品好课"
                    // Uses the mini-program image when present, otherwise the download cover
                    // picUrl.
                    if (!StringUtils.isEmpty(shareImage))
                        item.imageURL = shareImage
                    else
                        item.imageURL = picUrl
                    item.id = courseId
                    ShareMananger(this@MemberCourseDetailActivity).shareMinProject(item)

                }
            }

        })
        rl_course_comment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //避免重复点击
                val currentTime = System.currentTimeMillis()
                if (currentTime - rl_course_comment.getLastClickTime() > 800 || view is Checkable) {
                    rl_course_comment.setLastClickTime(currentTime)
                    startActivity<WriteComment>("id" to courseId!!, "type" to zanType)
                }
            }

        })

        // Shows the not-on-Wi-Fi hint on any other connection or none.
        if (NetworkUtils.isConnectWiFi(PYApplication.instance())) {
            tv_network_hint.visibility = View.GONE
        } else {
            tv_network_hint.visibility = View.VISIBLE
        }
        // Online, the detail request fills the screen via onSuccess; offline, only a downloaded
        // first episode can be selected, straight from the LitePal record.
        if (NetworkUtils.isNetConnected(PYApplication.instance())) {

            //获取课程集数请求
            showProgressDialog()
            mPresenter!!.getCourseDetailData(courseId!!, url, type)

        } else {
            if (localData != null) {
                if (localData!!.size > 0) {
                    val item = localData!![0]
                    vId = item.vId
                    playLocalVideo(vId, true)
                    setDownLoadedImage(R.mipmap.ic_course_downed)
                }
            }
        }
        // Registers the mobile/Wi-Fi switch handling; file type 0 is passed on to the media
        // controller.
        initNetworkDetection(0)
        //课程资料初始化
        iv_more.visibility = View.GONE

        tv_modular_title.setText(getString(R.string.handout))
        rv_course_list!!.hasFixedSize()
        adapter = CourseDateilListMemberAdapter(ArrayList())
        rv_course_list!!.adapter = adapter
        // Adds spacing between episode cards of 8 dp on both sides.
        rv_course_list.addItemDecoration(HomeSortItemDecoration(40, DisplayUtils.dp2px(8f), DisplayUtils.dp2px(8f)))//设置分隔区域
        rv_course_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        initWebSetting()
        initCommentList()
        // Selecting an episode pauses playback, stores its title and source (url when type > 1,
        // else video_url), shows the play overlay and looks up its download record; playback waits
        // for the watch button.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            iv_fond_video.pause()
            downTitle = courseList[position].title
            if (type > 1)
                downUrl = courseList[position].url
            else
                downUrl = courseList[position].video_url

            rl_play_select.visibility = View.VISIBLE;
            localId = "$courseId" + "$position"
            localData = LitePal.where("fileId = ?", localId).find(DownloadFileData::class.java)
            // A download record makes the episode play from the stored vId with isLocal true and
            // shows the downloaded icon.
            if (localData != null && localData!!.size > 0) {
                val item = localData!![0]
                vId = item.vId
                setDownLoadedImage(R.mipmap.ic_course_downed)
                playLocalVideo(vId, true)
                // lastSelect is an adapter position; a row scrolled out of view is not laid out,
                // so it is skipped.
                rv_course_list.layoutManager?.findViewByPosition(lastSelect)?.findViewById<TextView>(R.id.tv_course_list_title)?.setTextColor(resources.getColor(R.color.text_333))
                view.findViewById<TextView>(R.id.tv_course_list_title).setTextColor(resources.getColor(R.color.audio_playing))
                lastSelect = position
            } else {
                // No record: stream from the server source and show the not-downloaded icon.
                isLocal = false
                setDownLoadedImage(R.mipmap.ic_course_down)
                if (courseList.size > 0) {
                    if (type > 1)
                        vId = downUrl!!
                    else
                        vId = downUrl!!
                }
                rv_course_list.layoutManager?.findViewByPosition(lastSelect)?.findViewById<TextView>(R.id.tv_course_list_title)?.setTextColor(resources.getColor(R.color.text_333))
                view.findViewById<TextView>(R.id.tv_course_list_title).setTextColor(resources.getColor(R.color.audio_playing))
                lastSelect = position

            }
        }
        tv_like_bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the opposite of the current state: isLike 0 asks for a like (1), anything
                // else for an unlike (0); isLike changes only when setLikeSuccess answers.
                mPresenter!!.setLikeRequest(zanType, courseId, if (isLike == 0)
                    1
                else
                    0)
            }

        })
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this)
        val audioTypeData = AudioTypeData()
        audioTypeData.isPlay = 1
        // Posts an AudioTypeData with isPlay = 1 to EventBus subscribers when the screen opens.
        EventBus.getDefault().post(audioTypeData)
    }

    /**
     * Builds a network detector and hands it to the media controller; switching between mobile
     * data and Wi-Fi pauses or resumes streaming.
     */
    private fun initNetworkDetection(fileType: Int) {
        networkDetection = PolyvNetworkDetection(this)
        polyv_player_media_controller.setPolyvNetworkDetetion(networkDetection, null, null, null, fileType)
        networkDetection!!.setOnNetworkChangedListener(object : PolyvNetworkDetection.IOnNetworkChangedListener {
            override fun onChanged(networkType: Int) {
                // Downloaded playback uses no network, so network changes are ignored.
                if (iv_fond_video.isLocalPlay()) {
                    return;
                }
                // On mobile data, playing stream pauses and the flow_play_layout prompt appears so
                // the user must confirm using data.
                if (networkDetection!!.isMobileType()) {
                    if (iv_fond_video.isPlaying()) {
                        iv_fond_video.pause();
                        flow_play_layout.visibility = View.VISIBLE;
                    }
                } else if (networkDetection!!.isWifiType()) {
                    // Back on Wi-Fi, resumes only if the prompt was showing, i.e. playback was
                    // paused by this listener.
                    if (flow_play_layout.getVisibility() == View.VISIBLE) {
                        flow_play_layout.visibility = View.GONE;
                        if (iv_fond_video.isInPlaybackState()) {
                            iv_fond_video.start();
                        }
                    }
                }

            }

        })

        // Dismissing the prompt leaves the video paused.
        cancel_flow_play_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - cancel_flow_play_button.getLastClickTime() > 800 || view is Checkable) {
                    cancel_flow_play_button.setLastClickTime(currentTime)
                    flow_play_layout.visibility = View.GONE;
                }
            }

        })
        // Confirming resumes playback over mobile data and hides the prompt.
        flow_play_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - flow_play_button.getLastClickTime() > 800 || view is Checkable) {
                    flow_play_button.setLastClickTime(currentTime)
                    iv_fond_video.start();
                    flow_play_layout.visibility = View.GONE;
                }
            }

        })

    }

    /**
     * Requests comment page currentPage (1 at start) and sets up the list that onGetComment fills;
     * scrolling to the end asks for the next page.
     */
    private fun initCommentList() {
        mPresenter!!.getComment(courseId!!, currentPage, zanType)
        commentAdapter = CommentAdapter(this)
        commentAdapter.setDianzanlistener(this)
        rv_comment_list.setLayoutManager(LinearLayoutManager(this))
        rv_comment_list.setAdapter(commentAdapter)
        rv_comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                LogUtils.i("recyclerview", "LastCompletelyVisibleItemPosition:" + lastVisibleItemPosition + "  getItemCount:" + layoutManager.getItemCount())
                // The next page loads only while the server's last reply said "1" and the last row
                // is fully visible. is_more is cleared until the reply (or a failure) sets it
                // again, so one page is asked at a time.
                if (is_more == "1" && lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    //加载更多
                    is_more = null
                    currentPage++
                    mPresenter!!.getComment(courseId!!, currentPage, zanType)

                }
            }
        })
    }

    /**
     * Off Wi-Fi, downloading needs the DOWNLOAD4G preference to be true, else it toasts and stops.
     * Then it asks for both storage permissions together: granted starts downLoadFile; denied but
     * askable shows a toast; denied with "don't ask again" calls
     * AppUtils.getAppDetailSettingIntent.
     */
    fun dwonCheck() {
        if (!NetworkUtils.isConnectWiFi(PYApplication.instance())) {
            val on4g = SPUtil.getObject(ConstantHttp.DOWNLOAD4G, false) as Boolean
            if (!on4g) {
                ToastUtils.showShort(getString(R.string.on_4g_down))
                return
            }
        }
        val rxPermissions = RxPermissions(this)
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { it ->
            if (it.granted) { // 用户已经同意该权限
                downLoadFile()
            } else if (it.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再询问』

                ToastUtils.showShort(resources.getString(R.string.permission_please_write))
            } else { // 用户拒绝了该权限，并且选中『不再询问』
                //权限被拒绝
                AppUtils.getAppDetailSettingIntent(this@MemberCourseDetailActivity)
            }


        }
    }

    /**
     * Refuses to start when a record in localData already has the current vId.
     */
    private fun downLoadFile() {
        if (localData != null)
            for (item in localData!!) {
                if (vId.equals(item.vId, false)) {
                    ToastUtils.showShort(getString(R.string.course_downloaded))
                    return
                }
            }
        // Builds the record for the selected episode with status 0, keyed by localId, filled from
        // the current title, episode title, learner count, cover and type.
        var fileData = DownloadFileData()
        fileData.setFileId(localId)
        fileData.setTitle(tv_course_detail_title.text.toString())
        fileData.setContext(downTitle)
        fileData.setPeople(learnPeople!!)
        fileData.setPicurl(picUrl)
        fileData.setType(type)
        fileData.setStatus(0)
        fileData.setCourseId(courseId)
        fileData.vId = vId
        downloader = PolyvDownloaderManager.getPolyvDownloader(fileData.vId, 1, 0)

        // While bytes arrive, localData holds only this record, so the episode counts as
        // downloaded in memory and a second tap is refused.
        downloader!!.setPolyvDownloadProressListener2(object : IPolyvDownloaderProgressListener2 {
            override fun onDownload(current: Long, total: Long) {
                val item = fileData
                if (localData != null) localData!!.clear() else localData = ArrayList()
                localData!!.add(item)

            }

            override fun onDownloadFail(errorReason: PolyvDownloaderErrorReason) {
                ToastUtils.showShort(getString(R.string.course_download_fail))
            }

            // Marks every stored record with this vId at 100 percent and changes the icon only if
            // that episode is still selected.
            override fun onDownloadSuccess(bitrate: Int) {

                ToastUtils.showShort(getString(R.string.course_download_success))
                localData = LitePal.where("vId = ?", fileData.vId).find(DownloadFileData::class.java)
                if (localData != null) {
                    for (item in localData!!) {
                        item.setPercent(100)
                        item.save()
                    }
                }
                if (fileData.vId == vId) setDownLoadedImage(R.mipmap.ic_course_downed)
            }

        })
        downloader!!.start(PYApplication.instance())
        // Saves the record only when the database has none with this vId, so restarting the same
        // download leaves no duplicate row.
        localData = LitePal.where("vId = ?", vId).find(DownloadFileData::class.java)

        if (localData == null || localData!!.isEmpty()) {
            fileData.save()
            ToastUtils.showShort(getString(R.string.course_downloading))
        }

    }

    /**
     * Enables JavaScript, DOM storage and file access for the handout page, bypasses the cache and
     * turns off zoom.
     */
    private fun initWebSetting() {
        val webSettings = course_webView.getSettings()
        webSettings?.apply {
            javaScriptEnabled = true//打开js支持
            cacheMode = WebSettings.LOAD_NO_CACHE//缓存模式
            domStorageEnabled = true//开启DOM storage特性
            databaseEnabled = true//数据库缓存
            setAppCacheEnabled(true)//应用缓存api
            allowFileAccess = true//可以读取文件
            setSupportZoom(false)//缩放
            builtInZoomControls = false//是否可以缩放
            allowFileAccessFromFileURLs = false//是否允许通过file url加载的Javascript读取其他的本地文件
            allowUniversalAccessFromFileURLs = false//是否允许通过file url加载的Javascript可以访问其他的源
            defaultTextEncodingName = "utf-8"//设置编码格式
        }
        course_webView.webViewClient = MyWebViewClient(course_webView)

    }

    override fun bindPresenter(): CourseDeatailPresenter {
        return CourseDeatailPresenter(this, this)
    }

    /**
     * Also reached when a detail request fails, so the progress dialog is closed here.
     */
    override fun onFail(msg: String) {
        dismissProgressDialog()
        // A failed next comment page is asked for again at the next scroll to the end.
        if (is_more == null && currentPage > 1) {
            currentPage--
            is_more = "1"
        }
    }

    /**
     * Fills the screen from the detail reply. If a download record exists for the first episode it
     * is played from local storage; otherwise vId becomes episode 0's url (type > 1) or video_url.
     */
    override fun onSuccess(`object`: CourseDetailData?) {
        courseList = `object`?.data?.video as List<CourseDetailData.DataBean.VideoBean>
        if (localData != null && localData!!.size > 0) {
            val item = localData!![0]
            vId = item.vId
            playLocalVideo(vId, true)
            setDownLoadedImage(R.mipmap.ic_course_downed)
        } else if (courseList.size > 0) {
            if (type > 1)
                vId = courseList[0].url
            else
                vId = courseList[0].video_url

        }
        // Keeps the like state so the like button can send its opposite.
        isLike = `object`?.data?.is_like!!
        tv_like_bt.text = `object`?.data?.like_count.toString()
        if (`object`?.data?.is_like == 0) {
            setImageResource(R.mipmap.ic_kc_zan_un)
        } else {
            setImageResource(R.mipmap.ic_kc_zan)

        }
        course_webView.loadUrl(`object`?.data?.jiangyi_html)//加载网页文本
        tv_course_detail_title.text = `object`?.data?.title
        // Builds "<tutor>:<name>.<count><learn_num>", e.g. name "Li" and 300 learners gives
        // "<tutor>:Li.300<learn_num>"; paid courses count sellcount, others people.
        val dataStr = StringBuilder()
        dataStr.append(getString(R.string.tutor)).append(":").append(`object`?.data?.daoshi).append(".")
        if (type > 1) {
            learnPeople = `object`?.data?.sellcount
            dataStr.append(learnPeople)
        } else {
            learnPeople = `object`?.data?.people
            dataStr.append(learnPeople)
        }
        dataStr.append(getString(R.string.learn_num))
        shareImage = `object`?.data?.xcx
        picUrl = `object`?.data?.down_pic
        tv_course_detail_context.text = dataStr.toString()
        // The first episode's title and source become the defaults for sharing and downloading.
        if (courseList.size > 0) {
            downTitle = courseList[0].title
            if (type > 1)
                downUrl = courseList[0].url
            else
                downUrl = courseList[0].video_url

        }


        // Hands the episodes to the list; indices here are the positions used in localId.
        adapter.setNewData(`object`?.data?.video)
        adapter.notifyDataSetChanged()
        dismissProgressDialog()

    }

    /**
     * Only records the source and its local flag; playback starts when the watch button is
     * pressed.
     */
    private fun playLocalVideo(vid: String, isLocal: Boolean) {
        vId = vid
        this.isLocal = isLocal
    }

    override fun onStatueNormal(msg: String) {

    }

    /**
     * Like types "3" and "4" are course likes: set "1" shows liked and stores 1, anything else
     * shows unliked and stores 0. Other types update the comment at commentSetLikeId.
     */
    override fun setLikeSuccess(obj: SetLikedData?) {
        if (obj?.data?.type == "3" || obj?.data?.type == "4") {
            if ("1" == obj?.data?.set) {
                setImageResource(R.mipmap.ic_kc_zan)
                isLike = 1
                ToastUtils.showShort(getString(R.string.request_like))
            } else {
                setImageResource(R.mipmap.ic_kc_zan_un)
                isLike = 0
                ToastUtils.showShort(getString(R.string.request_unlike))
            }
            tv_like_bt.text = obj?.data?.like_count
        } else {
            val comment = list[commentSetLikeId]
            comment.is_like = obj?.data?.set
            comment.like_count = obj?.data?.like_count
            commentAdapter.notifyItemChanged(commentSetLikeId)
        }
    }

    /**
     * Stops the learn-time timer so background time is not counted, and pauses the video.
     */
    override fun onPause() {
        super.onPause()
        if (mDisposable != null) {
            mDisposable?.dispose()
            mDisposable = null
        }
        if (iv_fond_video.isPlaying()) {
            iv_fond_video.pause()


        }
        //释放资源
        if (addTimeDisposable!= null) {
            if (!addTimeDisposable!!.isDisposed) {
                addTimeDisposable!!.dispose()
                addTimeDisposable = null

            }
        }
    }

    /**
     * Appends the page to the accumulated list and stores is_more, letting scrolling ask for the
     * next page.
     */
    override fun onGetComment(obj: GetCommentData?) {
        val commentList = obj?.data?.list
        if (commentList != null && commentList.size > 0) {
            list.addAll(commentList)
        }

        commentAdapter.setMlist(list)
        is_more = obj!!.data.is_more
    }

    /**
     * Draws the like icon above the like button text.
     */
    fun setImageResource(id: Int) {
        val drawable = resources.getDrawable(id)
        tv_like_bt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /**
     * Draws the download state icon above the download button text.
     */
    fun setDownLoadedImage(id: Int) {
        val drawable = resources.getDrawable(id)
        tv_download_bt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (iv_fond_video != null) {
            iv_fond_video.destroy()
        }
    }

    /**
     * Comment likes use type "5"; the position is kept so the reply updates that row.
     */
    override fun dianzan(id: String?, iszan: Int, position: Int) {
        mPresenter!!.setLikeRequest("5", id, iszan)
        commentSetLikeId = position
    }

    /**
     * Reports the current episode as learned: course type "1" when type <= 1, else "0". The
     * highlighted row's "unlearned" text becomes "learned" if the row is laid out. An empty course
     * id is sent as 0 / "0".
     */
    override fun onComplete(msg: String) {
        var courseType = "0"
        if (type <= 1) {
            courseType = "1"
        }
        val holder = rv_course_list.layoutManager?.findViewByPosition(lastSelect)?.findViewById<TextView>(R.id.tv_course_list_context)
        if (holder != null) holder.text = holder.text.toString().replace(getText(R.string.is_unlearn).toString(), getText(R.string.is_learned).toString(), false)
        if (!StringUtils.isEmpty(vId)) {
            var courseInt = if (StringUtils.isEmpty(courseId)) 0 else courseId!!.toInt()
            mPresenter!!.setLearnedRequest(courseType, courseInt, vId)
            mPresenter!!.setLearnFinish(if (StringUtils.isEmpty(courseId)) "0" else courseId!!)
        }
        //释放资源
        if (addTimeDisposable!= null) {
            if (!addTimeDisposable!!.isDisposed) {
                addTimeDisposable!!.dispose()
                addTimeDisposable = null
            }
        }

    }

    /**
     * Shows the play overlay again at the end of an episode so the next one can be chosen.
     */
    override fun onCompletion() {
        rl_play_select.visibility = View.VISIBLE;
        onComplete(courseId!!)
    }

    /**
     * Starts at most one timer: first tick after one minute, then every minute, each calling
     * addLearnTime, e.g. 3.5 minutes of playback gives 3 calls. Disposed in onPause and
     * onComplete.
     */
    override fun onPlay() {
        if (addTimeDisposable == null || addTimeDisposable!!.isDisposed) {
            addTimeDisposable = Flowable.interval(1, 1, TimeUnit.MINUTES).doOnNext(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    mPresenter!!.addLearnTime()
                }
            }).subscribe()

        }
    }

}
