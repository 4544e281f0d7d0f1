/*
 * Renders a mixed home feed in which each HomeListInfo picks a row layout by its itemType, and
 * convert binds each row by switching on that type. Type 7 fills a header with a horizontal icon
 * list and an image banner. Type 5 wires three images to toasts. Type 3 sets up an inline video
 * player that pauses behind a prompt on mobile data. Type 4 shows an ad image that opens a course,
 * and type 2 shows a vertical list whose tapped entry is tracked in aposition and posted over
 * EventBus. Most click handlers first read the stored token and open the login screen when it is
 * empty, so navigation only happens for a logged-in user. Nested RecyclerViews keep their adapter
 * across rebinds, so decorations and layout managers are attached only the first time a recycled
 * row is bound.
 */
package com.lc.reputation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.CommonWebActivity
import com.lc.reputation.activity.audio.AudioActivity
import com.lc.reputation.activity.book.BookActivity
import com.lc.reputation.activity.book.BookDetialActivity
import com.lc.reputation.activity.course.CourseDetailActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.activity.point.PointActivity
import com.lc.reputation.activity.share.ShareActivity
import com.lc.reputation.activity.videocourse.CoursePlayListActivity
import com.lc.reputation.bean.AudioMessage
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.HomeSortItemDecoration
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.kefu.KefuUtils
import com.lc.reputation.utils.live.PolyvLoadingLayout
import com.lc.reputation.utils.live.PolyvNetworkDetection
import com.lc.reputation.utils.live.PolyvPlayerMediaController
import com.lc.reputation.utils.live.PolyvPlayerUtils
import com.lc.reputation.utils.live.PolyvScreenUtils
import com.lc.reputation.utils.singleClick
import com.stx.xhb.androidx.XBanner

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * Multi-type adapter: the type number on each item chooses both the layout registered in the
 * constructor and the branch taken in convert.
 */
