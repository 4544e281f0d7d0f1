/*
 * Fills each row of the common video layout from a video list item, with its title in
 * tv_movie_title and its intro in tv_movie_context, and registers no click listeners.
 */
package com.lc.reputation.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.FindResponse

class HomeVideoAdapter(list: List<FindResponse.DataBean.VideoBean.ListBeanX>) : BaseQuickAdapter<FindResponse.DataBean.VideoBean.ListBeanX, BaseViewHolder>(R.layout.item_common_video, list) {

    override fun convert(helper: BaseViewHolder?, item: FindResponse.DataBean.VideoBean.ListBeanX?) {
        helper?.setText(R.id.tv_movie_context, item?.intro)
        helper?.setText(R.id.tv_movie_title, item?.title)
    }

}
