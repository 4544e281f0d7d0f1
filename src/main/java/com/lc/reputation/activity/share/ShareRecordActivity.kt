/*
 * Lists invitation records in a paged RecyclerView, split across three tabs whose position selects
 * the presenter's type filter. The page number, the hasMore flag and listData are shared state.
 * Pull-to-refresh and tab changes reset to page 1, while load-more advances the page only when the
 * last response reported more data. The presenter replies through onSuccess, which replaces the
 * list on page 1 and appends on later pages, or through onFail, which rolls the page back; both
 * stop the running refresh or load-more animation.
 */
package com.lc.reputation.activity.share

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.google.android.material.tabs.TabLayout
import com.lc.reputation.R
import com.lc.reputation.adapter.ShareRecordAdapter
import com.lc.reputation.bean.InvitationRecordData
import com.lc.reputation.mvp.presenter.ShareRecordPresenter
import com.lc.reputation.mvp.view.BaseView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_share_record.*

class ShareRecordActivity : BaseRxActivity<ShareRecordPresenter>(), BaseView, TabLayout.OnTabSelectedListener {

    override fun getLayoutResource(): Int = R.layout.activity_share_record

    private var page = 1
    // Holds is_more from the last response, where 1 means another page exists; it starts at 0, so
    // load-more before any response ends with no more data.
    private var hasMore: Int = 0
    // The tab labels in order; a tab's index plus one becomes the presenter type.
    private val data = mutableListOf("已注册", "已试学", "已入学")

    private lateinit var adapter: ShareRecordAdapter
    // Accumulates all loaded pages; the same list is handed to the adapter after each success.
    private val listData = mutableListOf<InvitationRecordData.DataBean.ListBean>()

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onInit(savedInstanceState: Bundle?) {
        tv_title.text = getString(R.string.title_share_record)
        initTabLayout()
        rl_back.setOnClickListener { finish() }
        toolbar_line.visibility = View.GONE
        // The first page is requested before any tab is selected, so it uses whatever type the
        // presenter holds.
        mPresenter.getShareRecordData(page)
        rv_share_list.layoutManager = LinearLayoutManager(this)
        rv_share_list.hasFixedSize()
        adapter = ShareRecordAdapter(ArrayList())
        rv_share_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv_share_list.adapter = adapter

        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            page = 1
            mPresenter.getShareRecordData(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, if the page 2 response has is_more 1, the next load-more requests page
            // 3.
            if (hasMore == 1) {
                page += 1
                mPresenter.getShareRecordData(page)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initTabLayout() {
        tab_title.addTab(data[0])
        tab_title.addTab(data[1])
        tab_title.addTab(data[2])
        tab_title.addOnTabSelectedListener(this)
    }

    override fun bindPresenter(): ShareRecordPresenter {
        return ShareRecordPresenter(this, this)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Position 0..2 maps to type "1".."3", so the third tab sends "3"; resetNoMoreData lets
        // load-more work again for the new type.
        mPresenter.type = (tab.position + 1).toString()
        page = 1
        refreshLayout.resetNoMoreData()
        mPresenter.getShareRecordData(page)
    }

    // finishRefresh runs before the rollback, so it still sees the failing page and stops the
    // right animation; a failure on page 3 then leaves page at 2 for a retry.
    override fun onFail(msg: String) {
        dismissProgressDialog()
        finishRefresh()
        if (page > 1) {
            page -= 1
        }
        empty_layout.setErrorType(EmptyLayout.NODATA)
    }

    override fun onSuccess(obj: Any) {
        // Any other object type makes this cast throw a ClassCastException.
        val data = obj as InvitationRecordData
        hasMore = data.data.is_more
        // Only a first-page response clears the list and shows or hides the empty layout based on
        // whether that page has items; later pages only append.
        if (page == 1) {
            listData.clear()
            if (data.data.list.size > 0) {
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

    // A page above 1 means a load-more is running; otherwise the refresh header is stopped.
    private fun finishRefresh() {
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }
}
