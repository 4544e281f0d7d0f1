package com.lc.reputation.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.utils.DisplayUtils

class HomeIconAdapter(minorIconList: List<FindResponse.DataBean.NavPicBean>) : BaseQuickAdapter<FindResponse.DataBean.NavPicBean, BaseViewHolder>(R.layout.item_icon, minorIconList) {

    /**
     * Each icon gets an equal share of the screen width less 16dp. For example, a 1080px screen at
     * 3x density has 48px removed, and 5 icons get 206px each. An empty list is treated as one
     * icon.
     */
    private var mItemSize: Int = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f)) / minorIconList.size.coerceAtLeast(1)

    override fun convert(helper: BaseViewHolder?, item: FindResponse.DataBean.NavPicBean?) {
        helper?.itemView?.layoutParams?.width = mItemSize
        helper?.setText(com.easefun.polyv.commonui.R.id.tv_title, item?.title)
        val url: String? = item?.pic
        val cover = helper!!.getView<ImageView>(R.id.iv_cover)
        GlideUtils.loadImage(mContext,url, cover)
        //为导航项添加点击事件
        helper!!.addOnClickListener(R.id.ll_nav_layout)

    }

    /**
     * Recomputes the width for a new icon count; only rows bound after this call use it.
     */
    fun setCount(size: Int) {
        mItemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f)) / size.coerceAtLeast(1)
    }

}
