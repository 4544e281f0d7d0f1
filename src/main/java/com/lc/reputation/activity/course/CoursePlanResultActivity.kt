/*
 * Shows the outcome of a course plan. It requests the result data for the course id from the
 * intent, then fills the answer list, title, intro, score line and signature image from the
 * response. This screen never submits, so onSubmitSuccess does nothing.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.CoursePlanResultAdapter
import com.lc.reputation.bean.CoursePlanData
import com.lc.reputation.mvp.presenter.CoursePlanPresenter
import com.lc.reputation.mvp.view.CoursePlanView
import com.lc.reputation.view.SizeLabel

import kotlinx.android.synthetic.main.activity_course_plan_result_list.*

class CoursePlanResultActivity : BaseRxActivity<CoursePlanPresenter>(), CoursePlanView {
    private lateinit var adapter: CoursePlanResultAdapter
    private var hasMore = 0
    // Set from the intent in onInit; reading it before then throws.
    lateinit var id: String
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener {
            finish()
        }
        tv_title.text = getString(R.string.title_luodifangan)
        toolbar_line.visibility = View.GONE
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        rv_list.setHasFixedSize(true)
        rv_list.isNestedScrollingEnabled = false
        adapter = CoursePlanResultAdapter(ArrayList())
        rv_list.adapter = adapter
        val stringExtra = intent.getStringExtra("courseId")
        id = stringExtra
        if (!StringUtils.isEmpty(id)) {
            mPresenter.getCoursePlanResultData(id)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Unlike the form screen, this also keeps the toolbar clear of the status bar.
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_course_plan_result_list
    }

    override fun bindPresenter(): CoursePlanPresenter {
        return CoursePlanPresenter(this, this)

    }

    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onSuccess(obj: CoursePlanData?) {
        if (obj != null) {
            obj.data.apply {
                adapter.setNewData(obj.data.answer)
                adapter.notifyDataSetChanged()
                tv_test_exam_title.text = title
                tv_test_exam_info.text = intro
                // An is_piyue of 0 means the plan is not yet reviewed; any other value shows the
                // score.
                if (is_piyue == 0) {
                    tv_reslut_score.text = getString(R.string.un_piyue)
                } else {
                    // The image getter is null, and SizeLabel(30) is passed as the tag handler for
                    // the custom size tag that formatString emits.
                    tv_reslut_score.text = Html.fromHtml(
                        formatString(
                            getString(R.string.test_score),
                            get_score,
                            score_sum
                        ), null,
                        SizeLabel(30)
                    )
                }

                // Loads the qianming image into the signature view whether or not the plan has
                // been reviewed.
                GlideUtils.loadImage(this@CoursePlanResultActivity, qianming, tv_reslut_autograph_img)

            }

        }
        // Runs for a null response too, so the dialog is closed either way.
        dismissProgressDialog()
    }

    // Appends the score wrapped in a red font tag and a size tag, then a slash and the total. For
    // example, ("Score", 8, 10) gives Score <font color='#FF0000'><size>8</size></font>/10.
    private fun formatString(testExpainStr: String, score: Int, scoreSum: Int): String {
        return testExpainStr + " <font color='#FF0000'><size>" + score + "</size></font>" + "/" + scoreSum
    }

    override fun onSubmitSuccess(obj: Any) {
    }

}
