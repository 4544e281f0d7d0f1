/*
 * Binds video entries to rows that each carry a PolyvVideoView with its own media controller,
 * buffering overlay and network detection. Tapping the cover sets the row's vid, hides the cover
 * and background, and posts an AudioMessage on EventBus. A caller may invoke waitPlay(index)
 * first; when a player finishes preparing, it starts only if its holder sits at that adapter
 * position. On completion the background and cover reappear, and like and share taps go to the
 * adapter's child-click listener.
 */
package com.lc.reputation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.base.app.common.utils.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2
import com.lc.reputation.R
import com.lc.reputation.bean.AudioMessage
import com.lc.reputation.bean.MoreVideoData
import com.lc.reputation.utils.live.PolyvLoadingLayout
import com.lc.reputation.utils.live.PolyvNetworkDetection
import com.lc.reputation.utils.live.PolyvPlayerMediaController
import com.lc.reputation.utils.live.PolyvPlayerUtils

import org.greenrobot.eventbus.EventBus

class PlayVideoAdapter(list: List<MoreVideoData.DataBean.ListBean>) : BaseQuickAdapter<MoreVideoData.DataBean.ListBean, BaseViewHolder>(R.layout.item_play_video, list){
    /**
     * Adapter position to auto-start once its player is prepared. The value -1 matches no row, and
     * waitPlay sets it.
     */
    var waitPosition: Int?=-1
    var waitPlay: Boolean? = false

    override fun convert(helper: BaseViewHolder?, item: MoreVideoData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_movie_context,(item?.intro))
        helper?.setText(R.id.tv_movie_title,(item?.title))
        val mVideoPlayer = helper!!.getView<View>(R.id.iv_play_video) as PolyvVideoView
        val mediaController = helper.getView<View>(R.id.gv_media_controller) as PolyvPlayerMediaController
        mediaController.setFullVisitily(false)
        mVideoPlayer.setMediaController(mediaController)
        mediaController.initConfig(helper.getView<ViewGroup>(R.id.fl_function))

        mVideoPlayer.setOnPreparedListener(object :IPolyvOnPreparedListener2{
            override fun onPrepared() {
                mediaController.preparedView()
                // Both flags are read when preparation finishes, not when convert runs, so a
                // waitPlay call made after binding still takes effect. The position is also taken
                // at that moment, so it reflects where the holder sits when the player is ready.
                if(waitPlay!!){
                    val position = helper.getAdapterPosition()
                    if (waitPosition!= null && waitPosition==position) {
                        // 第index这个播放
                        mVideoPlayer.start()
                    }

                }
            }

        })
        val fl_bg = helper.getView<View>(R.id.fl_bg)
        mVideoPlayer.setOnCompletionListener(object :IPolyvOnCompletionListener2{
            override fun onCompletion() {
                fl_bg.visibility=View.VISIBLE
                val unPlayCover = helper.getView<View>(R.id.v_unplay)
                unPlayCover.visibility=View.VISIBLE
            }
        })
        val networkDetection = PolyvNetworkDetection(mContext)
        mediaController.setPolyvNetworkDetetion(networkDetection, null, null, null, 0)
        networkDetection.setOnNetworkChangedListener(object :PolyvNetworkDetection.IOnNetworkChangedListener{
            override fun onChanged(networkType: Int) {
                // Network changes are ignored for local playback. On mobile data with
                // isAllowMobile false, a playing video is paused, while a change to Wi-Fi leaves
                // playback as it is.
                if (mVideoPlayer.isLocalPlay()) {
                    return
                }

                if (networkDetection.isMobileType()) {
                    if (!networkDetection.isAllowMobile()) {
                        if (mVideoPlayer.isPlaying()) {
                            mVideoPlayer.pause(true)
                        }
                    }
                } else if (networkDetection.isWifiType()) {
                }
            }
        })
        val loadingLayout = helper.getView<PolyvLoadingLayout>(R.id.loading_layout)
        // 把播放视频时的缓冲提示布局，绑定到指定播放器上，会自动管理该提示布局的：显示与消失
        mVideoPlayer.setPlayerBufferingIndicator(loadingLayout)
        loadingLayout.bindVideoView(mVideoPlayer)
        // From here the item is unwrapped with !!, so a null item throws at this line.
        Glide.with(mContext).load(item!!.picurl).into(helper.getView<ImageView>(R.id.iv_player_bg))
        // 点击未播放封面，更换当前视频视图再进行播放
        val unPlayCover = helper.getView<View>(R.id.v_unplay)
        unPlayCover.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                PolyvPlayerUtils.setNowVideoView(mVideoPlayer, v, fl_bg)
                mVideoPlayer.setVid(item!!.vid)
                v.visibility=View.GONE
                fl_bg.visibility=View.GONE
                // Every cover tap posts a fresh AudioMessage, marked through setFomeVideo("1"), to
                // EventBus subscribers.
                val audioMessage = AudioMessage()
                audioMessage.setFomeVideo("1")
                EventBus.getDefault().post(audioMessage)

            }
        })
        // When video_time is empty the label is hidden, so a recycled row never shows a previous
        // entry's duration.
        if(!StringUtils.isEmpty(item.video_time)){
            helper.setText(R.id.tv_video_time, item.video_time)
            helper.setVisible(R.id.tv_video_time, true)
        }else{
            helper.setVisible(R.id.tv_video_time,false)

        }
        // Any nonzero is_like counts as liked: the view is checked and shows ic_zan, while 0
        // leaves it unchecked with ic_zan_normal.
        helper.setChecked(R.id.iv_video_zan, item.is_like != 0)
        helper.setImageResource(R.id.iv_video_zan,
            if (item.is_like== 0) R.mipmap.ic_zan_normal else R.mipmap.ic_zan
        )

        helper.addOnClickListener(R.id.iv_video_zan)
        helper.addOnClickListener(R.id.iv_video_share)

    }
    /**
     * Marks index as the position to auto-play. The row at that position starts the next time its
     * player reports that it is prepared.
     */
    fun waitPlay(index: Int) {
        waitPosition= index
        waitPlay = true
    }
}
