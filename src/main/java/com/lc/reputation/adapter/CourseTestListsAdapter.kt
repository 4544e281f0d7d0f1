/*
 * Binds course rows and routes taps by mode and status. flg picks the flow: 1 is the test flow,
 * other values the plan flow, and 2 also relabels the start button. Each item's status chooses
 * which of three labels shows, and the click listener checks that status again to pick the screen
 * it opens, passing the item's id as courseId.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.course.CoursePlanActivity
import com.lc.reputation.activity.course.CoursePlanResultActivity
import com.lc.reputation.activity.course.CourseTestActivity
import com.lc.reputation.activity.course.CourseTestResultActivity
import com.lc.reputation.bean.TestListData
import org.jetbrains.anko.startActivity

class CourseTestListsAdapter(private var flg: Int, list: List<TestListData.DataBean.ListBean>)   : BaseQuickAdapter<TestListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_test_course,list){
    override fun convert(helper: BaseViewHolder?, item: TestListData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_test_name,item?.title)
        GlideUtils.loadImage(mContext,item?.picurl,helper!!.getView<ImageView>(R.id.iv_test_img))
        val tvTestResult=helper.getView<TextView>(R.id.tv_test_result)
        val tvLock=helper.getView<TextView>(R.id.tv_locked)
        val tvTestGo=helper.getView<TextView>(R.id.tv_start_test)
        // Only the text changes; flg is a private var this class never reassigns, so every row
        // gets the same label.
        if(flg==2){
            tvTestGo.text=mContext.getString(R.string.fill_in)
        }
        // Status 1 shows the start button, 2 the score, 0 the lock; any other status leaves the
        // three views as a recycled row last had them.
        when(item?.status){
            1->{
                tvTestGo.visibility=View.VISIBLE
                tvLock.visibility=View.GONE
                tvTestResult.visibility=View.GONE
            }
            2->{
                tvTestGo.visibility=View.GONE
                tvLock.visibility=View.GONE
                tvTestResult.visibility=View.VISIBLE
                // The !! throws if a status-2 item has no user_score; a score of 80 shows
                // test_score's text followed by 80.
                tvTestResult.text=mContext.getString(R.string.test_score)+item?.user_score!!
            }
            0->{
                tvTestGo.visibility=View.GONE
                tvLock.visibility=View.VISIBLE
                tvTestResult.visibility=View.GONE
            }
        }
        val llCourseTestItem=helper.getView<LinearLayout>(R.id.ll_course_test_item)
        // A new listener is set on every bind, so a recycled row acts on its current item.
        llCourseTestItem.setOnClickListener {
            when(item?.status){
                1->{
                    if(flg==1){
                        mContext.startActivity<CourseTestActivity>("courseId" to  item?.id!!.toString())
                    }else{
                        mContext.startActivity<CoursePlanActivity>("courseId" to item?.id!!.toString())
                    }
                }
                2->{
                    if(flg==1){
                        mContext.startActivity<CourseTestResultActivity>("courseId" to  item?.id!!.toString(),"isBack" to true)
                    }else{
                        // When is_piyue is 1 the plan result screen opens; any other value reopens
                        // the plan screen with update set to 1.
                        if(item?.is_piyue==1){
                            mContext.startActivity<CoursePlanResultActivity>("courseId" to item?.id!!.toString())
                        }else{
                            mContext.startActivity<CoursePlanActivity>("courseId" to item?.id!!.toString(),"update" to 1)

                        }
                    }
                }
                0->{
                    // Locked items only show a short toast and open nothing.
                    ToastUtils.showShort("您还未解锁")
                }
            }
        }
    }
}
