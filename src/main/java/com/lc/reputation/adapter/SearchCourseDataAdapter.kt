/*
 * Binds course search results into rows of item_search_course and routes a tap on a row by login
 * and membership state. convert fills the title, a tutor line and a background image, then sets a
 * click listener that reads the saved token and status from SPUtil at tap time, so changes made
 * after binding still count.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.SearchData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import org.jetbrains.anko.startActivity

class SearchCourseDataAdapter(list: List<SearchData.DataBean.KechengBean>) : BaseQuickAdapter<SearchData.DataBean.KechengBean?, BaseViewHolder?>(
    R.layout.item_search_course,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: SearchData.DataBean.KechengBean?) {
        helper?.setText(R.id.tv_course_title, item?.title)
        val builder = StringBuilder()
        // The line is the R.string.tutor label, a colon and daoshi; an empty or null daoshi leaves
        // just the label followed by ": ".
        builder.append(mContext.getString(R.string.tutor)).append(": ")
            .append(if (StringUtils.isEmpty(item?.daoshi)) "" else item?.daoshi)
        // The tutor line is written only when the title is non-empty; daoshi being empty does not
        // stop it.
        if (!StringUtils.isEmpty(item?.title)) {
            helper?.setText(R.id.tv_course_context, builder)
        }

        GlideUtils.loadBackgroundImage(
            mContext, item?.picurl,
            helper?.getView<View>(R.id.iv_course_img) as ImageView
        )

        helper?.itemView!!.setOnClickListener {
            if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                // Status defaults to "0" when nothing is saved, so only a stored "2" opens the
                // course detail; any other value sends the user to OnlineActivity.
                if ("2" == SPUtil.getString(ConstantHttp.STATUS, "0")) {
                    mContext.startActivity<MemberCourseDetailActivity>(
                        "id" to item?.id.toString()
                    )
                } else {
                    mContext.startActivity<OnlineActivity>()
                }
            } else {
                mContext.startActivity<LoginActivity>("fromPage" to 1)
            }
        }
    }
}
