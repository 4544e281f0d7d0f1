/*
 * Lists credit entries with title, type name, time and earned xuexi_score, and opens a screen
 * chosen by the entry's type when its row is tapped. Types 1 and 2 both open
 * MemberCourseDetailActivity keyed by id, while 3 and 4 open test and plan results keyed by
 * courseId.
 */
package com.lc.reputation.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.activity.course.CoursePlanResultActivity
import com.lc.reputation.activity.course.CourseTestResultActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.bean.CreditData
import org.jetbrains.anko.startActivity

class CreditAdapter(data: List<CreditData.DataBean.ListBean>) : BaseQuickAdapter<CreditData.DataBean.ListBean, BaseViewHolder>(R.layout.item_credit,data) {
    override fun convert(helper: BaseViewHolder?, item: CreditData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_credit_title,item?.title)
        helper?.setText(R.id.tv_credit_context,item?.type_name)
        helper?.setText(R.id.tv_credit_date,item?.time)
        // A score of 5 is shown as "+5".
        helper?.setText(R.id.tv_credit_num,"+"+item?.xuexi_score)
       helper?.getView<LinearLayout>(R.id.ll_credit)?.setOnClickListener {
           // Types other than 1 to 4 make the tap do nothing; the listener is set again on each
           // bind, so it follows the current item.
           when(item?.type){
               1->{
                   mContext.startActivity<MemberCourseDetailActivity>("id" to item?.id!!.toString())
               }
               2->{
                   mContext.startActivity<MemberCourseDetailActivity>("id" to item?.id!!.toString())
               }
               3->{
                   mContext.startActivity<CourseTestResultActivity>("courseId" to  item?.id!!.toString())
               }
               4->{
                   mContext.startActivity<CoursePlanResultActivity>("courseId" to  item?.id!!.toString())
               }
           }
       }

    }
}
