/*
 * Fills each follow-message row from a FocusOnData list entry: nickname, time, a circular avatar,
 * and one of two follow labels chosen by is_like. Taps on either label are forwarded to the
 * BaseQuickAdapter child-click listener. Tapping the avatar opens PmineActivity with the entry's
 * id passed as a string extra named "id".
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.mine.PmineActivity
import com.lc.reputation.bean.FocusOnData

import org.jetbrains.anko.internals.AnkoInternals

class MsgFocusOnAdapter(list: List<FocusOnData.DataBean.ListBean>) : BaseQuickAdapter<FocusOnData.DataBean.ListBean, BaseViewHolder>(R.layout.item_msg_focuson, list) {
    override fun convert(helper: BaseViewHolder?, item: FocusOnData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_user_title,(item?.nickname))
        helper?.setText(R.id.tv_creat_at_time,(item?.time))
        val tvFollow=helper?.getView<TextView>(R.id.tv_follow)
        val tvUnfollow=helper?.getView<TextView>(R.id.tv_unfollow)
        // helper is unwrapped with !! here, so every later call assumes a non-null holder.
        GlideUtils.loadCircularCImage(mContext, item?.headimgurl,helper!!.getView(R.id.iv_user_img))
        // Exactly one label is visible at a time: is_like equal to 1 shows tv_follow, and any
        // other value, including a null item, shows tv_unfollow.
        if(item?.is_like==1){
            tvFollow!!.visibility=View.VISIBLE
            tvUnfollow!!.visibility=View.GONE
        }else{
            tvFollow!!.visibility=View.GONE
            tvUnfollow!!.visibility=View.VISIBLE
        }
        helper?.addOnClickListener(R.id.tv_follow)
        helper?.addOnClickListener(R.id.tv_unfollow)
        helper.getView<ImageView>(R.id.iv_user_img).setOnClickListener(
            object :View.OnClickListener{
                override fun onClick(this_click: View) {
                    // The extra is built with item?.id.toString(), so a null item or id sends the
                    // string "null" rather than failing.
                    AnkoInternals.internalStartActivity(mContext,
                        PmineActivity::class.java, arrayOf(Pair("id", item?.id.toString())))
                }

            }
        )

    }
}
