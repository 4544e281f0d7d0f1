/*
 * Shows a course plan form loaded by course id, lets the user answer it, and submits the answers
 * as a JSON array. onInit reads the course id and the update flag from the intent and asks the
 * presenter for either the plan or its result data. The presenter answers through onSuccess, which
 * fills the adapter, the texts and testId. Only after that is there an id to submit with. The
 * update flag also picks the submit URL, and onSubmitSuccess closes the screen.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.CoursePlanAdapter
import com.lc.reputation.bean.CoursePlanData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CoursePlanPresenter
import com.lc.reputation.mvp.view.CoursePlanView

import kotlinx.android.synthetic.main.activity_course_test_list.*

import org.json.JSONArray
import org.json.JSONObject

class CoursePlanActivity : BaseRxActivity<CoursePlanPresenter>(), CoursePlanView {
    private lateinit var adapter: CoursePlanAdapter

    /**
     * Holds the items whose user_answer values are read when submit is tapped. It is replaced by
     * each successful load and stays null until the first one.
     */
    private var list: List<CoursePlanData.DataBean.InfoBean.OptionStrBean>? = null
    /** 评阅 */
    private var upDtate = 0
    /**
     * Stays empty until a load succeeds. Submit checks it and shows a failure toast instead of
     * sending while it is empty.
     */
    private var testId: String = ""
    override fun getLayoutResource(): Int {
        // Pans the window rather than resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return R.layout.activity_course_test_list
    }

    override fun onInit(savedInstanceState: Bundle?) {

        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        tv_title.text = getString(R.string.title_luodifangan)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        rv_list.setHasFixedSize(true)
        rv_list.isNestedScrollingEnabled = false
        adapter = CoursePlanAdapter(ArrayList())
        rv_list.adapter = adapter
        id = intent.getStringExtra("courseId")
        upDtate = intent.getIntExtra("update", 0)
        tv_submit.setOnClickListener {
            // Builds one object per item, in list order, each holding only its answer. For
            // example, two items answered "a" and "b" give [{"answer":"a"},{"answer":"b"}]. A null
            // list sends [].
            var jsonArray = JSONArray()
            list?.forEach {
                var jsonObject = JSONObject()
                jsonObject.put("answer", it.user_answer)
                jsonArray.put(jsonObject)
            }
            if (!StringUtils.isEmpty(testId)) {
                // With update equal to 1 the answers go to the second-plan URL; any other value
                // uses the plan URL.
                if (upDtate == 1) {
                    mPresenter.setCoursePlanData(
                        testId,
                        jsonArray.toString(),
                        ConstantHttp.POST_SET_SECOND_PLAN_URL
                    )
                } else {
                    mPresenter.setCoursePlanData(
                        testId,
                        jsonArray.toString(),
                        ConstantHttp.POST_SET_PLAN_URL
                    )
                }
            } else {
                ToastUtils.showShort("提交失败，请稍后再试！")
            }
        }
        // An empty id sends no request and leaves the form blank.
        if (!StringUtils.isEmpty(id)) {
            if (upDtate == 1) {
                rl_piyue.visibility = View.VISIBLE
                mPresenter.getCoursePlanResultData(id)
            } else {
                mPresenter.getCoursePlanData(id)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f).init()
    }

    private var id = ""
    override fun bindPresenter(): CoursePlanPresenter {
        return CoursePlanPresenter(this, this)
    }

    /**
     * Only hides the progress dialog; the message is not shown.
     */
    override fun onFail(msg: String) {
        dismissProgressDialog()
    }

    override fun onSuccess(obj: CoursePlanData?) {
        if (obj == null) {
            return
        }
        // Any non-null response reveals the submit button, even one that carries no data.
        tv_submit.visibility= View.VISIBLE

        obj.data?.apply {
            list = answer
            adapter.setNewData(list)
            adapter.notifyDataSetChanged()
            tv_test_exam_title.text = title
            tv_test_exam_info.text = intro
            testId = "$id"
            tv_reslut_score_str.text = getString(R.string.un_piyue)
        }

        // When info is present this block runs after the one above, so its title, intro and testId
        // win. Its option_str replaces the answer list only when it is non-null.
        obj.data?.info?.apply {
            tv_test_exam_title.text = title
            tv_test_exam_info.text = intro
            testId = "$id"
            if (option_str != null) {
                list = option_str
                adapter.setNewData(list)
                adapter.notifyDataSetChanged()
            }
        }

        dismissProgressDialog()
    }

    override fun onSubmitSuccess(obj: Any) {
        ToastUtils.showShort("提交成功")
        finish()
    }
}
