/*
 * Binds a mixed list of learning-page modules, where each LearnListInfo entry's itemType picks
 * both its row layout (registered in init) and its binding branch in convert. The base adapter
 * calls convert for each visible row with a recycled BaseViewHolder, so each branch writes text,
 * visibility and listeners onto views that may still hold an earlier row's state. Several branches
 * host a nested RecyclerView and build and bind a child adapter from one of the entry's lists.
 * Some click handlers first check the stored login token, then open detail, appointment, audio or
 * web screens through Anko's startActivity, passing ids as extras.
 */
package com.lc.reputation.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.bean.LearnListInfo
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.CommonWebActivity
import com.lc.reputation.activity.audio.AudioActivity
import com.lc.reputation.activity.book.BookDetialActivity
import com.lc.reputation.activity.course.AddResearchActivity
import com.lc.reputation.activity.course.CourseAppointmentActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.live.PolyvUtils
import com.lc.reputation.utils.singleClick
import com.lc.reputation.view.CarouselView
import com.stx.xhb.androidx.XBanner

import org.jetbrains.anko.startActivity

/**
 * Entries of the given list are shown in list order, and each entry's itemType decides which
 * layout and which branch of convert it gets.
 */
class LearnAdapter(list: MutableList<LearnListInfo>) : BaseMultiItemQuickAdapter<LearnListInfo, BaseViewHolder>(list) {
    init {
        //添加不同的Type的Layout
        addItemType(LearnListInfo.MESSAGE_LIST, R.layout.item_viewswitcher_ad)
        addItemType(LearnListInfo.CLASS_CARD, R.layout.item_learn_card)
        // STUDENT_FEEDBACK, CLASS_LIST_SCHEDULE, NEW_CLASS and ALL_CLASS all inflate
        // item_feedback_list. They differ only in the title and the nested adapter that convert
        // puts into it.
        addItemType(LearnListInfo.STUDENT_FEEDBACK, R.layout.item_feedback_list)
        addItemType(LearnListInfo.OPPEN_COURSE, R.layout.item_open_class)
        addItemType(LearnListInfo.CLASS_LIST_SCHEDULE, R.layout.item_feedback_list)
        addItemType(LearnListInfo.HEARD_TYPE, R.layout.item_course_heard)
        addItemType(LearnListInfo.AUDIO_REVIEW, R.layout.item_audio_review)
        addItemType(LearnListInfo.NEW_CLASS, R.layout.item_feedback_list)
        addItemType(LearnListInfo.ALL_CLASS, R.layout.item_feedback_list)

        //给每个布局占多少位设置setSpanSizeLookup，知道Type判断占位使用
        setSpanSizeLookup { _, i ->
            when (getDefItemViewType(i)) {
                // Every registered type returns 6, and only an unregistered type falls through to
                // 3. So in a grid of 6 spans each module fills a whole row, while two 3-span
                // entries would share one.
                LearnListInfo.MESSAGE_LIST -> {
                    6
                }
                LearnListInfo.CLASS_CARD -> {
                    6
                }
                LearnListInfo.STUDENT_FEEDBACK -> {
                    6
                }
                LearnListInfo.OPPEN_COURSE -> {
                    6
                }
                LearnListInfo.CLASS_LIST_SCHEDULE -> {
                    6
                }
                LearnListInfo.AUDIO_REVIEW -> {
                    6
                }
                LearnListInfo.HEARD_TYPE -> {
                    6
                }
                LearnListInfo.NEW_CLASS -> {
                    6
                }
                LearnListInfo.ALL_CLASS -> {
                    6
                }
                else -> 3
            }
        }
    }


