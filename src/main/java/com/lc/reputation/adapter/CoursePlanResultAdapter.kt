/*
 * Fills each plan-result row with a one-based numbered option title and the user's answer, through
 * BaseQuickAdapter's per-row convert callback.
 */
package com.lc.reputation.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.CoursePlanData

class CoursePlanResultAdapter(list: List<CoursePlanData.DataBean.InfoBean.OptionStrBean>) : BaseQuickAdapter<CoursePlanData.DataBean.InfoBean.OptionStrBean, BaseViewHolder>(R.layout.item_course_plan_result,list) {

    override fun convert(helper: BaseViewHolder?, item: CoursePlanData.DataBean.InfoBean.OptionStrBean?) {
        val sbStr=StringBuilder()
        // The cast binds tighter than the plus, so adapter position 0 becomes "1" and the title
        // reads "1." followed by the option's c text.
        sbStr.append((helper?.adapterPosition as Int+1).toString())
        sbStr.append(".").append(item?.c)
        helper?.setText(R.id.tv_plan_title,sbStr)
        helper?.setText(R.id.tv_plan_answer,item?.user_answer)
    }
}
