/*
 * Binds each course entry of a student's course list to one row. A row has a title, a tutor line,
 * a start time, a recorded-video cover and a live-stream image, and one of three layouts is chosen
 * from is_lubo and live_addr. Four tap targets open the course detail, a live session, a test or a
 * plan screen. Each of them first passes through checkUserStatus, which checks a stored account
 * status and then the course's own status. The live tap also sends a learned-record request after
 * starting the token check.
 */
package com.lc.reputation.adapter

import android.app.Activity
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
import com.lc.reputation.activity.course.CoursePlanActivity
import com.lc.reputation.activity.course.CoursePlanResultActivity
import com.lc.reputation.activity.course.CourseTestActivity
import com.lc.reputation.activity.course.CourseTestResultActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CommonPresenter
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.singleClick
import com.lc.reputation.utils.live.PolyvUtils
import org.jetbrains.anko.startActivity

class LearnNewCourseAdapter(minorIconList: List<StudentCourseData.DataBean.List1Bean.KechengListBean>) :
    BaseQuickAdapter<StudentCourseData.DataBean.List1Bean.KechengListBean, BaseViewHolder>(R.layout.item_class_schedule, minorIconList) {
    private var mItemSize: Int = 0
    override fun convert(helper: BaseViewHolder?, item: StudentCourseData.DataBean.List1Bean.KechengListBean?) {
        helper?.setText(R.id.tv_class_name, item?.title)
        // The tutor line joins the tutor title and position with one space, so daoshi_title "A"
        // and zhiwei "B" give "导师：A B". An empty title still leaves the space, giving "导师： B".
        val sb = StringBuilder()
        sb.append("导师：")
        sb.append(if (StringUtils.isEmpty(item?.daoshi_title)) "" else item?.daoshi_title).append(" ")
        sb.append(if (StringUtils.isEmpty(item?.zhiwei)) "" else item?.zhiwei)
        helper?.setText(R.id.tv_class_context, sb)
        helper?.setText(R.id.tv_start_time, item?.time + "开始")
        // Every row of this adapter shows the new-course badge and hides the type label.
        val tvCourseNew = helper?.getView<TextView>(R.id.tv_course_new)
        tvCourseNew?.visibility = View.VISIBLE
        val tvCourseType = helper?.getView<TextView>(R.id.tv_course_type)
        tvCourseType?.visibility = View.GONE
        val ivCourseVideo: ImageView = helper!!.getView<ImageView>(R.id.iv_course_video)
        val parent = helper!!.getView<LinearLayout>(R.id.ll_parent)
        val onlive: FrameLayout = helper!!.getView<FrameLayout>(R.id.fl_onlive)
        val vCenter: View = helper!!.getView<View>(R.id.v_center)
        // Three layouts: is_lubo 0 hides the video cover and shows only the live frame at 180dp;
        // an empty live_addr hides the live frame and keeps the cover at 180dp; otherwise both
        // show side by side in a 90dp row. Each branch sets every visibility it relies on, because
        // recycled holders keep the previous item's state.
        if (item?.is_lubo == 0) {
            ivCourseVideo.visibility = View.GONE
            onlive.visibility = View.VISIBLE
            vCenter.visibility = View.GONE
            parent.layoutParams.height = DisplayUtils.dp2px(180f)
            onlive.layoutParams.height = DisplayUtils.dp2px(180f)
        } else if (StringUtils.isEmpty(item?.live_addr)) {
            onlive.visibility = View.GONE
            ivCourseVideo.visibility = View.VISIBLE
            vCenter.visibility = View.GONE
            parent.layoutParams.height = DisplayUtils.dp2px(180f)
            onlive.layoutParams.height = DisplayUtils.dp2px(180f)
        } else {
            onlive.visibility = View.VISIBLE
            vCenter.visibility = View.VISIBLE
            ivCourseVideo.visibility = View.VISIBLE
            parent.layoutParams.height = DisplayUtils.dp2px(90f)
            onlive.layoutParams.height = DisplayUtils.dp2px(90f)
        }
        // Both images use the same fallback drawable, so a missing live picture looks the same as
        // a missing cover.
        val ivOnline: ImageView = helper!!.getView(R.id.iv_online)
        GlideUtils.loadNormalImage(mContext, item?.live_picurl, ivOnline, R.mipmap.ic_course_live_bg)
        GlideUtils.loadNormalImage(mContext, item?.picurl, ivCourseVideo, R.mipmap.ic_course_live_bg)
        ivCourseVideo.singleClick(800) {
            if (checkUserStatus(item?.status)) {
                mContext.startActivity<MemberCourseDetailActivity>("id" to "${item?.id}")
            }
        }

        // The live tap needs a non-empty live_addr. mContext is cast to Activity for the token
        // check, so the list must be hosted where mContext is an Activity, or the cast throws
        // ClassCastException.
        ivOnline.singleClick(800) {
            if (checkUserStatus(item?.status)) {
                if (!StringUtils.isEmpty(item?.live_addr)) {
                    val polyvUtils = PolyvUtils()
                    polyvUtils.checkToken(item?.live_addr, null, mContext as Activity, "${item?.id}")
                    // item!! cannot throw here: reaching this line means checkUserStatus saw
                    // status "1", which a null item cannot supply.
                    CommonPresenter.setLearnedRequest("5", item!!.id, "")
                } else {
                    ToastUtils.showShort(mContext.getString(R.string.no_live))
                }
            }
        }

        val ivCourseTest = helper?.getView<ImageView>(R.id.iv_course_test)
        ivCourseTest?.singleClick(800) {
            if (checkUserStatus(item?.status)) {
                // With complete3 equal to 1 the result screen opens with isBack true. Any other
                // value, including null, opens the test screen instead.
                if (item?.complete3 == 1) {
                    mContext.startActivity<CourseTestResultActivity>("courseId" to "${item?.id}", "isBack" to true)
                } else {
                    mContext.startActivity<CourseTestActivity>("courseId" to "${item?.id}")
                }
            }
        }

        val ivCourseFangan = helper?.getView<ImageView>(R.id.iv_course_fangan)
        // The plan button routes the same way as the test button but is keyed on complete4, and it
        // uses a plain click listener rather than singleClick(800).
        ivCourseFangan?.setOnClickListener {
            if (checkUserStatus(item?.status)) {
                if (item?.complete4 == 1) {
                    mContext.startActivity<CoursePlanResultActivity>("courseId" to "${item?.id}")
                } else {
                    mContext.startActivity<CoursePlanActivity>("courseId" to "${item?.id}")
                }
            }
        }
    }

    /**
     * Runs two checks in a fixed order. A stored account status other than "2" (a missing value
     * reads as "0") opens OnlineActivity and returns false before the course is looked at. Only
     * then must the course status be exactly "1", or the course_un_lock message shows. A null
     * status fails this check, and true is returned only when both checks pass.
     */
    fun checkUserStatus(status: String?): Boolean {
        if (SPUtil.getString(ConstantHttp.STATUS, "0") != "2") {
            mContext.startActivity<OnlineActivity>()
            return false
        }
        if (status != "1") {
            ToastUtils.showShort(mContext.getString(R.string.course_un_lock))
            return false
        }
        return true
    }
}
