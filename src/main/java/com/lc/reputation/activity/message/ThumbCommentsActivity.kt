/*
 * Shows either likes or comments as a paged list with pull-to-refresh and load-more, chosen by the
 * intent's "type" extra: 0 means likes and any other value means comments. onInit passes the type
 * to both the adapter and the presenter and requests page 1. The presenter answers through
 * onSuccess or onFail, which share the page counter and hasMore flag with the refresh and
 * load-more listeners.
 */
package com.lc.reputation.activity.message

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.reputation.R
import com.lc.reputation.adapter.ThumbCommentsAdapter
import com.lc.reputation.bean.ThumbCommentsData
import com.lc.reputation.mvp.presenter.MessageMangerPresenter
import com.lc.reputation.mvp.view.BaseView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_refresh_list.*

class ThumbCommentsActivity : BaseRxActivity<MessageMangerPresenter>(), BaseView {

    private var type = 0

    private var listData: MutableList<ThumbCommentsData.DataBean.ListBean> = mutableListOf()
    private var page = 1
    private var hasMore = 0
    private lateinit var adapter: ThumbCommentsAdapter

    private var telNum: String? = null

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        toolbar_line.visibility = View.VISIBLE
        type = intent.getIntExtra("type", 0)
        tv_title.text = getString(if (type == 0) R.string.msg_zan else R.string.msg_pinglun)
        // These padding values are in pixels, so the inset's visible size changes with screen
        // density.
        rv_list.setPadding(10, 0, 10, 10)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        adapter = ThumbCommentsAdapter(mutableListOf(), type)
        rv_list.adapter = adapter
        empty_layout.setErrorType(EmptyLayout.NODATA)
        // The presenter is told the type before the first request below is made.
        mPresenter.setThumbCommentsType(type)
        showProgressDialog()
        mPresenter.getThumbCommentsDataData(page)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            page = 1
            mPresenter.getThumbCommentsDataData(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // hasMore holds the last response's is_more. Any value other than 1 ends paging
            // without sending a request.
            if (hasMore == 1) {
                page++
                mPresenter.getThumbCommentsDataData(page)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): MessageMangerPresenter {
        return MessageMangerPresenter(this, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }

    override fun onFail(msg: String) {
        dismissProgressDialog()
        finishRefresh()
        // This runs after finishRefresh, so a failed page-2 load still closes the footer and then
        // falls back to page 1, and the next load-more retries page 2.
        if (page > 1) page--
        empty_layout.setErrorType(EmptyLayout.NODATA)
    }

    override fun onSuccess(obj: Any) {
        val data = obj as ThumbCommentsData
        hasMore = data.data.is_more
        // A page-1 result, from the initial load or a pull-down, replaces the list and toggles the
        // empty view. Later pages only append.
        if (page == 1) {
            listData.clear()
            if (data.data.list.isNotEmpty()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                empty_layout.setErrorType(EmptyLayout.NODATA)
            }
        }
        listData.addAll(data.data.list)
        adapter.setNewData(listData)
        adapter.notifyDataSetChanged()

        dismissProgressDialog()
        finishRefresh()
    }


    // Chooses the footer or the header from page alone. A page above 1 means a load-more is in
    // flight, and page 1 means the initial load or a pull-down.
    private fun finishRefresh() {
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }


}
