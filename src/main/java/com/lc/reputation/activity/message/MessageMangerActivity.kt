/*
 * Shows five message rows, each with a count badge, and opens the list behind each one. onInit
 * labels each row and gives it an opener. onResume asks MessageMangerPresenter again, and
 * onSuccess writes each type's count into its row, plus the latest title and time for the three
 * notice types.
 */
package com.lc.reputation.activity.message

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.mvp.presenter.MessageMangerPresenter
import com.lc.reputation.mvp.view.BaseView
import org.jetbrains.anko.startActivity

/**
 * 消息中心: one row per kind of message with its unread count, and for the notices the latest
 * title and time. Each row opens its list; the counts are fetched again on every resume.
 */
class MessageMangerActivity : BaseRxActivity<MessageMangerPresenter>(), BaseView {

    override fun getLayoutResource(): Int {
        return R.layout.activity_message_manger
    }

    override fun bindPresenter(): MessageMangerPresenter {
        return MessageMangerPresenter(this, this)
    }

    override fun onInit(bundle: Bundle?) {
        findViewById<View>(R.id.rl_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.screens_message_title)
        // The three notice rows open one screen with type 0, 1 or 2; the like and comment rows
        // open another screen with 0 or 1.
        bindRow(R.id.row_official, R.string.guanfang_tongzhi) { startActivity<OfficialMessageActivity>("type" to 0) }
        bindRow(R.id.row_live, R.string.live_tongzhi) { startActivity<OfficialMessageActivity>("type" to 1) }
        bindRow(R.id.row_invite, R.string.yaoqing_tongzhi) { startActivity<OfficialMessageActivity>("type" to 2) }
        bindRow(R.id.row_zan, R.string.msg_zan) { startActivity<ThumbCommentsActivity>("type" to 0) }
        bindRow(R.id.row_comment, R.string.msg_pinglun) { startActivity<ThumbCommentsActivity>("type" to 1) }
    }

    override fun onResume() {
        // Fetching in onResume rather than onInit refreshes the counts after returning from a
        // list.
        super.onResume()
        mPresenter.getMessageCenterData()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * The child views are looked up inside the row view, because every row uses the same ids.
     */
    private fun bindRow(id: Int, name: Int, open: () -> Unit) {
        val row = findViewById<View>(id)
        row.findViewById<TextView>(R.id.tv_row_name).setText(name)
        row.setOnClickListener { open() }
    }

    private fun showRow(id: Int, num: Int, message: MessageMangerData.DataBean.TypeMessageBean?) {
        val row = findViewById<View>(id)
        val tvNum = row.findViewById<TextView>(R.id.tv_row_num)
        // Zero or less hides the badge; a count of 3 shows "3".
        tvNum.visibility = if (num > 0) View.VISIBLE else View.GONE
        tvNum.text = num.toString()
        // A null message blanks the summary and the time.
        row.findViewById<TextView>(R.id.tv_row_summary).text = message?.title
        row.findViewById<TextView>(R.id.tv_row_time).text = message?.time
    }

    override fun onSuccess(obj: Any) {
        val data = (obj as MessageMangerData).data
        showRow(R.id.row_official, data.type1_num, data.type1_message)
        showRow(R.id.row_live, data.type2_num, data.type2_message)
        showRow(R.id.row_invite, data.type3_num, data.type3_message)
        // Likes and comments have no latest message, so their summary and time stay empty.
        showRow(R.id.row_zan, data.type4_num, null)
        showRow(R.id.row_comment, data.type5_num, null)
    }

    override fun onFail(msg: String) {
    }
}
