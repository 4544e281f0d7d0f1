/*
 * Shows a course test as a list of choice questions and submits the chosen answers. onInit sets up
 * the views and, given a non-empty course id, asks the presenter for the test. onCourseTestSuccess
 * puts the questions into listData and the adapter. The submit handler turns each question's
 * selected options into a TestAnswerData, serialises the list to JSON and sends it with the course
 * id, and onSuccess then closes the screen.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.GsonUtil
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.TestCourseAdapter
import com.lc.reputation.bean.CourseTestData
import com.lc.reputation.bean.TestAnswerData
import com.lc.reputation.bean.TestListData
import com.lc.reputation.bean.TestResultData
import com.lc.reputation.mvp.presenter.TestPresenter
import com.lc.reputation.mvp.view.TestListView

import java.util.ArrayList

class CourseTestActivity : BaseRxActivity<TestPresenter>(), TestListView {
    lateinit var id: String

    override fun onInit(savedInstanceState: Bundle?) {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.title_test)
        // Hides the soft keyboard before finishing so it is not left open over the previous
        // screen.
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        // The id comes from the "courseId" extra; without a non-empty value no test is requested
        // and the list stays empty.
        id = intent.getStringExtra("courseId")
        if (!StringUtils.isEmpty(id)) {
            showProgressDialog()
            mPresenter.getCourseTestData(id)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            var answerlist = ArrayList<TestAnswerData>()
            // Walks the questions in list order, so answers are sent in the order they are
            // displayed.
            listData.forEach { bean ->
                val input = StringBuilder()
                // Concatenates the x of every selected option in option order; selecting the
                // options whose x are "A" and "C" yields "AC".
                for (bean in bean.option_str) {
                    if (bean.isSelect) {
                        input.append(bean.x)
                    }
                }
                // One unanswered question aborts the whole submit. Every earlier question has
                // already been added, so answerlist.size + 1 is its 1-based number: the third
                // question gives "question 3 has no answer submitted".
                if (input.length == 0) {
                    ToastUtils.showShort("第${answerlist.size + 1}题没有提交答案")
                    return@setOnClickListener
                }
                answerlist.add(TestAnswerData(bean.id.toString(), input.toString()))
            }
            // Sends the answers as a JSON array of TestAnswerData together with the course id.
            mPresenter.setCourseAnswerData(GsonUtil.toJson(answerlist), id)
            LogUtils.e("answerdata", GsonUtil.toJson(answerlist))
        }


        findViewById<View>(R.id.toolbar_line).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).hasFixedSize()
        findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_list).isFocusableInTouchMode = false
        adapter = TestCourseAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_course_test_list
    }

    override fun bindPresenter(): TestPresenter {
        return TestPresenter(this, this)
    }

    private lateinit var adapter: TestCourseAdapter
    private var listData = ArrayList<TestResultData.DataBean.ListBean>()
    private var hasMore = 0
    private var page = 1
    private var testId: String? = null

    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onTestListSuccess(obj: TestListData?) {
        dismissProgressDialog()
    }

    /**
     * Confirms with a "submitted successfully" toast and closes the activity.
     */
    override fun onSuccess(obj: Any) {
        ToastUtils.showShort("提交成功")
        finish()
    }

    /**
     * The submit button is shown even when no questions arrive. The questions are appended to
     * listData, the list the submit handler reads, and that list is also given to the adapter.
     */
    override fun onCourseTestSuccess(obj: CourseTestData?) {
        findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
        if (obj != null && obj.data.list.size > 0) {
            listData.addAll(obj.data.list)
            adapter.setNewData(listData)
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_test_exam_title).text = obj.data.exam_title
            findViewById<TextView>(R.id.tv_test_exam_info).text = obj.data.intro
        }
        // The progress dialog is dismissed whether or not any questions arrived.
        dismissProgressDialog()
    }


}
