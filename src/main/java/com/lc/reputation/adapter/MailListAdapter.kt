/*
 * Binds contact entries to one item layout: a circular avatar that opens the contact's profile on
 * tap, the name, and an organisation line built from company and position.
 */
package com.lc.reputation.adapter

import android.widget.ImageView
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.mine.PmineActivity
import com.lc.reputation.bean.MailListData
import org.jetbrains.anko.startActivity

class MailListAdapter(data: List<MailListData.DataBean.ListBean>) :
    BaseMultiItemQuickAdapter<MailListData.DataBean.ListBean, BaseViewHolder>(data) {
    init {
        // Only item type 0 is registered, so every entry is expected to report type 0 to get the
        // item_mail layout.
        addItemType(0, R.layout.item_mail)
    }

    override fun convert(helper: BaseViewHolder?, item: MailListData.DataBean.ListBean?) {
        helper?.getView<ImageView>(R.id.iv_mail_avatar)?.setOnClickListener {
            mContext.startActivity<PmineActivity>("id" to "${item?.id}")
        }
        helper?.setText(R.id.tv_mail_name, item?.name)

        val company = if (StringUtils.isEmpty(item?.company)) "" else item?.company
        val zhiwei = if (StringUtils.isEmpty(item?.zhiwu_str)) "" else item?.zhiwu_str
        // Empty parts become "" but the separating space stays, so company "X" with no position
        // gives "X ".
        helper?.setText(R.id.tv_mail_org, "$company $zhiwei")

        val url = item?.headimgurl
        GlideUtils.loadCircularCImage(mContext, url, helper?.getView<ImageView>(R.id.iv_mail_avatar) as ImageView)
    }
}
