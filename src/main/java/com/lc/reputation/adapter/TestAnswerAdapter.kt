/*
 * Renders the option rows of one test question inside a nested list, picking one of two row
 * layouts from each option's item type. Type 0 rows show the option letter and text, with a
 * single- or multiple-choice drawable chosen from the question's type, and draw both the checkbox
 * and the row background from the option's isSelect flag. Type 1 rows show whether the question
 * counts as right, its score and the user's answer. Clicks on option rows go to whatever
 * child-click listener the parent adapter installs.
 */
package com.lc.reputation.adapter

import android.graphics.drawable.Drawable
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.TestResultData.DataBean.ListBean
import com.lc.reputation.bean.TestResultData.DataBean.ListBean.OptionStrBean

/**
 * mdata supplies the question-level fields (type, status, score, user_answer) read while binding;
 * its option_str list is the initial row data.
 */
class TestAnswerAdapter(private val mdata: ListBean) :
    BaseMultiItemQuickAdapter<OptionStrBean, BaseViewHolder>(mdata.option_str) {
    init {
        // Item type 0 is an option row and 1 a result row; convert binds nothing for any other
        // itemType.
        addItemType(0, R.layout.item_answer)
        addItemType(1, R.layout.item_answer_error)
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: OptionStrBean?
    ) {
        when (item?.itemType) {
            0 -> {
                var cb_answer = helper?.getView<CheckBox>(R.id.cb_answer)
                var lin_answer = helper?.getView<LinearLayout>(R.id.ll_answer)
                // For example, x "A" and c "Paris" give "A、Paris".
                helper?.setText(R.id.cb_answer, item?.x + "、" + item?.c)
                // Only type 1 gets the single-choice drawable; every other type gets the
                // multiple-choice one.
                val drawable: Drawable = if (mdata.type == 1) {
                    mContext.resources.getDrawable(R.drawable.single_selector)
                } else {
                    mContext.resources.getDrawable(R.drawable.multiple_selector)
                }
                cb_answer?.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                // isSelect alone decides the checked state and the background, so
                // notifyItemChanged redraws a row from its flag.
                if (item!!.isSelect) {
                    cb_answer!!.isChecked = true
                    lin_answer!!.background = mContext.getDrawable(R.drawable.bg_test_select)
                } else {
                    cb_answer!!.isChecked = false;
                    lin_answer!!.background = mContext.getDrawable(R.drawable.bg_test_nomal)
                }
                // Clicks on the whole row container reach the parent's onItemChildClickListener
                // with the row position.
                helper?.addOnClickListener(R.id.ll_answer)
            }
            1 -> {
                var isRight = false
                // Status 0 leaves isRight false and the score text untouched; any other status
                // counts as right and shows, for score 5, "(" + test_score text + "5)".
                if (mdata.status == 0) {
                    var rv_answer_score = helper?.getView<TextView>(R.id.rv_answer_score)
                } else {
                    isRight = true
                    helper?.setText(
                        R.id.rv_answer_score,
                        "(" + mContext.getString(R.string.test_score) + mdata.score + ")"
                    )
                }
                helper?.setChecked(R.id.cb_answer_result, isRight)
                // The user's answer is appended to the your_answer label.
                helper?.setText(
                    R.id.rv_answer_right,
                    mContext.getString(R.string.your_answer) + mdata.user_answer
                )
            }
        }
    }
}
