/*
 * Shows the graded questions of a course test in the same row layout as the answering screen, with
 * each question's solution revealed. Before binding the options, it marks every option whose
 * letter appears in the question's answer string as selected. It then appends one extra option
 * bean with type 1 as a result row and binds the option list through TestAnswerAdapter. Finally it
 * makes the analysis panel visible and fills it with the solution.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.TestResultData.DataBean.ListBean

class TestCourseResultAdapter(list: List<ListBean>) : BaseQuickAdapter<ListBean, BaseViewHolder>(
    R.layout.item_course_test, list
) {
    override fun convert(
        helper: BaseViewHolder?,
        item: ListBean?
    ) {
        val test_content = StringBuilder()
        // The number is the adapter position plus one, so the first row reads "1." followed by the
        // title.
        test_content.append((helper?.adapterPosition as Int) + 1).append(".").append(item?.title)
        val test_score = StringBuilder()
        test_score.append("{")
        if (item?.type == 1) {
            test_score.append(mContext.getString(R.string.single_choice))
        } else {
            test_score.append(mContext.getString(R.string.multiple_choice))
        }
        // The tag reads "{" + choice-type label + ":" + fraction label + score + "}".
        test_score.append(":").append(mContext.getString(R.string.fraction)).append(item?.score)
            .append("}")
        helper?.setText(R.id.tv_test_title, test_content)
        helper?.setText(R.id.tv_test_score, test_score)
        // mark the options contained in the given answer as selected
        item?.option_str?.forEach { bean ->
            if (!StringUtils.isEmpty(item?.answer)) {
                // An answer longer than one character is matched by substring, so answer "AC"
                // marks the options whose x is "A" or "C".
                if (item.answer?.length!! > 1) {
                    if (item?.answer?.indexOf(bean.x!!)!! > -1) {
                        bean.isSelect = true
                    }
                } else {
                    // A one-character answer must equal x exactly. Flags are only ever set to true
                    // here and are never cleared.
                    if (item?.answer.equals(bean.x)) {
                        bean.isSelect = true
                    }
                }
            }
        }
        // extra row showing the result of the question
        val resultBean = ListBean.OptionStrBean()
        // Type 1 marks this bean as the result row rather than an option.
        resultBean.type = 1
        // The result row is added only once, so binding the same question again keeps a single one.
        if (item?.option_str?.none { it.type == 1 } == true) {
            item?.option_str?.add(resultBean)
        }
        var adapter: TestAnswerAdapter? = null
        val rv_answer = helper?.getView<RecyclerView>(R.id.rv_answer)
        if (rv_answer?.adapter is HomeIconAdapter) {
            adapter = rv_answer.adapter as TestAnswerAdapter
            adapter.setNewData(item?.option_str)
        } else {
            if (item != null) {
                adapter = TestAnswerAdapter(item)
            }
            // A newly created nested adapter gets a vertical layout manager before it is bound.
            rv_answer?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            adapter?.bindToRecyclerView(rv_answer)
        }
        var ll_test_analysis = helper?.getView<LinearLayout>(R.id.ll_test_analysis)
        // The analysis panel is shown for every row of this list.
        ll_test_analysis!!.visibility = View.VISIBLE
        // The solution text fills the analysis panel.
        helper?.setText(R.id.tv_analysis_content, item?.solution)
    }


}
