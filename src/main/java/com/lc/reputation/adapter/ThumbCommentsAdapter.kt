/*
 * Binds each message entry into one item_msg_pinglun row, showing either the commenting user or
 * the daoshi fields with the entry's title before its content. The constructor's type picks that
 * mode for every row, while each item's own type decides where a row tap leads. Avatar taps open
 * PmineActivity with the item's user_id.
 */
package com.lc.reputation.adapter

import android.widget.ImageView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.audio.ArticalActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.mine.AlreadyBuyActivity
import com.lc.reputation.activity.mine.PmineActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.ThumbCommentsData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import org.jetbrains.anko.startActivity

class ThumbCommentsAdapter(list: List<ThumbCommentsData.DataBean.ListBean>, var type: Int) :
    BaseQuickAdapter<ThumbCommentsData.DataBean.ListBean, BaseViewHolder>(R.layout.item_msg_pinglun, list) {

    /**
     * Runs each time a row is bound and sets the click listeners again, so a recycled view always
     * acts on its current item; a null helper throws at the !! in either branch.
     */
    override fun convert(helper: BaseViewHolder?, item: ThumbCommentsData.DataBean.ListBean?) {
        if (type == 0) {
            helper?.setText(R.id.tv_user_title, item?.nickname)
            helper?.setGone(R.id.tv_pinglun_context_info, false)
            // The content text is set when content is non-empty and cleared otherwise.
            if (!StringUtils.isEmpty(item?.content))
                helper?.setText(R.id.tv_pinglun_context, item?.content)
            else helper?.setText(R.id.tv_pinglun_context, "")
            GlideUtils.loadCircularCImage(mContext, item?.headimgurl, helper!!.getView<ImageView>(R.id.iv_user_img))
        } else {
            helper?.setText(R.id.tv_user_title, item?.daoshi_title)
            if (!StringUtils.isEmpty(item?.content)) {
                // For example, title "Lesson" and content "Nice" show "Lesson:" with "Nice" on the
                // line below. Empty content clears the label and hides that line, so a recycled
                // row keeps no old text.
                helper?.setText(R.id.tv_pinglun_context, item?.title + ":")
                helper?.setGone(R.id.tv_pinglun_context_info, true)
                helper?.setText(R.id.tv_pinglun_context_info, item?.content)
            } else {
                helper?.setText(R.id.tv_pinglun_context, "")
                helper?.setGone(R.id.tv_pinglun_context_info, false)
            }
            GlideUtils.loadCircularCImage(mContext, item?.daoshi_picurl, helper!!.getView<ImageView>(R.id.iv_user_img))
        }
        helper.setText(R.id.tv_creat_at_time, item?.time)
        GlideUtils.loadNormalImage(mContext, item?.p_pic, helper.getView<ImageView>(R.id.iv_course_img), R.mipmap.ic_normal_fang)
        // A null item or user_id becomes the text "null" through toString().
        helper.getView<ImageView>(R.id.iv_user_img).setOnClickListener { mContext.startActivity<PmineActivity>("id" to (item?.user_id).toString()) }
        helper.itemView.setOnClickListener {
            // Types 1 and unlisted types do nothing; types 2 and 7 open ArticalActivity with
            // fromType "1" and the type as text.
            when (item?.type) {
                1 -> {
                }
                2 -> {
                    mContext.startActivity<ArticalActivity>("id" to (item.pid).toString(),"fromType" to "1","type" to "2")
                }
                3 -> {
                    // The stored STATUS defaults to "0", so the detail page opens only once it is
                    // exactly "2".
                    if ("2" == SPUtil.getString(ConstantHttp.STATUS, "0"))
                        mContext.startActivity<MemberCourseDetailActivity>("id" to (item.pid).toString())
                    else mContext.startActivity<OnlineActivity>()
                }
                4 -> {
                    mContext.startActivity<AlreadyBuyActivity>()
                }
                7->{
                    mContext.startActivity<ArticalActivity>("id" to (item.pid).toString(), "fromType" to "1","type" to "7")
                }
            }
        }
    }
}