    /**
     * Runs once per bind of a visible row. Each branch sets up its views from the item's own bean
     * fields. Because holders are recycled, any view a branch leaves untouched keeps whatever an
     * earlier row put there.
     */
    override fun convert(helper: BaseViewHolder?, item: LearnListInfo?) {
        // Both parameters are nullable in the base signature, so a null holder or item binds
        // nothing.
        if (helper == null || item == null) return
        //这就是为什么在MultiItemEntity接口设置那个type的原因，通过type来区分Item类型
        when (item.itemType) {
            LearnListInfo.MESSAGE_LIST -> {
                //滚动消息
                val marqueeText = helper.getView<CarouselView>(R.id.carouseV_msg)
                // This runs on every bind, so a recycled holder gets one more item_race_lamp view
                // added each time this row is bound again.
                marqueeText.addView(R.layout.item_race_lamp)
                // tipBean is cast to a nullable ArrayList, so a tip list of any other list type
                // throws ClassCastException here. The second argument is 5 * 1000 = 5000.
                marqueeText.upDataListAndView(item.tipBean as ArrayList<StudentCourseData.DataBean.List1Bean.TipBean>?, 5 * 1000)
                marqueeText.startLooping()

            }
            LearnListInfo.CLASS_CARD -> {
                //听课
                helper.setText(R.id.tv_learn_title, item.tingkeBean?.tingke_data?.title)
                helper.setText(R.id.tv_learn_date, item.tingkeBean?.tingke_data?.time)
                val tvRoom = helper.getView<TextView>(R.id.tv_inlive_room)

                val tvLiveFinish = helper.getView<TextView>(R.id.tv_live_finish)
                // Only is_end == 0 shows the room button. When tingkeBean is null, null == 0 is
                // false, so the row shows the finished label instead.
                if (item.tingkeBean?.is_end == 0) {
                    tvRoom.visibility = View.VISIBLE
                    tvLiveFinish.visibility = View.GONE
                    tvRoom.singleClick(800) {
                        if (!StringUtils.isEmpty(item.tingkeBean?.live_addr)) {
                            // mContext is cast to Activity, so this adapter must be built with an
                            // Activity context or the click throws. The lesson id goes in as a
                            // string built from tingke_data.id.
                            PolyvUtils().checkToken(
                                item.tingkeBean?.live_addr,
                                null,
                                mContext as Activity,
                                "${item.tingkeBean?.tingke_data?.id}"
                            )

                        } else {
                            // An empty or null live_addr opens nothing and only shows a toast.
                            ToastUtils.showShort("暂无课程")
                        }
                    }
                } else {
                    tvRoom.visibility = View.GONE
                    tvLiveFinish.visibility = View.VISIBLE
                }


            }

            // When openClassBean is null, the whole branch is skipped and the recycled views keep
            // their previous text and image.
            LearnListInfo.OPPEN_COURSE -> {
                //公开课
                if (item.openClassBean != null) {
                    helper.setText(R.id.tv_course_title, item.openClassBean?.title)
                    // if_yuyue == 0 shows class_un_join, and any other value shows class_joined.
                    // The !! relies on the null check just above.
                    helper.setText(
                        R.id.tv_course_context,
                        if (item.openClassBean!!.if_yuyue == 0) mContext.getString(R.string.class_un_join) else mContext.getString(
                            R.string.class_joined
                        )
                    )


                    helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE

                    helper.getView<TextView>(R.id.tv_modular_time).visibility = View.VISIBLE
                    if (!StringUtils.isEmpty(item.openClassBean?.time)) {
                        // time is split on single spaces. A value "A B" gives ["A", "B"]: "B" goes
                        // to tv_modular_time, and "A" is appended to the open-class title string.
                        // With "A B C" only the first two parts are used. A value with no space
                        // gives one part, so neither view is set.
                        val splitArr = item.openClassBean?.time?.split(" ")
                        if (!splitArr.isNullOrEmpty() && splitArr.size > 1) {
                            helper.setText(R.id.tv_modular_time, splitArr[1])
                            helper.setText(
                                R.id.tv_modular_title,
                                mContext.getString(R.string.modular_title_open_class) + splitArr[0]
                            )
                        }
                    }




                    val iv_course_img = helper.getView<ImageView>(R.id.iv_course_img)
                    GlideUtils.loadImage(
                        mContext,
                        item.openClassBean?.daoshi_headimgurl,
                        iv_course_img
                    )


                    // The id is captured as a string at bind time, so a click sends the id of the
                    // bean bound here.
                    val id = "${item.openClassBean?.id}"
                    val rl_open_class = helper.getView<RelativeLayout>(R.id.rl_open_class)
                    rl_open_class.singleClick(800) {
                        // An empty stored token means not logged in, so the click goes to
                        // LoginActivity instead of the appointment screen.
                        if (StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                            mContext.startActivity<LoginActivity>()
                        } else {
                            // is_end == 1 only shows the is_appointment toast. Any other value,
                            // including null, opens CourseAppointmentActivity with the id.
                            if (item.openClassBean?.is_end == 1) {
                                ToastUtils.showShort(mContext.getString(R.string.is_appointment))
                            } else {
                                mContext.startActivity<CourseAppointmentActivity>(
                                    "id" to id
                                )
                            }

                        }
                    }
                }
            }

            // Shows the schedule as a vertical nested list inside the shared item_feedback_list
            // layout.
            LearnListInfo.CLASS_LIST_SCHEDULE -> {
                //课程表
                helper.setText(
                    R.id.tv_modular_title,
                    mContext.getString(R.string.modular_title_schedule)
                )
                helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE
                val rv_feedback_list = helper.getView<RecyclerView>(R.id.rv_feedback_list)

                if (rv_feedback_list.adapter != null && rv_feedback_list.adapter is HomeIconAdapter) {
                    (rv_feedback_list.adapter as LearnClassScheduleAdapter).setNewData(item.kechengScheduleBean)
                } else {

                    // kechengScheduleBean must be non-null here because of the !!. The new adapter
                    // gets a vertical layout manager and is then attached to the nested
                    // RecyclerView.
                    val mAdapter = LearnClassScheduleAdapter(item.kechengScheduleBean!!)
                    rv_feedback_list.layoutManager =
                        LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
                    mAdapter.bindToRecyclerView(rv_feedback_list)
                }
            }

            // Same shared layout as the schedule, but the nested list scrolls horizontally and
            // uses LearnFeedBackAdapter.
            LearnListInfo.STUDENT_FEEDBACK -> {
                //课程回顾
                helper.setText(
                    R.id.tv_modular_title,
                    mContext.getString(R.string.modular_title_feedback)
                )
                helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE
                val rv_feedback_list = helper.getView<RecyclerView>(R.id.rv_feedback_list)

                if (rv_feedback_list.adapter != null && rv_feedback_list.adapter is HomeIconAdapter) {
                    (rv_feedback_list.adapter as LearnFeedBackAdapter).setNewData(item.feedbackBean)
                } else {

                    // feedbackBean must be non-null here because of the !!.
                    val mAdapter = LearnFeedBackAdapter(item.feedbackBean!!)
                    rv_feedback_list.layoutManager =
                        LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false)
                    mAdapter.bindToRecyclerView(rv_feedback_list)
                }
            }
            LearnListInfo.AUDIO_REVIEW -> {
                //音频回顾
                helper.setText(R.id.tv_race_user_name, item.yinpinBean?.get(0)?.title)
                val ll_coure_audio = helper.getView<LinearLayout>(R.id.ll_coure_audio)
                // The click reads yinpinBean again when it fires and opens AudioActivity with that
                // first entry's id and type "class".
                ll_coure_audio.setOnClickListener {

                    mContext.startActivity<AudioActivity>(
                        "id" to "${item.yinpinBean?.get(0)?.id}",
                        "type" to "class"
                    )
                }
                // A TextView must be selected for marquee ellipsizing to scroll, so the title is
                // marked selected after its text is set.
                helper.getView<TextView>(R.id.tv_race_user_name).isSelected = true
            }


            LearnListInfo.HEARD_TYPE -> {
                //课程研读
                helper.setText(
                    R.id.tv_modular_title,
                    mContext.getString(R.string.modular_title_research)
                )
                helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE
                val rv_research_list = helper.getView<RecyclerView>(R.id.rv_research_list)

                if (rv_research_list.adapter != null && rv_research_list.adapter is HomeIconAdapter) {
                    (rv_research_list.adapter as ResearchIconAdapter).setNewData(item.kechengTypeBean)
                } else {

                    // kechengTypeBean must be non-null here because of the !!. Categories are laid
                    // out as a vertical grid of 4 columns.
                    val mAdapter = ResearchIconAdapter(item.kechengTypeBean!!)
                    val manager = GridLayoutManager(mContext, 4)
                    manager.orientation = OrientationHelper.VERTICAL
                    rv_research_list.layoutManager = manager
                    mAdapter.bindToRecyclerView(rv_research_list)
                }


                (rv_research_list.adapter as ResearchIconAdapter).setOnItemChildClickListener { _, _, position ->
                    val tabList = mutableListOf<String>()
                    val tabIdList = mutableListOf<String>()
                    // Titles and ids are collected in the same order as kechengTypeBean, so the
                    // clicked position indexes the same category in id, tablist and tabIdlist. For
                    // example, a click at position 2 sends the third entry's id, both full lists
                    // and position 2.
                    item.kechengTypeBean?.forEach {
                        tabList.add(it.title)
                        tabIdList.add("${it.id}")
                    }
                    mContext.startActivity<AddResearchActivity>(
                        "id" to "${item.kechengTypeBean?.get(position)?.id}",
                        "tablist" to tabList,
                        "tabIdlist" to tabIdList,
                        "position" to position
                    )
                }

                val mXBanner = helper.getView<XBanner>(R.id.xbanner)
                //设置广告图片地址、标题
                val bannerBean = item?.bannerBean
                // With a null bannerBean, the banner gets no data, image loader or click listener
                // on this bind.
                if (bannerBean != null) {
                    mXBanner.setShowIndicatorOnlyOne(false)
                    mXBanner.setBannerData(bannerBean)
                    //加载广告图片
                    mXBanner.loadImage(XBanner.XBannerAdapter { _, model, view, _ ->
                        val tvBanner = model as StudentCourseData.DataBean.List2Bean.BannerBean
                        // The loader treats every banner page view as an ImageView and each model
                        // as a BannerBean, and scales the picture with FIT_CENTER.
                        val img = view as ImageView
                        img.scaleType = ImageView.ScaleType.FIT_CENTER
                        GlideUtils.loadImage(mContext, tvBanner.picurl, img)
                    })

                    //设置广告栏点击事件监听
                    mXBanner.setOnItemClickListener(XBanner.OnItemClickListener { _, _, _, position ->

                        if (StringUtils.isEmpty(
                                SPUtil.getString(
                                    ConstantHttp.TOKEN,
                                    ""
                                )
                            )
                        ) {
                            mContext.startActivity<LoginActivity>()
                        } else {
                            // A null entry at the clicked position throws NullPointerException
                            // instead of opening anything.
                            val banner: StudentCourseData.DataBean.List2Bean.BannerBean =
                                bannerBean[position]
                                    ?: throw NullPointerException()


                            // type 0 does nothing, 1 opens course detail with kecheng_id, and 2
                            // opens book detail with book_id. Any other type opens a web page, but
                            // only when linkurl is non-empty.
                            when (banner.type) {
                                0 -> {}

                                1 -> mContext.startActivity<MemberCourseDetailActivity>(
                                    "id" to banner.kecheng_id
                                )


                                2 -> mContext.startActivity<BookDetialActivity>(
                                    "id" to banner.book_id
                                )

                                else -> {
                                    if (!StringUtils.isEmpty(banner.linkurl)) {
                                        // The page title is read again from item.bannerBean at the
                                        // same position, so it names the same entry as banner.
                                        mContext.startActivity<CommonWebActivity>(
                                            "title" to "${item?.bannerBean?.get(
                                                position
                                            )?.title}",
                                            "url" to banner.linkurl
                                        )
                                    }
                                }
                            }

                        }
                    })

                }
            }

            // Lists every course with the same vertical LearnClassScheduleAdapter as the schedule,
            // but fed from kechengListBean.
            LearnListInfo.ALL_CLASS -> {
                //所有课程
                helper.setText(
                    R.id.tv_modular_title,
                    mContext.getString(R.string.modular_title_all_course)
                )
                helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE
                val rv_feedback_list = helper.getView<RecyclerView>(R.id.rv_feedback_list)


                if (rv_feedback_list.adapter != null && rv_feedback_list.adapter is HomeIconAdapter) {
                    (rv_feedback_list.adapter as LearnClassScheduleAdapter).setNewData(item.kechengListBean)
                } else {

                    // kechengListBean must be non-null here because of the !!.
                    val mAdapter = LearnClassScheduleAdapter(item.kechengListBean!!)
                    rv_feedback_list.layoutManager =
                        LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
                    mAdapter.bindToRecyclerView(rv_feedback_list)
                }
            }

            LearnListInfo.NEW_CLASS -> {
                //新课程
                helper.setText(
                    R.id.tv_modular_title,
                    mContext.getString(R.string.modular_title_new_course)
                )
                helper.getView<ImageView>(R.id.iv_more).visibility = View.GONE
                val rv_feedback_list = helper.getView<RecyclerView>(R.id.rv_feedback_list)
                // The list starts empty on every bind. It is filled only in the else branch below.
                val list = mutableListOf<StudentCourseData.DataBean.List1Bean.KechengListBean>()

                if (rv_feedback_list.adapter != null && rv_feedback_list.adapter is HomeIconAdapter) {
                    (rv_feedback_list.adapter as LearnNewCourseAdapter).setNewData(list)
                } else {
                    // The list gets newKechengBean only when it is non-null, so the new adapter
                    // shows either one course or none.
                    if (item.newKechengBean != null) {
                        list.add(item.newKechengBean!!)
                    }

                    val mAdapter = LearnNewCourseAdapter(list)
                    rv_feedback_list.layoutManager =
                        LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
                    mAdapter.bindToRecyclerView(rv_feedback_list)
                }
            }

            else -> {

            }
        }
    }


}
