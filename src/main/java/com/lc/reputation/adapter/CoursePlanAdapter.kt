package com.lc.reputation.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.CoursePlanData

/**
 *  desc   : 方案答案
 */
class CoursePlanAdapter(list: List<CoursePlanData.DataBean.InfoBean.OptionStrBean>) :
    BaseQuickAdapter<CoursePlanData.DataBean.InfoBean.OptionStrBean, BaseViewHolder>(R.layout.item_course_plan, list) {
    override fun convert(helper: BaseViewHolder?, item: CoursePlanData.DataBean.InfoBean.OptionStrBean?) {
        // Answers are numbered from 1, so position 0 with c "A" is shown as "1.A".
        val title = "${(helper?.adapterPosition as Int) + 1}.${item?.c}"
        helper?.setText(R.id.tv_plan_title, title)
        val tv_text_count = helper?.getView<TextView>(R.id.tv_text_count)
        val et_add_plan = helper?.getView<EditText>(R.id.et_add_plan)
        // A recycled field drops the watcher of the item it showed before (kept in its tag), so it
        // writes only into the item it shows now.
        et_add_plan!!.removeTextChangedListener(et_add_plan.tag as TextWatcher?)
        // Each edit writes the text back into item.user_answer, so the list data holds the
        // answers. The counter shows the character count, for example "abc" gives 3.
        et_add_plan.tag = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_text_count!!.text = s.toString().length.toString()
                item?.user_answer = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        et_add_plan.addTextChangedListener(et_add_plan.tag as TextWatcher)
        // The field and its counter show this item's answer, empty when it has none yet.
        et_add_plan.setText(item?.user_answer)
    }

}
