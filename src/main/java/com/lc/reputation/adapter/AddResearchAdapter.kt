/*
 * Binds each course entry into an item_class_schedule row, fills its texts and images, and picks
 * one of three image layouts from is_lubo and live_addr. A click on the course image opens
 * MemberCourseDetailActivity. Clicks on the test and plan images first go through checkUserStatus,
 * which compares the stored ConstantHttp.STATUS and the item's status. If that passes, they open a
 * result screen or an entry screen, chosen by complete3 or complete4. SPUtil is read at bind time
 * for tv_course_type and again at click time for the gate, so a status stored between the two
 * affects the click but not the row already shown.
 */
package com.lc.reputation.adapter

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
import com.lc.reputation.bean.AddResearchData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.singleClick
import org.jetbrains.anko.internals.AnkoInternals

/**
 *  desc   : 添加调研
 */
class AddResearchAdapter(minorIconList: List<AddResearchData.DataBean.ListBean>) :
    BaseQuickAdapter<AddResearchData.DataBean.ListBean, BaseViewHolder>(R.layout.item_class_schedule, minorIconList) {

    private var mItemSize: Int = 0

    override fun convert(helper: BaseViewHolder?, item: AddResearchData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_learn_title, item?.title)
        helper?.setText(R.id.tv_class_context, "导师：" + item?.zhiwei)
        helper?.setText(R.id.tv_start_time, item?.live_start_time)
        // tv_course_type is touched only when the stored status is "2". Otherwise the view keeps
        // the visibility that the layout or an earlier bind of this recycled row gave it.
        if (SPUtil.getString(ConstantHttp.STATUS, "0") == "2") {
            // Item status "1" hides tv_course_type. Any other value, null included, shows it.
            if ("1" == item?.status) {
                val tv_course_type = helper?.getView<TextView>(R.id.tv_course_type)
                tv_course_type?.visibility = View.GONE
            } else {
                val tv_course_type = helper?.getView<TextView>(R.id.tv_course_type)
                tv_course_type?.visibility = View.VISIBLE
            }
        }


        val imgeUrlLive = item?.live_picurl
        // From here the holder is taken as non-null, so the later calls on helper skip the safe
        // call.
        val iv_online = helper!!.getView<ImageView>(R.id.iv_online)
        // Both images are loaded on every bind, even when the branch below then hides the view
        // that receives them.
        GlideUtils.loadImage(mContext, imgeUrlLive, iv_online)
        val imgeUrl = item?.picurl
        val iv_course_video = helper!!.getView<ImageView>(R.id.iv_course_video)
        GlideUtils.loadImage(mContext, imgeUrl, iv_course_video)

        val ll_parent = helper.getView<LinearLayout>(R.id.ll_parent)
        // This is the same view as iv_course_video above, looked up again by id.
        val iv_course_video_local = helper.getView<ImageView>(R.id.iv_course_video)
        val fl_onlive_local = helper.getView<FrameLayout>(R.id.fl_onlive)
        val v_center = helper.getView<View>(R.id.v_center)

        //是否是录播
        if (item?.is_lubo == 0) {
            // Only is_lubo equal to 0 takes this branch, showing just fl_onlive at 180dp. A null
            // item or a null is_lubo is not 0 and goes to the else branch. Every branch sets all
            // three visibilities, so a recycled row never keeps the previous item's layout.
            iv_course_video_local.visibility = View.GONE
            fl_onlive_local.visibility = View.VISIBLE
            v_center.visibility = View.GONE
            ll_parent.layoutParams.height = DisplayUtils.dp2px(180f)
            fl_onlive_local.layoutParams.height = DisplayUtils.dp2px(180f)
        } else {
            //是否有直播地址
            if (StringUtils.isEmpty(item?.live_addr)) {
                // With no live address, only the course image shows at 180dp. fl_onlive still gets
                // its 180dp height while hidden, so it is ready if a later bind shows it.
                fl_onlive_local.visibility = View.GONE
                iv_course_video_local.visibility = View.VISIBLE
                v_center.visibility = View.GONE
                ll_parent.layoutParams.height = DisplayUtils.dp2px(180f)
                fl_onlive_local.layoutParams.height = DisplayUtils.dp2px(180f)
            } else {
                fl_onlive_local.visibility = View.VISIBLE
                v_center.visibility = View.VISIBLE
                iv_course_video_local.visibility = View.VISIBLE
                // With both live and recorded content, both show side by side in a 90dp row, with
                // v_center shown between them.
                ll_parent.layoutParams.height = DisplayUtils.dp2px(90f)
                fl_onlive_local.layoutParams.height = DisplayUtils.dp2px(90f)
            }
        }

        //课程
        val iv_course_vide = helper?.getView<ImageView>(R.id.iv_course_video)
        // The id is passed as a string extra "id". With a null item, item?.id.toString() yields
        // the text "null".
        iv_course_vide?.setOnClickListener {
            AnkoInternals.internalStartActivity(
                mContext, MemberCourseDetailActivity::class.java, arrayOf("id" to item?.id.toString())
            )
        }

        //直播
        val iv_live = helper?.getView<ImageView>(R.id.iv_online)
        iv_live?.setOnClickListener {
        }

        //测试
        helper?.getView<ImageView>(R.id.iv_course_test)?.singleClick(800L) {
            // The item captured by this bind is checked at click time. A false result means
            // checkUserStatus has already navigated or shown a toast, so nothing more happens
            // here.
            if (checkUserStatus(item?.status)) {
                //测试
                if ((item?.complete3 == 1)) {
                    // Only complete3 equal to 1 opens CourseTestResultActivity. Any other value,
                    // null included, opens CourseTestActivity. Both pass the id under "courseId".
                    AnkoInternals.internalStartActivity(
                        mContext,
                        CourseTestResultActivity::class.java,
                        arrayOf("courseId" to item?.id!!.toString())
                    )
                } else {
                    AnkoInternals.internalStartActivity(
                        mContext, CourseTestActivity::class.java, arrayOf("courseId" to item?.id.toString())
                    )
                }
            }
        }

        //方案
        val iv_course_fangan = helper?.getView<ImageView>(R.id.iv_course_fangan)
        // This is the same gate as for the test image, but through a plain click listener. Here
        // complete4 equal to 1 picks the plan result screen over the plan entry screen.
        iv_course_fangan?.setOnClickListener {
            if (checkUserStatus(item?.status)) {
                //方案
                if ((item?.complete4 == 1)) {
                    AnkoInternals.internalStartActivity(
                        mContext,
                        CoursePlanResultActivity::class.java,
                        arrayOf("courseId" to item?.id!!.toString())
                    )
                } else {
                    AnkoInternals.internalStartActivity(
                        mContext, CoursePlanActivity::class.java, arrayOf("courseId" to item?.id.toString())
                    )
                }
            }
        }
    }

    /**
     * Returns true only when the stored status is "2" and the item status is "1". A missing stored
     * status reads as "0", which opens OnlineActivity with no extras. For example, stored "2" with
     * item "0" shows the course_un_lock toast and returns false.
     */
    fun checkUserStatus(status: String?): Boolean {
        if (SPUtil.getString(ConstantHttp.STATUS, "0") != "2") {
            AnkoInternals.internalStartActivity(
                mContext, OnlineActivity::class.java, arrayOf()
            )
            return false
        } else if (status != "1") {
            ToastUtils.showShort(mContext.getString(R.string.course_un_lock))
            return false
        }

        return true
    }
}
