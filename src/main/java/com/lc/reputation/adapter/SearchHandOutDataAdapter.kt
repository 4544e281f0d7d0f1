/*
 * Binds handout search results into rows of item_search_handout and, on tap, opens a screen chosen
 * by the item's type. convert sets the title, optional content, a read-count line and a background
 * image; the click listener checks the saved token first and branches on type only when a token
 * exists.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.audio.ArticalActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.onlinepay.OnlineActivity
import com.lc.reputation.bean.SearchData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import org.jetbrains.anko.startActivity

class SearchHandOutDataAdapter(list: List<SearchData.DataBean.JiangyiBean>) : BaseQuickAdapter<SearchData.DataBean.JiangyiBean?, BaseViewHolder?>(
    R.layout.item_search_handout,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: SearchData.DataBean.JiangyiBean?) {
        helper?.setText(R.id.tv_handout_title, item?.title)
        if (!StringUtils.isEmpty(item?.content)) {
            helper?.setText(R.id.tv_handout_context, item?.content)
        }
        // The read line joins lanmu_title, people and the 人阅读 suffix with no separator, so "X" and
        // 12 give "X12人阅读"; a null field prints as "null".
        helper?.setText(R.id.tv_handout_read, "${item?.lanmu_title}${item?.people}人阅读")
        GlideUtils.loadBackgroundImage(
            mContext, item?.picurl,
            helper?.getView<View>(R.id.iv_handout_img) as ImageView
        )

        helper?.itemView!!.setOnClickListener {
            if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                // Types 1 and 2 both open ArticalActivity with fromType "1" and differ only in the
                // type extra, "2" or "7"; type 3 uses the same membership check as course rows,
                // and any other or null type does nothing on tap.
                when (item?.type) {
                    1 -> mContext.startActivity<ArticalActivity>(
                        "id" to item?.id!!.toString(),
                        "fromType" to "1",
                        "type" to "2"
                    )
                    2 -> mContext.startActivity<ArticalActivity>(
                        "id" to item?.id!!.toString(),
                        "fromType" to "1",
                        "type" to "7"
                    )
                    3 -> {
                        if ("2" == SPUtil.getString(ConstantHttp.STATUS, "0")) {
                            mContext.startActivity<MemberCourseDetailActivity>(
                                "id" to item?.id!!.toString()
                            )
                        } else {
                            mContext.startActivity<OnlineActivity>()
                        }
                    }
                }
            } else {
                // Without a token every type goes to login with fromPage 1.
                mContext.startActivity<LoginActivity>("fromPage" to 1)
            }
        }
    }
}
