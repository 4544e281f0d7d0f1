/*
 * Binds audio items into list rows: a title capped at 42 characters, a line with duration and
 * learner count, and a play control whose state comes from isSelect and isPlay. Taps on tv_play
 * are registered as child clicks for the adapter's listener.
 */
package com.lc.reputation.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.utils.DisplayUtils

class HomeRectangleAdapter(list: List<FindResponse.DataBean.BusinessBean.ListBean>) : BaseQuickAdapter<FindResponse.DataBean.BusinessBean.ListBean, BaseViewHolder>(R.layout.item_content_audio, list) {

    private val overSizeWidth = DisplayUtils.dp2px(284f)
    private val overSizeHeight = DisplayUtils.dp2px(150f)

    /**
     * This is a scratch field shared by every convert call, and it only carries the shortened
     * title to setText.
     */
    private var titlestr: String? = ""

    override fun convert(helper: BaseViewHolder?, item: FindResponse.DataBean.BusinessBean.ListBean?) {
        // A 50-character title becomes its first 42 characters plus "...", 45 in all, while a
        // title of 42 or fewer characters is shown whole.
        if (item?.title!!.length > 42) {
            titlestr=item?.title!!.substring(0, 42)+"..."
        } else {
            titlestr = item?.title
        }
        helper?.setText(R.id.tv_audio_title, titlestr)
        // Joins the duration and learner count with " | ", followed by a fixed suffix.
        helper?.setText(R.id.tv_audio_context, item?.mp3_time+" | "+item?.people+"\u4EBA\u5B66\u8FC7")
        helper?.addOnClickListener(R.id.tv_play)
        // Unselected items show tv_play unchecked with audio_play text. Selected items with isPlay
        // 1 hide tv_play and show iv_unplay. Any other isPlay shows tv_play checked with
        // audio_playing text.
        if (!item!!.isSelect){
            helper?.setText(R.id.tv_play, mContext?.getString(R.string.audio_play))
            helper?.setChecked(R.id.tv_play, false)
            helper?.setGone(R.id.iv_unplay,false)
            helper?.setGone(R.id.tv_play, true)
        }
        else {
            if (item!!.isPlay==1){
                helper?.setGone(R.id.tv_play, false)
                helper?.setGone(R.id.iv_unplay,true)
            }

            else {
                helper?.setGone(R.id.iv_unplay,false)
                helper?.setGone(R.id.tv_play, true)
                helper?.setText(R.id.tv_play, mContext?.getString(R.string.audio_playing))
                helper?.setChecked(R.id.tv_play, true)
            }

        }
    }



}
