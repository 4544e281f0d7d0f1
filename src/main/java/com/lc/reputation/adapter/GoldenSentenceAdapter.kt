/*
 * Binds each sentence item into a list row showing its jinju text. When isChecked is true, each
 * row also shows a check box that mirrors the item's isSelect flag, and taps on the row container
 * are registered as child clicks.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.GoldenSentenceData

/**
 * @Describe: 金句adapter
 */
class GoldenSentenceAdapter(var isChecked: Boolean, list: List<GoldenSentenceData.DataBean.ListBean>) : BaseQuickAdapter<GoldenSentenceData.DataBean.ListBean, BaseViewHolder>(R.layout.item_golden_sentence, list) {


    override fun convert(helper: BaseViewHolder?, item: GoldenSentenceData.DataBean.ListBean?) {
        var checkBox = helper?.getView<CheckBox>(R.id.cb_sentence)
        var rv: LinearLayout? = helper?.getView(R.id.ll_sentence)
        // In non-selection mode the check box is hidden and the row container gets no click
        // registration.
        if (!isChecked){
            checkBox?.visibility = View.GONE
        }else{
            helper?.addOnClickListener(R.id.ll_sentence)
            checkBox?.isChecked = item?.isSelect!!
        }
        helper?.setText(R.id.tv_sentence,item?.jinju)


    }


}
