/*
 * Lays out course icons as equal-width cells, each showing a title and a cover image. Taps on
 * ll_research_type are forwarded to the adapter's child-click listener.
 */
package com.lc.reputation.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.utils.DisplayUtils

class ResearchIconAdapter(minorIconList: List<StudentCourseData.DataBean.List1Bean.KechengListBean>):
    BaseQuickAdapter<StudentCourseData.DataBean.List1Bean.KechengListBean, BaseViewHolder>(R.layout.item_icon_research, minorIconList) {
    /**
     * Computed once per adapter: the screen width minus 16dp, split into four with integer
     * division. For example, on a 1080px screen where dp2px(16f) returns 48, each cell is (1080 -
     * 48) / 4 = 258px.
     */
    private var mItemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f)) / 4
    override fun convert(helper: BaseViewHolder?, item: StudentCourseData.DataBean.List1Bean.KechengListBean?) {
        if (helper != null) {
            // The width is forced on every bind, so recycled rows keep the same cell size whatever
            // the layout file declares.
            helper.itemView?.layoutParams?.width = mItemSize
        }
        helper?.setText(com.easefun.polyv.commonui.R.id.tv_title,  item?.title)
        GlideUtils.loadImage(mContext, item?.picurl, helper!!.getView(R.id.iv_cover))
        helper?.addOnClickListener(R.id.ll_research_type)
    }
}
