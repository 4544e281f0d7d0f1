/*
 * Shows a course's pre-class quiz and submits its answers. The course id comes from the intent; a
 * non-empty id first records learned type "6" through CommonPresenter, and then the presenter
 * loads the quiz. onSuccess fills the adapter, the headers and the shared `list`. The submit
 * button turns that same `list` into a JSON array of answers and sends it with the course id.
 * Until a non-empty response arrives, `list` stays null and a submit sends "[]".
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.LiveEvaAdapter
import com.lc.reputation.bean.rank.LiveEvaluateData
import com.lc.reputation.mvp.presenter.CommonPresenter
import com.lc.reputation.mvp.presenter.LiveEvaluatePresenter
import com.lc.reputation.mvp.view.BaseView
import kotlinx.android.synthetic.main.activity_course_test_list.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * 教学日历 课前小测 类型2
 */
class LiveEvaActivity : BaseRxActivity<LiveEvaluatePresenter>(), BaseView {
    private lateinit var adapter: LiveEvaAdapter
    /**
     * Set only by onSuccess, and only when the response list is non-empty. Submit serialises the
     * answer each of these items holds at the moment of the tap.
     */
    private var list: List<LiveEvaluateData.ListBean>? = null
    private var courseId: String = ""
    override fun getLayoutResource(): Int {
        return R.layout.activity_course_test_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        adapter = LiveEvaAdapter(ArrayList())
        rv_list.adapter = adapter

        // The elvis fallback keeps courseId non-null, so a missing extra becomes "".
        courseId = intent.getStringExtra("courseId") ?: ""

        // toInt() needs a numeric id here; a non-numeric string throws NumberFormatException.
        if (!StringUtils.isEmpty(courseId)) {
            // 6 课前小测
            CommonPresenter.setLearnedRequest("6", courseId.toInt(), "")
        }


        tv_submit.setOnClickListener {
            // Items whose answers are "A" and "C" give [{"answer":"A"},{"answer":"C"}]; a null
            // list gives "[]".
            var jsonArray: JSONArray = JSONArray()


            list?.forEach {
                var jsonObject = JSONObject()
                var answer = it.answer
                // With org.json, put with a null value removes the key, so an unanswered item is
                // sent as {}.
                jsonObject.put("answer", answer)
                jsonArray.put(jsonObject)
            }


            mPresenter.setEvaData(courseId, jsonArray.toString())
        }


        // Runs even when courseId is empty; the presenter gets the same value that skipped the
        // learned request.
        mPresenter.getCoursePlanData(courseId)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): LiveEvaluatePresenter {
        return LiveEvaluatePresenter(this, this)
    }

    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onSuccess(obj: Any) {
        // The presenter must hand back a LiveEvaluateData, or this cast throws ClassCastException.
        var situationResponse = obj as LiveEvaluateData

        // An empty list leaves the adapter, the headers and the previous `list` as they were.
        if (situationResponse.data.list.size > 0) {
            list = situationResponse.data.list
            adapter.setNewData(list)
            adapter.notifyDataSetChanged()
            tv_test_exam_title.setText(situationResponse.data.title)
            tv_test_exam_info.setText(situationResponse.data.intro)

            // The toolbar title copies the quiz title that was just set.
            tv_title.setText(tv_test_exam_title.text)

        }

        // Runs on both branches, so the dialog closes even when the list is empty.
        dismissProgressDialog()
    }
}
