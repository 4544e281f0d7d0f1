/*
 * Binds course videos into item_course_detail_list_member rows, each as wide as half of the screen
 * width minus 16dp. Each row shows a title coloured by position, a learned or unlearned label from
 * complete, and picurl loaded as the background image. Taps on rl_member_course are registered as
 * child clicks for the hosting screen to handle through the adapter's listener.
 */
package com.lc.reputation.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.utils.DisplayUtils

class CourseDateilListMemberAdapter(
    minorIconList: List<CourseDetailData.DataBean.VideoBean>
) : BaseQuickAdapter<CourseDetailData.DataBean.VideoBean, BaseViewHolder>(
        R.layout.item_course_detail_list_member, minorIconList
    ) {
    /**
     * The width is computed once when the adapter is built, the same way as in
     * CourseDateilListAdapter. Rows keep this width for the adapter's whole life.
     */
    private var mItemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f)) / 2

    override fun convert(helper: BaseViewHolder?, item: CourseDetailData.DataBean.VideoBean?) {
        helper?.itemView?.layoutParams?.width = mItemSize
        val tv_course_list_title = helper?.getView<TextView>(R.id.tv_course_list_title)
        // The first item's title is drawn in the audio_playing colour and the others in text_333,
        // as the screen draws unselected rows; the null check skips layouts without the title.
        if (helper?.adapterPosition == 0 && tv_course_list_title != null) {
            tv_course_list_title.setTextColor(mContext.resources.getColor(R.color.audio_playing))
        } else {
            tv_course_list_title?.setTextColor(mContext.resources.getColor(R.color.text_333))
        }

        helper?.setText(R.id.tv_course_list_title, item?.title)
        // Only complete equal to 1 gives is_learned. Any other value, null included, gives
        // is_unlearn.
        val allTime =
            if (item?.complete == 1) mContext.getText(R.string.is_learned) else mContext.getText(R.string.is_unlearn)
        helper?.setText(R.id.tv_course_list_context, allTime)

        //图片
        val videoPath = item?.picurl
        val iv_course_video_bg = helper?.getView<ImageView>(R.id.iv_course_video_bg) as ImageView
        // picurl may be null; what then appears depends on GlideUtils.loadNormalImage and the
        // ic_course_live_bg resource passed to it.
        GlideUtils.loadNormalImage(mContext, videoPath, iv_course_video_bg, R.mipmap.ic_course_live_bg)

        // The click is reported for rl_member_course only, not for the whole row.
        helper?.addOnClickListener(R.id.rl_member_course)
    }

}
