/*
 * Shows the graded result of a course test. onInit reads the course id and the isBack flag, sets
 * up the list and asks the presenter for the result. onSuccess fills in the question list, the
 * exam title and intro, and two HTML-formatted lines: one for the score and one for the
 * get_num/num count. The bottom button either returns to the caller or opens CoursePlanActivity
 * for the same course.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.TestCourseResultAdapter
import com.lc.reputation.bean.CourseTestData
import com.lc.reputation.bean.TestListData
import com.lc.reputation.bean.TestResultData
import com.lc.reputation.mvp.presenter.TestPresenter
import com.lc.reputation.mvp.view.TestListView
import com.lc.reputation.view.SizeLabel

import java.util.ArrayList

import org.jetbrains.anko.startActivity

class CourseTestResultActivity : BaseRxActivity<TestPresenter>(), TestListView {
    lateinit var id: String
    private var isBack = false;
    override fun onInit(savedInstanceState: Bundle?) {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.title_test)
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        id = intent.getStringExtra("courseId")
        // isBack defaults to false, so a caller that does not set it gets a button that opens the
        // plan screen.
        isBack = intent.getBooleanExtra("isBack",false)
        findViewById<TextView>(R.id.tv_add_plan).setOnClickListener {
            // When true, the button only closes this screen and returns to whatever started it;
            // otherwise it opens CoursePlanActivity with the same courseId extra.
            if (isBack){
                finish()
            }else{
                startActivity<CoursePlanActivity>("courseId" to id)
            }
        }
        findViewById<View>(R.id.toolbar_line).visibility = View.GONE
        showProgressDialog()

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).hasFixedSize()
        findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_list).isNestedScrollingEnabled = false
        adapter = TestCourseResultAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        if (!StringUtils.isEmpty(id)) {
            mPresenter.getCourseTestResultData(id)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_course_test_result_list
    }

    override fun bindPresenter(): TestPresenter {
        return TestPresenter(this, this)
    }

    private lateinit var adapter: TestCourseResultAdapter
    private var hasMore = 0

    /**
     * On failure only the progress dialog is dismissed; msg is not shown.
     */
    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onTestListSuccess(obj: TestListData?) {
        dismissProgressDialog()
    }

    override fun onSuccess(obj: Any) {
        // obj is cast to TestResultData. The list and header texts change only when the list is
        // non-empty, but the two result lines below are set in every case.
        obj as TestResultData
        if (obj.data.list.size > 0) {
            adapter.setNewData(obj.data.list)
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_test_exam_title).text = obj.data.exam_title
            findViewById<TextView>(R.id.tv_test_exam_info).text = obj.data.intro
        }

        val getInfo = obj.data.get_info
        // Html.fromHtml is given SizeLabel(30) as its tag handler, which is what receives the
        // non-standard <size> tag that formatString emits.
        findViewById<TextView>(R.id.tv_reslut_score).text =
                Html.fromHtml(formatString(getString(R.string.test_score), getInfo.get_score, getInfo.score_sum), null, SizeLabel(30))
        findViewById<TextView>(R.id.tv_reslut_num).text =
                Html.fromHtml(formatString(getString(R.string.test_num), getInfo.get_num, getInfo.num), null, SizeLabel(30))

        dismissProgressDialog()
    }

    /**
     * Builds the HTML for one result line: the label, then the achieved value in red inside a
     * <size> tag, then a slash and the total. For example, label "Score:", 8 and 10 give "Score:
     * <font color='#FF0000'><size>8</size></font>/10".
     */
    private fun formatString(text: String, getScore: Int, scoreSum: Int): String {
        return text + " <font color='#FF0000'><size>$getScore</size></font>" + "/$scoreSum"
    }

    override fun onCourseTestSuccess(obj: CourseTestData?) {

    }
}
