/*
 * Builds the archive form as rows in code, then loads and saves it through
 * StudentArchivesPresenter. Each row's EditText is kept in fields under its title resource.
 * onSuccess fills name, phone and company from the account, and fills the other rows by matching
 * returned titles to row titles; submit sends every row as a title and value pair. editable is
 * fixed from the intent before any row exists and decides whether the rows can be changed and
 * whether submit is shown.
 */
package com.lc.reputation.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.bean.StudentArchivesData
import com.lc.reputation.mvp.presenter.StudentArchivesPresenter
import com.lc.reputation.mvp.view.ArchivesView
import com.lc.reputation.utils.GsonUtil
import com.lc.reputation.view.DoneCallback
import com.lc.reputation.view.SelectCityPopWindow
import com.lc.reputation.view.SelectPopWindow

/**
 * 学籍档案: one row per archive item. Name, phone and company start from the account; sex and
 * education are picked from a wheel and the city from the city picker. The items go back as a
 * JSON list of title and value, which the next load returns. "addType" is is_archives of the Mine
 * tab: 1 once the archive has been filled in, which is then only shown.
 */
class StudentArchivesActivity : BaseRxActivity<StudentArchivesPresenter>(), ArchivesView {
    /**
     * Insertion order follows the addRow calls, so submit sends the rows in screen order.
     */
    private val fields = linkedMapOf<Int, EditText>()
    private var editable = true

    override fun getLayoutResource(): Int {
        return R.layout.activity_student_archives
    }

    override fun bindPresenter(): StudentArchivesPresenter {
        return StudentArchivesPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.rl_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.screens_archives_title)
        // Read before the rows are added, because addRow enables or disables each field from it.
        editable = intent.getIntExtra("addType", 0) != 1
        addRow(R.string.screens_archives_name, null)
        addRow(R.string.screens_archives_mobile, null)
        addRow(R.string.screens_archives_company, null)
        addRow(R.string.screens_archives_sex, arrayListOf(*resources.getStringArray(R.array.screens_sexes)))
        addRow(R.string.screens_archives_education, arrayListOf(*resources.getStringArray(R.array.screens_educations)))
        addRow(R.string.screens_archives_city, arrayListOf())
        val submit = findViewById<View>(R.id.bt_archives_submit)
        submit.visibility = if (editable) View.VISIBLE else View.GONE
        submit.setOnClickListener { submit() }
        showProgressDialog()
        mPresenter.getInfoData()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * options null: typed in; empty: the city picker; else one of options.
     */
    private fun addRow(title: Int, options: ArrayList<String>?) {
        val container = findViewById<LinearLayout>(R.id.ll_archives)
        val row = layoutInflater.inflate(R.layout.item_archives_row, container, false)
        row.findViewById<TextView>(R.id.tv_archives_title).setText(title)
        val value = row.findViewById<EditText>(R.id.et_archives_value)
        value.isEnabled = editable
        if (options != null) {
            // Not focusable, so a tap opens the picker instead of the keyboard.
            value.isFocusable = false
            value.setOnClickListener {
                // The picked item's toString() becomes the text; a null pick clears the field.
                val done = DoneCallback { value.setText(it?.toString()) }
                if (options.isEmpty()) {
                    val pop = SelectCityPopWindow(this, options, getString(title))
                    pop.setOnItem(done)
                    pop.show(value)
                } else {
                    val pop = SelectPopWindow(this, options, getString(title))
                    pop.setOnItem(done)
                    pop.show(value)
                }
            }
        }
        // Keyed by the title resource; onSuccess and submit turn the keys back into text with
        // getString.
        fields[title] = value
        container.addView(row)
    }

    override fun onSuccess(obj: Any) {
        val data = (obj as StudentArchivesData).data ?: return
        // These keys always exist, because onInit adds their rows before the load starts.
        fields[R.string.screens_archives_name]!!.setText(data.name)
        fields[R.string.screens_archives_mobile]!!.setText(data.mobile)
        fields[R.string.screens_archives_company]!!.setText(data.company)
        for (item in data.list ?: listOf()) {
            // Returned items are matched by their displayed title text. An item whose title
            // matches no row is skipped, and a later item with the same title overwrites an
            // earlier one.
            fields.entries.firstOrNull { getString(it.key) == item.title }?.value?.setText(item.value)
        }
    }

    private fun submit() {
        // Each row becomes a map of "title" (the shown title) and "value" (the trimmed text); for
        // example, the sex row pairs the text of screens_archives_sex with the picked value.
        val list = fields.map { mapOf("title" to getString(it.key), "value" to it.value.text.toString().trim()) }
        // A single empty value, such as an unpicked city, blocks the whole submit.
        if (list.any { StringUtils.isEmpty(it["value"]) }) {
            ToastUtils.showShort(getString(R.string.screens_archives_empty))
            return
        }
        showProgressDialog()
        // The list is sent as one JSON string; submitSuccess then shows a toast and closes the
        // screen.
        mPresenter.submitInfoData(GsonUtil.toJson(list))
    }

    override fun submitSuccess(obj: Any) {
        ToastUtils.showShort(getString(R.string.screens_submit_success))
        finish()
    }

    override fun onFail(msg: String) {
    }
}
