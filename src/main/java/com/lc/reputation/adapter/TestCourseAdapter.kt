/*
 * Lists the questions of a course test, each row showing a numbered title, a type and score tag
 * and a nested option list bound through TestAnswerAdapter. For every bound question it installs a
 * child-click listener on the nested adapter that writes the user's choice back into the option
 * beans' isSelect flags. Single-choice questions end with only the tapped option flagged and
 * redraw the previously selected row. Multiple-choice questions toggle the tapped row.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.reputation.R
import com.lc.reputation.bean.TestResultData.DataBean.ListBean

class TestCourseAdapter(list: List<ListBean>) : BaseQuickAdapter<ListBean, BaseViewHolder>(
    R.layout.item_course_test, list
) {
    override fun convert(
        helper: BaseViewHolder?,
        item: ListBean?
    ) {
        val test_content = StringBuilder()
        // The number is the adapter position plus one: position 0 with title "X" gives "1.X".
        test_content.append((helper?.adapterPosition as Int) + 1).append(".").append(item?.title)
        val test_score = StringBuilder()
        // The tag reads "{" + choice-type label + ":" + fraction label + score + "}", with the
        // single-choice label only for type 1.
        test_score.append("{")
        if (item?.type == 1) {
            test_score.append(mContext.getString(R.string.single_choice))
        } else {
            test_score.append(mContext.getString(R.string.multiple_choice))
        }
        test_score.append(":").append(mContext.getString(R.string.fraction)).append(item?.score)
            .append("}")
        helper?.setText(R.id.tv_test_title, test_content)
        helper?.setText(R.id.tv_test_score, test_score)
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
        // last selected option of a single-choice question
        var position = item?.option_str?.indexOfFirst { it.isSelect } ?: -1
        (rv_answer!!.adapter as TestAnswerAdapter)
            .onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                // i is the tapped row's index in option_str and view is that row's ll_answer
                // container.
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int
                ) {
                    // The checkbox is looked up inside the tapped row, so only that row is
                    // restyled directly.
                    var cb_answer = view.findViewById<CheckBox>(R.id.cb_answer);
                    // Type 1 is single choice and 2 multiple choice; any other type skips to the
                    // final write-back.
                    when (item?.type) {
                        1 -> {
                            // Clearing every flag first means that after the write-back at the end
                            // only the tapped option stays selected.
                            item?.option_str?.forEach { optionStrBean ->
                                optionStrBean.isSelect = false
                            }
                            // Tapping an already checked option keeps it checked, so a
                            // single-choice answer cannot be cleared by tapping.
                            if (!cb_answer.isChecked) {
                                cb_answer.isChecked = true
                                view.background = mContext.getDrawable(R.drawable.bg_test_select)
                            }
                            item?.option_str?.get(i)?.isSelect = cb_answer.isChecked;
                            item?.option_str?.get(i)?.isSelect = false;
                            var adapter = rv_answer.adapter as TestAnswerAdapter
                            // Rebinds the previously selected row so convert redraws it from its
                            // now-false flag; position starts as the first selected index, or -1
                            // when none is selected.
                            adapter.notifyItemChanged(position)
                            // The tapped row becomes the one to refresh on the next tap.
                            position = i
                        }
                        2 -> {
                            // Toggles the checkbox and the background together so they stay in
                            // step.
                            if (cb_answer.isChecked) {
                                view.background = mContext.getDrawable(R.drawable.bg_test_nomal)
                                cb_answer.isChecked = false

                            } else {
                                cb_answer.isChecked = true
                                view.background =
                                    mContext.getDrawable(R.drawable.bg_test_select)
                            }
                        }
                    }
                    // Stores the checkbox state in the bean, so the flags match what is shown.
                    item?.option_str?.get(i)?.isSelect = cb_answer.isChecked;
                }

            }
    }


}