class HomeAdapter : BaseMultiItemQuickAdapter<HomeListInfo?, BaseViewHolder?> {
    private var audioMessage: AudioMessage? = null
    /**
     * Registers one layout per item type; types 4 and 6 share the same ad layout. Type 1 and 6
     * rows inflate their layouts, but convert has no branch for them, so nothing is bound.
     */
    constructor(list: MutableList<HomeListInfo>) : super(list){
        addItemType(7,R.layout.item_home_heard)
        addItemType(4,R.layout.item_type_title_ad)
        addItemType(1,R.layout.item_type_title)
        addItemType(2,R.layout.item_title_recycle)
        addItemType(3,R.layout.item_content_video)
        addItemType(5,R.layout.item_type_funtion)
        addItemType(6,R.layout.item_type_title_ad)


        // With a grid layout manager, every registered type (1 to 7) returns a span of 6 and any
        // other type returns 2. For example, a type 3 video row gets 6, while an item of type 0
        // gets 2.
        setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                when (getDefItemViewType(position)) {
                    1,2,3,4,5,6,
                    7-> return 6
                    else -> {
                    }
                }
                return 2
            }
        })
    }
    /**
     * Index of the last tapped entry in a type 2 list, or -1 before any tap. It is a single field
     * for the whole adapter, not one per row, and it is read and updated only by the type 2 click
     * listener.
     */
    var aposition=-1
    /**
     * Binds nothing if the holder or the item is null. Otherwise the branch is chosen by
     * item.itemType, and unknown types fall through to the empty else.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeListInfo?) {
        helper?.let {
            item?.let {
                when(item.itemType){
                    7 ->{
                        val  recyclerview: RecyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
                        // A recycled header row already has a HomeIconAdapter, so it is refreshed
                        // in place. setCount is given the new list size before setNewData swaps
                        // the data.
                        if (recyclerview.adapter != null && recyclerview.adapter is HomeIconAdapter) {
                            val adapter = recyclerview.adapter as HomeIconAdapter
                            adapter.setCount(item.minorIconList!!.size)
                            adapter.setNewData(item.minorIconList)
                        } else {
                            // First bind of this RecyclerView: the decoration and horizontal
                            // layout manager are added only here, so rebinding does not stack
                            // extra decorations.
                            val  adapter = HomeIconAdapter(item.minorIconList!!)
                            recyclerview.addItemDecoration(HomeSortItemDecoration(0, DisplayUtils.dp2px(8f)!!, DisplayUtils.dp2px(8f)!!))
                            recyclerview.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
                            // The child-click listener below is reattached on every bind. It reads
                            // item from this bind, so position always indexes the current
                            // minorIconList.
                            adapter.bindToRecyclerView(recyclerview)
                        }
                        (recyclerview.adapter as HomeIconAdapter).setOnItemChildClickListener { adapter, view, position ->
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                // An empty token means the user is not logged in, so the tap opens
                                // login instead of the chosen feature.
                                mContext.startActivity<LoginActivity>()
                                return@setOnItemChildClickListener
                            }
                            // Picks the destination by the icon's exact title text. A title
                            // matching none of the five cases does nothing.
                            when(item.minorIconList!![position].title){
                                "在线咨询"->{
                                    // The customer-service entry goes through KefuUtils rather
                                    // than a direct startActivity.
                                    KefuUtils().checkLoginStart(mContext)
                                }
                                "听书"->{
                                    mContext.startActivity<BookActivity>()
                                }
                                "商学院"->{
                                    mContext.startActivity<OnlineActivity>()
                                }
                                "积分商城"->{
                                    mContext.startActivity<PointActivity>()
                                }
                                "邀请好友"->{
                                    mContext.startActivity<ShareActivity>()
                                }

                            }
                        }
                        // The banner is set up only when heardBanner is non-null. If it is null,
                        // the XBanner keeps whatever it showed from an earlier bind.
                        item.heardBanner?.let { heardBanner ->
                            val xBanner: XBanner = helper.getView<XBanner>(R.id.xbanner)
                            xBanner.setBannerData(heardBanner)
                            // Each banner model is cast to BannerBean and drawn fit-center with
                            // rounded corners through GlideUtils.
                            xBanner.loadImage { banner, model, view, position ->
                                val model = model as FindResponse.DataBean.BannerBean
                                val iv = view as ImageView
                                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                                GlideUtils.loadFilletImage(mContext, model.picurl, iv)
                            }
                            xBanner.setOnItemClickListener { banner, model, view, position ->
                                if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                    mContext.startActivity<LoginActivity>()
                                    return@setOnItemClickListener
                                }
                                // position is the banner's index, used to read the same entry from
                                // heardBanner that the banner was given.
                                val bannerInfo: FindResponse.DataBean.BannerBean = item.heardBanner!!.get(position)
                                // Banner type decides the action. Type 0 does nothing. Type 1
                                // opens a member course only when isStudent is 1 and shows a toast
                                // otherwise. Type 2 opens a book. Any other type opens linkurl in
                                // a web page, but only if it is non-empty.
                                if (bannerInfo.type == 0) {
                                    return@setOnItemClickListener
                                }
                                if (bannerInfo.type == 1) {
                                    if (item.isStudent==1) {
                                        mContext.startActivity<MemberCourseDetailActivity>("id" to bannerInfo.kecheng_id)
                                    } else {
                                        ToastUtils.showShort(mContext.getString(R.string.no_student_course))
                                    }
                                    return@setOnItemClickListener
                                }
                                if (bannerInfo.type == 2) {
                                    mContext.startActivity<BookDetialActivity>("id" to bannerInfo.book_id )
                                    return@setOnItemClickListener
                                }
                                if (!StringUtils.isEmpty(bannerInfo.linkurl)) {
                                    // The page title is taken from the banner's title at the same
                                    // position, converted with toString.
                                    mContext.startActivity<CommonWebActivity>("title" to (item.heardBanner?.get(position)?.title).toString(),"url" to bannerInfo.linkurl)
                                }
                            }
                        }
                    }
                    // Function row: each of the three images only shows a toast with a fixed label
                    // and navigates nowhere.
                    5->{
                        var  learnImg = helper.getView<ImageView>(R.id.iv_function_learn)
                        learnImg.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View) {
                                ToastUtils.showShort("一年式")
                            }
                        })
                        var cursImg = helper.getView<ImageView>(R.id.iv_function_curse)
                        cursImg.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View) {
                                ToastUtils.showShort("课程体系")
                            }
                        })
                        var teachingImg = helper.getView<ImageView>(R.id.iv_function_teaching)
                        teachingImg.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View) {
                                ToastUtils.showShort("特色教学")
                            }
                        })
                    }
                    // Video row. It sets the title and the "more" button, then builds the player
                    // chain of video view, media controller, loading layout and network detection
                    // on every bind.
                    3 ->{
                        val more: ImageView = helper.getView<ImageView>(R.id.tv_more)
                        more.setVisibility(View.VISIBLE)
                        helper.setText(R.id.tv_title,item.title)
                        helper.getView<ImageView>(R.id.tv_more).setOnClickListener {
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                mContext.startActivity<LoginActivity>()
                                return@setOnClickListener
                            }
                            // The play-list screen receives this row's title and type so it can
                            // show the matching list.
                            mContext.startActivity<CoursePlayListActivity>("title" to item.title,"type" to item.type)
                        }
                        //播放器
                        val videoview = helper.getView<PolyvVideoView>(R.id.polyv_player)
                        val mediaController = helper.getView<PolyvPlayerMediaController>(R.id.playview_controller)
                        // setFullVisitily(false) is called before the controller is attached to
                        // the video view.
                        mediaController.setFullVisitily(false)
                        videoview.setMediaController(mediaController)
                        val rootView = helper.getView<View>(R.id.root_view)
                        // The controller is configured with the row's root view, which must be a
                        // ViewGroup or the cast throws.
                        mediaController.initConfig(rootView as ViewGroup)
                        // Once the video is prepared, the controller switches to its prepared
                        // state.
                        videoview.setOnPreparedListener(IPolyvOnPreparedListener2 { mediaController.preparedView() })
                        val loadingLayout = helper.getView<PolyvLoadingLayout>(R.id.polyv_loading_layout)
                        // The loading layout is linked in both directions: the player uses it as
                        // its buffering indicator, and it is bound back to the player.
                        videoview.setPlayerBufferingIndicator(loadingLayout)
                        loadingLayout.bindVideoView(videoview)
                        // When playback ends, the fl_bg cover is shown again, so the next play
                        // goes through the cover's click handler.
                        videoview.setOnCompletionListener(IPolyvOnCompletionListener2 {
                            helper.getView<FrameLayout>(R.id.fl_bg).visibility = View.VISIBLE
                        })
                        // lin_flow_play is the mobile-data prompt. Continue hides it and resumes
                        // playback, while cancel only hides it and leaves the video paused.
                        val flowPlayLayout = helper.getView<LinearLayout>(R.id.lin_flow_play)
                        var tvFolowContinue = helper.getView<TextView>(R.id.tv_folow_continue)
                        tvFolowContinue.singleClick(800L) {
                            flowPlayLayout.visibility = View.GONE
                            videoview.start()
                        }
                        var tvFolowCancel = helper.getView<TextView>(R.id.tv_folow_cancel)
                        tvFolowCancel.singleClick(800L) {
                            flowPlayLayout.visibility = View.GONE
                        }
                        // Requires mContext to be a BaseRxActivity, because the cast throws for
                        // any other context.
                        PolyvScreenUtils.generateHeight16_9(mContext as BaseRxActivity<*>)

                        //WIFI mobile
                        val detection = PolyvNetworkDetection(mContext)
                        mediaController.setPolyvNetworkDetetion(detection, null, null, null, 0)
                        // Network changes drive the prompt. Switching to mobile while playing
                        // pauses and shows the prompt. Switching to Wi-Fi while the prompt is
                        // visible hides it, and playback restarts only if the player is already in
                        // a playback state.
                        detection.setOnNetworkChangedListener { networkType ->
                            if (detection.isMobileType) {
                                // 正在播放时，非wifi条件下，继续播放将消耗流量，提示用户
                                if (videoview.isPlaying) {
                                    videoview.pause()
                                    flowPlayLayout.visibility = View.VISIBLE
                                }
                            } else if (detection.isWifiType) {
                                // 如果在未联网、移动网络条件下，准备了资源，但是未播放时
                                if (flowPlayLayout.visibility == View.VISIBLE) {
                                    // 将显示提示上网流量消耗的布局移除，并开始播放
                                    flowPlayLayout.visibility = View.GONE
                                    if (videoview.isInPlaybackState) {
                                        videoview.start()
                                    }
                                }
                            }
                        }

                        // The cover image is loaded from the row's video picurl, and the cast
                        // requires mContext to be an Activity.
                        Glide.with(mContext as Activity).load(item.videoTemplatesBean!!.picurl).into(helper.getView<ImageView>(R.id.iv_player_bg))
                        // Tapping the cover starts playback. After the login check it sets the
                        // vid, registers this view and the cover with PolyvPlayerUtils as the
                        // current player, hides the cover, and posts an AudioMessage with
                        // fomeVideo set to "1".
                        helper.getView<FrameLayout>(R.id.fl_bg).setOnClickListener{
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                mContext.startActivity<LoginActivity>()
                                return@setOnClickListener
                            }
                            videoview.setVid(item.videoTemplatesBean!!.vid)
                            PolyvPlayerUtils.setNowVideoView(videoview, it)
                            it.visibility = View.GONE
                            var audio = AudioMessage()
                            audio.fomeVideo ="1"
                            EventBus.getDefault().post(audio)
                        }
                        // Duration, title and intro text all come from the same videoTemplatesBean
                        // used for the cover and the vid.
                        helper.setText(R.id.tv_video_time,item.videoTemplatesBean!!.video_time)
                        helper.setText(R.id.tv_movie_title,item.videoTemplatesBean!!.title)
                        helper.setText(R.id.tv_movie_context,item.videoTemplatesBean!!.intro)
                    }
                    // Ad row: it shows the title and the ad image from freeBean, and the image
                    // opens that course's detail.
                    4 ->{
                        helper.setText(R.id.tv_title,item.title)
                        val view: ImageView = helper.getView<ImageView>(R.id.iv_ad)
                        GlideUtils.loadImage(mContext, item.freeBean!!.pic.picurl, view)
                        view.singleClick(800L) {
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                mContext.startActivity<LoginActivity>()
                                return@singleClick
                            }
                            // An id of "0" shows the no-free-course toast instead of opening the
                            // detail screen.
                            if ("0" == item.freeBean?.id) {
                                ToastUtils.showShort(mContext.getString(R.string.no_free_course))
                                return@singleClick
                            }
                            mContext.startActivity<CourseDetailActivity>("id" to item.freeBean?.id.toString())
                        }
                    }
                    // Vertical list row. The "more" button opens AudioActivity in list mode
                    // (isMore 1), using the id of the first squareVideos entry.
                    2->{
                        val more: ImageView = helper.getView<ImageView>(R.id.tv_more)
                        more.setVisibility(View.VISIBLE)
                        helper.getView<ImageView>(R.id.tv_more).singleClick(800L) {
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                mContext.startActivity<LoginActivity>()
                                return@singleClick
                            }
                            mContext.startActivity<AudioActivity>("type" to "class","isMore" to 1,"id" to item.squareVideos!!.get(0).id.toString())
                        }
                        helper.getView<TextView>(R.id.tv_title).setText(item.title)
                        val recyclerView: RecyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
                        var adapter:HomeRectangleAdapter?=null
                        // This reuses an existing HomeRectangleAdapter on rebind and creates one
                        // with its decoration and layout manager only on first bind, as in the
                        // header row.
                        if (recyclerView.adapter != null && recyclerView.adapter is HomeRectangleAdapter) {
                            adapter = recyclerView.adapter as HomeRectangleAdapter
                            adapter?.setNewData(item.squareVideos)
                        } else {
                            adapter = HomeRectangleAdapter(item.squareVideos!!)
                            recyclerView.addItemDecoration(HomeSortItemDecoration(DisplayUtils.dp2px(16f)!!, DisplayUtils.dp2px(8f)!!, DisplayUtils.dp2px(
                                    8f)!!))
                            recyclerView.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
                            adapter?.bindToRecyclerView(recyclerView)
                        }
                        // Tapping an entry that differs from aposition, or one that is not marked
                        // selected, moves the selection. For example, with aposition 2, tapping 5
                        // clears entry 2, marks 5, fills audioMessage from entry 5, sets aposition
                        // to 5 and redraws. Tapping 5 again while it is selected skips that block,
                        // so an AudioMessage with no fields set is posted.
                        adapter?.setOnItemClickListener { adapter, view, position ->
                            if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN,""))){
                                mContext.startActivity<LoginActivity>()
                                return@setOnItemClickListener
                            }
                            val audioMessage = AudioMessage()
                            if (aposition != position || item.squareVideos?.getOrNull(position)?.isSelect != true){
                                // This if has no braces, so it guards only the next line. The
                                // unselect is skipped while aposition is still -1.
                                if (aposition != -1)
                                item.squareVideos?.getOrNull(aposition)?.isSelect= false
                                item.squareVideos?.get(position)?.isSelect= true
                                audioMessage.tittle=item.squareVideos?.get(position)?.title
                                audioMessage.isPlay="1"
                                audioMessage.audio_id=item.squareVideos?.get(position)?.id.toString()
                                audioMessage.picurl=item.squareVideos?.get(position)?.picurl
                                audioMessage.type="class"
                                aposition=position
                                // adapter here is the lambda's own parameter, so this redraws the
                                // inner list rather than the home adapter.
                                adapter.notifyDataSetChanged()
                            }
                            // AudioActivity opens on every tap, whether or not the selection
                            // changed.
                            mContext.startActivity<AudioActivity>("id" to item.squareVideos?.get(position)?.id.toString(),"type" to "class")
                            (mContext as Activity).overridePendingTransition(R.anim.audio_in,R.anim.audio_other_out)
                            // The message is posted after the screen is started, so subscribers
                            // receive the new selection or the blank message.
                            EventBus.getDefault().post(audioMessage)
                        }
                    }
                    else -> {}
                }
            }
        }
    }


}
