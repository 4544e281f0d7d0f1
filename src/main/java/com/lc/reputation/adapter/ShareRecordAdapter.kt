/*
 * Binds invitation record rows into item_share_users with a nickname, create_time and a round
 * avatar, and sets no click handling. The time goes through a string template, so a null value
 * shows as "null", and the avatar is loaded only when headimgurl is non-empty.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.ImageView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.InvitationRecordData

class ShareRecordAdapter(list: List<InvitationRecordData.DataBean.ListBean>) :
    BaseQuickAdapter<InvitationRecordData.DataBean.ListBean?, BaseViewHolder?>(
        R.layout.item_share_users,
        list
    ) {

    override fun convert(helper: BaseViewHolder?, item: InvitationRecordData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_share_user_name, item?.nickname)
        helper?.setText(R.id.tv_update_time, "${item?.create_time}")
        if (!StringUtils.isEmpty(item?.headimgurl)) {
            GlideUtils.loadCircularCImage(
                mContext, item?.headimgurl,
                helper?.getView<View>(R.id.iv_share_user_img) as ImageView
            )
        }
    }
}
