/*
 * Binds official-message entries to item_official_msg rows. Title and time are set on every bind,
 * while content is set only when StringUtils reports it non-empty.
 */
package com.lc.reputation.adapter

import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.MessageCommonData

class OfficialMsgAdapter (list: List<MessageCommonData.DataBean.ListBean>) : BaseQuickAdapter<MessageCommonData.DataBean.ListBean, BaseViewHolder>(R.layout.item_official_msg, list){
    override fun convert(helper: BaseViewHolder?, item: MessageCommonData.DataBean.ListBean?) {
        helper?.setText(R.id.tv_msg_title,(item?.title))
        if(!StringUtils.isEmpty(item?.content)){
            helper?.setText(R.id.tv_msg_context,(item?.content))
        }
        helper?.setText(R.id.tv_creat_at_time,(item?.time))
    }
}
