/*
 * Binds user search results into rows of item_search_users showing a name, a round avatar and one
 * of two follow labels. convert picks the label from is_like, hides both labels on the signed-in
 * user's own row, and makes the avatar open that user's page. Taps on the labels are only
 * registered as child clicks, for the adapter's item-child click listener to handle.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.mine.PmineActivity
import com.lc.reputation.bean.SearchData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import org.jetbrains.anko.startActivity

class SearchUserDataAdapter(list: List<SearchData.DataBean.UserBean>) : BaseQuickAdapter<SearchData.DataBean.UserBean?, BaseViewHolder?>(
    R.layout.item_search_users,
    list
) {
    override fun convert(helper: BaseViewHolder?, item: SearchData.DataBean.UserBean?) {
        helper?.setText(R.id.tv_search_user_name, item?.nickname)
        // With an empty headimgurl no image is loaded into the avatar view.
        if (!StringUtils.isEmpty(item?.headimgurl)) {
            GlideUtils.loadCircularCImage(
                mContext, item?.headimgurl,
                helper?.getView<View>(R.id.iv_search_user_img) as ImageView
            )
        }

        val tvFollow = helper?.getView<TextView>(R.id.tv_follow)
        val tvUnfollow = helper?.getView<TextView>(R.id.tv_unfollow)
        // Exactly one label shows: tv_follow when is_like is "1", and tv_unfollow for any other
        // value, null included.
        if (item?.is_like == "1") {
            tvFollow!!.visibility = View.VISIBLE
            tvUnfollow!!.visibility = View.GONE
        } else {
            tvFollow!!.visibility = View.GONE
            tvUnfollow!!.visibility = View.VISIBLE
        }

        //自己
        if ("${item?.id}" == SPUtil.getString(ConstantHttp.ID, "")) {
            // This runs after the is_like branch so it overrides it; the check compares the id's
            // string form with the stored ID, and a null id becomes "null".
            tvFollow.visibility = View.GONE
            tvUnfollow.visibility = View.GONE
        }

        // A tap on the picture opens the user's page, or the login screen when there is no token.
        helper?.getView<ImageView>(R.id.iv_search_user_img)!!.setOnClickListener {
            // The plain "token" key defaults to "0", so a missing token also counts as logged out;
            // login opens here without a fromPage extra.
            if (SPUtil.getString(
                    "token",
                    "0"
                ).equals("0")
            ) {
                mContext.startActivity<LoginActivity>()
            } else {
                mContext.startActivity<PmineActivity>("id" to item?.id.toString())
            }
        }

        helper?.addOnClickListener(R.id.tv_follow)
        helper?.addOnClickListener(R.id.tv_unfollow)
    }
}
