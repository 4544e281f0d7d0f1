package com.lc.reputation.adapter

import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.rank.LiveEvaluateData

class LiveEvaAdapter(list: List<LiveEvaluateData.ListBean>) :
    BaseQuickAdapter<LiveEvaluateData.ListBean, BaseViewHolder>(R.layout.item_evaluate_live, list) {
    override fun convert(helper: BaseViewHolder?, item: LiveEvaluateData.ListBean?) {
        val sb = StringBuilder()
        // A null x or c appends "null", e.g. "null.null".
        sb.append(item?.x)
        sb.append(".")
        sb.append(item?.c)
        helper?.setText(R.id.tv_eva_title, sb)
        val rbEva = helper?.getView<RatingBar>(R.id.rb_eva)
        // The chosen rating is written straight into the item as a string, e.g. 3.5 becomes "3.5".
        // The bar's rating is restored from answer on each bind before the listener is set.
        rbEva?.onRatingBarChangeListener = null
        rbEva?.rating = item?.answer?.toFloatOrNull() ?: 0f
        rbEva?.setOnRatingBarChangeListener { ratingBar, fl, b ->
            item?.answer = fl.toString()
        }
    }
}
