/*
 * Lists download items and drives their downloads through the Polyv SDK. Each bind fetches the
 * downloader for the item's vId, attaches a new MyDownloadListener and starts the download when
 * the item's percent is 0. The listener writes progress back into the same DownloadFileData and
 * into the row's progress TextView. On success it reports the vId through the
 * DownloadSuccessListener held in the companion object. Because that listener is companion-level,
 * calling setDownloadSuccessListener on any instance replaces it for every adapter and every
 * pending download.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easefun.polyvsdk.PolyvDownloader
import com.easefun.polyvsdk.PolyvDownloaderErrorReason
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.activity.audio.AudioActivity
import com.lc.reputation.activity.course.CourseDetailActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.bean.DownloadFileData
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.lang.ref.WeakReference

import org.jetbrains.anko.startActivity

class DownLoadCourseMoiveAdapter(
    var rv_swipelist: SwipeRecyclerView,
    private val type: Int,
    minorIconList: List<DownloadFileData>
) :
    BaseQuickAdapter<DownloadFileData, BaseViewHolder>(
        R.layout.item_download_course,
        minorIconList
    ) {

    /**
     * Kept in the companion so the nested, non-inner MyDownloadListener can reach it; one value is
     * shared by all instances.
     */
    companion object{
        var downloadSuccessListener: DownloadSuccessListener? = null

    }

    private var myRvList: SwipeRecyclerView
    /**
     * Handed to each MyDownloadListener, which checks its captured position against this list's
     * size.
     */
    private var datas: List<DownloadFileData>

    init {
        myRvList = rv_swipelist
        datas = minorIconList
    }

    override fun convert(helper: BaseViewHolder, item: DownloadFileData?) {
        // The item must be non-null here. The downloader is looked up by the item's vId.
        var mDownloader: PolyvDownloader = PolyvDownloaderManager.getPolyvDownloader(
            item!!.vId,
            1, 0
        )
        // Tagging the label with the vId lets a listener update it only while the view still shows
        // that item. When a recycled view is rebound, it gets a new tag, so a listener from an
        // earlier bind stops writing to it.
        helper.getView<TextView>(R.id.tv_down_progress).tag = item.vId
        // Every bind attaches a fresh listener, which captures the adapter position as it stands
        // at bind time.
        mDownloader.setPolyvDownloadProressListener2(
            MyDownloadListener(
                mContext,
                myRvList,
                helper.getView<TextView>(R.id.tv_down_progress),
                item,
                helper.adapterPosition,
                datas
            )
        )

        val progress = helper.getView<TextView>(R.id.tv_down_progress)
        // Progress is visible only when the adapter type is 1 and the downloader is currently
        // running. A partly downloaded but idle item keeps the label hidden.
        if (type == 1 && mDownloader.isDownloading) {
            progress.visibility = View.VISIBLE
            helper.setText(R.id.tv_down_progress, "已下载：" + (item.percent) + "%")
        } else {
            progress.visibility = View.GONE

        }
        // items without any progress start downloading right away
        if (item.percent == 0) {
            // This runs on every bind, so rebinding an item still at 0 percent calls start again.
            // The download is started with the application instance rather than the row's context.
            mDownloader.start(PYApplication.instance())
        }

        helper.setText(R.id.tv_downcourse_title, item.title)
        helper.setText(R.id.tv_downcourse_context, item.context)
        helper.setText(R.id.tv_learn_num, item.people.toString() + "人学习")
        val picurl = item.picurl
        val iv_downcourse_img = helper.getView<ImageView>(R.id.iv_downcourse_img)
        GlideUtils.loadNormalImage(mContext, picurl, iv_downcourse_img, R.mipmap.ic_normal_fang)

        val rl_local_course = helper.getView<RelativeLayout>(R.id.rl_local_course)
        rl_local_course.setOnClickListener {
            when (item?.type) {
                0, 2, 3 -> {
                    // Any status other than 2 opens MemberCourseDetailActivity and passes the
                    // item's type under the "type" key.
                    if (item?.status == 2) {
                        mContext.startActivity<CourseDetailActivity>("id" to item?.courseId)
                    } else {
                        mContext.startActivity<MemberCourseDetailActivity>(
                            "id" to item?.courseId,
                            "type" to item?.type
                        )
                    }
                }
                1 -> {
                    mContext.startActivity<AudioActivity>("id" to item?.courseId, "type" to "class")
                }
                4 -> {
                    mContext.startActivity<AudioActivity>("id" to item?.courseId, "type" to "book", "kind" to item?.kind)
                }
            }
        }

    }

    fun setDownloadSuccessListener(downloadSuccessListeners: DownloadSuccessListener) {
        Companion.downloadSuccessListener = downloadSuccessListeners
    }

    /**
     * Holds the context and list view through weak references, but the progress TextView directly.
     */
    private class MyDownloadListener constructor(context: Context, lv_download: SwipeRecyclerView, tvProgress: TextView, private val downloadInfo: DownloadFileData, private val position:Int, private val lists: List<DownloadFileData>) : IPolyvDownloaderProgressListener2, IPolyvDownloaderSpeedListener {

        private val contextWeakReference: WeakReference<Context> = WeakReference<Context>(context)
        private val wr_lv_download: WeakReference<SwipeRecyclerView> =
            WeakReference<SwipeRecyclerView>(lv_download)
        private val tv = tvProgress
        /**
         * Set by onDownload. onDownloadSuccess replaces a value of 0 with 1.
         */
        private var total: Long = 0

        /**
         * Does nothing when the captured position is at or past the list size; for example,
         * position 5 in a list of 5 items is skipped. Otherwise it hands the item's vId to the
         * shared success listener, if one is set.
         */
        private fun removeToDownloadedQueue(pos: Int) {
            if (pos >= lists.size) {
                return
            }
            if (downloadSuccessListener != null){
                downloadSuccessListener!!.onDownloadSuccess(downloadInfo.vId)
            }

        }

        override fun onDownload(current: Long, total: Long) {
            this.total = total
            // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000 bytes
            // gives 250,000,000 / 10,000,000 = 25.
            val fProgress = (current * 100 / total).toInt()
            downloadInfo.percent = fProgress
            if (tv.tag == downloadInfo.vId) {
                tv.text = "已下载："+fProgress+"%"
            }
        }

        override fun onDownloadSuccess(bitrate: Int) {
             if (total == 0L){
                total = 1
            }
            // Success marks the item complete whatever the last reported progress was.
            downloadInfo.percent = 100
            removeToDownloadedQueue(position)
        }

        override fun onDownloadFail(errorReason: PolyvDownloaderErrorReason) {
            // Shows the error reason's text in a long toast on the application context.
            Toast.makeText(PYApplication.instance(),errorReason.toString(),Toast.LENGTH_LONG).show()
        }

        override fun onSpeed(speed: Int) {
        }

    }

    /**
     * The String passed to onDownloadSuccess is the downloaded item's vId.
     */
    interface DownloadSuccessListener{
        fun onDownloadSuccess(downloadInfo: String)
    }
}
