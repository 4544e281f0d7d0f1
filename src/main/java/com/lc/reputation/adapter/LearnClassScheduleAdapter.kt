/*
 * Binds each course entry into a schedule row and wires its tap targets. convert picks one of
 * three media layouts from is_lubo and live_addr, shows or hides the course-type label and divider
 * from the stored STATUS preference, and loads both images. Each tap handler first calls
 * checkUserStatus, which reads the same preference at tap time. Only a stored "2" together with
 * course status "1" lets the action run. A stored "2" with any other course status shows a
 * locked-course toast, and any other stored value opens OnlineActivity instead.
 */
package com.lc.reputation.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.course.CourseTestActivity
import com.lc.reputation.activity.course.CourseTestResultActivity
import com.lc.reputation.activity.course.CoursePlanActivity
import com.lc.reputation.activity.course.CoursePlanResultActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CommonPresenter
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.live.PolyvUtils
import com.lc.reputation.utils.singleClick

import org.jetbrains.anko.startActivity

class LearnClassScheduleAdapter(minorIconList:List<StudentCourseData.DataBean.List1Bean.KechengListBean>) :
        BaseQuickAdapter<StudentCourseData.DataBean.List1Bean.KechengListBean,BaseViewHolder>(R.layout.item_class_schedule,minorIconList) {

    override fun convert(helper: BaseViewHolder?, item: StudentCourseData.DataBean.List1Bean.KechengListBean?) {
        helper?.setText(R.id.tv_class_name,item?.title)
        val builder = StringBuilder()
        // Produces "导师：" followed by daoshi_title, a space and zhiwei. Any part that
        // StringUtils.isEmpty reports empty is replaced by an empty string, so with both missing
        // the text is the label plus one space.
        builder.append("导师：")
                .append(if (StringUtils.isEmpty(item?.daoshi_title))"" else item?.daoshi_title).append(" ")
                .append(if (!StringUtils.isEmpty(item?.zhiwei)) item?.zhiwei else "" )

        helper?.setText(R.id.tv_class_context,builder)
        helper?.setText(R.id.tv_start_time,item?.live_start_time)
        // The non-null assertion throws if the holder is null, and every later step uses helper
        // without safe calls.
        var llParent = helper!!.getView<LinearLayout>(R.id.ll_parent) as LinearLayout
        var ivCourseVideo = helper.getView<ImageView>(R.id.iv_course_video) as ImageView
        var flOnlive = helper.getView<FrameLayout>(R.id.fl_onlive) as FrameLayout
        var vCenter = helper.getView<View>(R.id.v_center)

        // Every branch sets all three visibilities and both heights because rows are recycled. A
        // reused row must not keep the layout of its previous item. is_lubo 0 shows only the live
        // frame at 180dp. Otherwise, an empty live_addr shows only the video image at 180dp, and a
        // non-empty one shows both with the centre spacer at 90dp each. A null item fails the == 0
        // test and takes the else path.
        if(item?.is_lubo == 0){
            ivCourseVideo.visibility = View.GONE
            flOnlive.visibility = View.VISIBLE
            vCenter.visibility = View.GONE
            llParent.layoutParams.height = DisplayUtils.dp2px(180f)
            flOnlive.layoutParams.height = DisplayUtils.dp2px(180f)
        }else{
            if (StringUtils.isEmpty(item?.live_addr)){
                flOnlive.visibility = View.GONE
                ivCourseVideo.visibility = View.VISIBLE
                vCenter.visibility = View.GONE
                llParent.layoutParams.height = DisplayUtils.dp2px(180f)
                flOnlive.layoutParams.height = DisplayUtils.dp2px(180f)
            }else{
                flOnlive.visibility = View.VISIBLE
                vCenter.visibility = View.VISIBLE
                ivCourseVideo.visibility = View.VISIBLE
                llParent.layoutParams.height = DisplayUtils.dp2px(90f)
                flOnlive.layoutParams.height = DisplayUtils.dp2px(90f)
            }
        }

        //判断课程状态
        val status = SPUtil.getString(ConstantHttp.STATUS, "0");
        // For a stored "2", the label is hidden only for course status "1", and the divider is
        // always hidden.
        if (status == "2") {
             if ("1" == item?.status) {
                helper.getView<TextView>(R.id.tv_course_type)?.visibility = View.GONE
            } else {
                 helper.getView<TextView>(R.id.tv_course_type)?.visibility = View.VISIBLE
             }

            helper.getView<View>(R.id.line_learn)?.visibility = View.GONE
         } else {
             helper.getView<TextView>(R.id.tv_course_type)?.visibility = View.VISIBLE
            helper.getView<View>(R.id.line_learn)?.visibility = View.VISIBLE

        }
        var ivOnline=helper.getView<ImageView>(R.id.iv_online)
        GlideUtils.loadNormalImage(mContext, item?.live_picurl, ivOnline, R.mipmap.ic_course_live_bg)
        GlideUtils.loadNormalImage(mContext, item?.picurl, ivCourseVideo, R.mipmap.ic_course_live_bg)

        //点击录播视频事件
        ivCourseVideo?.singleClick(800) {
            if (checkUserStatus(item?.status))mContext.startActivity<MemberCourseDetailActivity>("id" to item?.id.toString())

        }
        //点击直播事件
        ivOnline?.singleClick(800) {
            if (checkUserStatus(item?.status)){
                if (item!=null && !StringUtils.isEmpty(item.live_addr)){
                    // The cast requires the adapter's context to be an Activity. The learned
                    // request is sent right after checkToken is called, using the same course id.
                    PolyvUtils().checkToken(item.live_addr,null,mContext as Activity,item.id.toString())
                    CommonPresenter.setLearnedRequest("5", item.id, "")

                }else{
                    ToastUtils.showShort(mContext.getString(R.string.no_live))

                }
            }
        }

        //考试事件
        helper.getView<ImageView>(R.id.iv_course_test)?.singleClick(800) {
            if (checkUserStatus(item?.status)){
                // An entry with complete3 == 1 opens the result screen with isBack true. Otherwise
                // it, or a null item, opens the test screen.
                if (item != null && item?.complete3 == 1){
                    mContext.startActivity<CourseTestResultActivity>("courseId" to (item?.id.toString()),"isBack" to true)
                }else{
                    mContext.startActivity<CourseTestActivity>("courseId" to item?.id.toString())
                }
            }
        }

        //学习方案事件
        helper.getView<ImageView>(R.id.iv_course_fangan)?.setOnClickListener {
            if (checkUserStatus(item?.status)){
                // complete4 == 1 with is_piyue == 1 opens the plan result. complete4 == 1 without
                // is_piyue opens the plan editor with the Int extra update = 1, built through a
                // plain Intent. Anything else opens the editor without that extra.
                if (item != null && item?.complete4 == 1){
                    if (item?.is_piyue == 1){
                        mContext.startActivity<CoursePlanResultActivity>("courseId" to (item?.id.toString()))
                    }else{
                        mContext.startActivity(Intent(mContext, CoursePlanActivity::class.java).putExtra("courseId", item?.id.toString()).putExtra("update",1))
                    }
                }else{
                    mContext.startActivity<CoursePlanActivity>("courseId" to item?.id.toString())
                }
            }
        }

    }

    /**
     * Returns true only when the action may proceed. Both false paths have a side effect: a toast,
     * or starting OnlineActivity. Because the preference is read on every call, a status change
     * applies at the next tap without rebinding.
     */
    private fun checkUserStatus(status : String?) : Boolean{
        //判断用户状态
        val userStatus = SPUtil.getString(ConstantHttp.STATUS, "0");
        var isClick = true;
        when(userStatus){
            "2" ->{
                when(status){
                    "1" ->{
                        isClick = true
                    }
                    else -> {
                        isClick = false
                        ToastUtils.showShort(mContext.getString(R.string.course_un_lock))
                    }
                }
            }
            else -> {
                isClick = false
                mContext.startActivity<OnlineActivity>()
            }
        }
        return isClick
    }

    private var mItemSize: Int = 0
}
