/*
 * Binds course video entries into item_course_list rows. Each row is sized to half of the screen
 * width minus 16dp and shows its title plus a learned or unlearned label taken from complete. The
 * first position gets its own background. Taps on ll_course_item are registered as child clicks,
 * so the hosting screen handles them through the adapter's child-click listener.
 */
package com.lc.reputation.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.CourseDetailData
import com.lc.reputation.utils.DisplayUtils

class CourseDateilListAdapter(minorIconList: List<CourseDetailData.DataBean.VideoBean>) :
    BaseQuickAdapter<CourseDetailData.DataBean.VideoBean, BaseViewHolder>(
        R.layout.item_course_list, minorIconList
    ) {
    /**
     * The width is computed once at construction. For example, a 1080px screen where dp2px(16f) is
     * 48px gives (1080 - 48) / 2 = 516px. Integer division drops any odd pixel.
     */
    private var mItemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f)) / 2

    override fun convert(helper: BaseViewHolder?, item: CourseDetailData.DataBean.VideoBean?) {
        //第一个item改变背景
        val ll_course_item = helper?.getView<RelativeLayout>(R.id.ll_course_item)
        // The position is read at bind time, and both branches set a background, so a recycled row
        // never keeps the first row's look.
        if (helper?.adapterPosition == 0) {
            // Only the item at adapter position 0 gets the bg_course_list background; the others
            // get bg_course_list_unselect, as the screen draws unselected rows.
            ll_course_item?.background = mContext.getDrawable(R.drawable.bg_course_list)
        } else {
            ll_course_item?.background = mContext.getDrawable(R.drawable.bg_course_list_unselect)
        }

        // If itemView has no layoutParams yet, the safe call leaves its width unset.
        helper?.itemView?.layoutParams?.width = mItemSize
        helper?.setText(R.id.iv_course_title, item?.title)
        //是否已完成
        val allTime =
            if (item?.complete == 1) mContext.getText(R.string.is_learned) else mContext.getText(R.string.is_unlearn)
        // Only complete equal to 1 shows is_learned. Any other value, null included, shows
        // is_unlearn.
        helper?.setText(R.id.iv_course_alltime, allTime)
        helper?.addOnClickListener(R.id.ll_course_item)
    }
}
