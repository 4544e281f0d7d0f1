/*
 * Shows a list of sentences loaded through GoldenSentencePresenter, lets the user pick exactly
 * one, and opens GoldenSentenceShareActivity with it. onInit wires the buttons and an empty
 * adapter. When online, it shows a progress dialog and requests the list using the "id" extra. The
 * presenter answers through onSuccess or onFail, and both dismiss the dialog. onSuccess keeps the
 * whole response in paramData and its list in listData, while the child-click listener records the
 * single selection in lastPosition; the poster button needs both, so it forwards data only after a
 * response has arrived and an item has been picked.
 */
package com.lc.reputation.activity.course

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.NetworkUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.adapter.GoldenSentenceAdapter
import com.lc.reputation.bean.GoldenSentenceData
import com.lc.reputation.mvp.presenter.GoldenSentencePresenter
import com.lc.reputation.mvp.view.BaseView
import kotlinx.android.synthetic.main.activity_golden_sentence.*

import java.util.ArrayList

class GoldenSentenceActivity : BaseRxActivity<GoldenSentencePresenter>(), BaseView {

    private lateinit var listData: List<GoldenSentenceData.DataBean.ListBean>
    private lateinit var adapter: GoldenSentenceAdapter
    private var id = ""
    private val isChecked = true
    private lateinit var paramData: GoldenSentenceData
    private lateinit var data: GoldenSentenceData.DataBean
    override fun onInit(savedInstanceState: Bundle?) {
        id = intent.getStringExtra("id")

        tv_golen_cancel.setOnClickListener {
            finish()
        }
        tv_golde_poster.setOnClickListener {
            // lastPosition stays -1 until an item is tapped, so with no selection only the toast
            // is shown.
            if (lastPosition >= 0) {
                // Only the selected sentence is passed on to the share screen
                val list = mutableListOf<GoldenSentenceData.DataBean.ListBean>()
                list.add(listData[lastPosition])
                // This replaces the list inside paramData, but listData still points at the
                // original full list, so later taps index the right items; with 5 sentences and
                // item 3 chosen, the intent carries a one-item list while listData keeps all 5.
                paramData.data.list = list
                val intent = Intent(mContext, GoldenSentenceShareActivity::class.java)
                intent.putExtra("id",id)
                // The whole response goes along so the share screen can redraw the header, images
                // and invite info; it is read there with getSerializableExtra.
                intent.putExtra("data", paramData)
                startActivity(intent)


            } else {
                ToastUtils.showShort(getString(R.string.select_golden_sentence))
            }
        }


        adapter = GoldenSentenceAdapter(isChecked, ArrayList())

        rv_golden.layoutManager = LinearLayoutManager(this)
        rv_golden.hasFixedSize()
        rv_golden.adapter = adapter

        if (NetworkUtils.isNetConnected(PYApplication.instance())) {
            showProgressDialog()
            mPresenter.getSentenceListData(id)

        } else {
            ToastUtils.showShort(getString(R.string.network_error_please_check_and_try_again))

        }

        // Selection is single-choice: tapping item 5 after item 2 marks 5, clears 2 and sets
        // lastPosition to 5, while tapping the same item again leaves it selected.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val checkBox = view.findViewById<CheckBox>(R.id.cb_sentence)
            checkBox.isChecked = true
            listData[position].isSelect = true
            if (lastPosition != position && lastPosition >= 0) {
                listData[lastPosition].isSelect = false

            }
            lastPosition = position
            // A full refresh is needed so the previously selected row is redrawn with its checkbox
            // cleared.
            adapter.notifyDataSetChanged()
        }


    }

    /**
     * Index into listData of the chosen sentence, with -1 meaning none; it is set when the object
     * is created, before any click can fire.
     */
    private var lastPosition = -1


    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(false, 0.2f).init()
    }

    override fun bindPresenter(): GoldenSentencePresenter {
        return GoldenSentencePresenter(this, this)
    }

    override fun onFail(msg: String) {
        dismissProgressDialog()
        ToastUtils.showShort(msg)

    }

    override fun onSuccess(obj: Any) {
        // The presenter's result is cast without a check, and the full response is kept so the
        // poster button can forward it.
        paramData = obj as GoldenSentenceData
        data = paramData.data
        tv_golden_title.text = data.zhiwei
        tv_golden_context.text = data.daoshi
        tv_share_info.text = data.yaoqing.content

        GlideUtils.loadCircularCImage(this, data.yaoqing.userheadimg, iv_share_user)
        GlideUtils.loadImage(this, data.yaoqing.code_url, iv_share_code)
        GlideUtils.loadImage(this, data.daoshi_headimgurl, iv_golden_img)

        listData = data.list

        adapter.setNewData(listData)
        dismissProgressDialog()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_golden_sentence
    }
}
