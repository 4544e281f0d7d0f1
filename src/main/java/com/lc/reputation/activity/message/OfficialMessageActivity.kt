/*
 * Shows one kind of message as a paged list with pull-to-refresh and load-more. The launching
 * intent's "type" extra picks the title and the presenter's request path. onInit sets up the list
 * and the refresh controls, then asks the presenter for page 1. The presenter answers through
 * onSuccess or onFail, which merge the page or roll it back and then close whichever gesture is
 * running. The page counter and the hasMore flag are shared between the gesture listeners and
 * those callbacks.
 */
package com.lc.reputation.activity.message

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.reputation.R
import com.lc.reputation.adapter.OfficialMsgAdapter
import com.lc.reputation.bean.MessageCommonData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.MessageMangerPresenter
import com.lc.reputation.mvp.view.BaseView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_refresh_list.*

class OfficialMessageActivity : BaseRxActivity<MessageMangerPresenter>(), BaseView {

    private var type = 0

    private var listData: MutableList<MessageCommonData.DataBean.ListBean> = mutableListOf()
    private var page = 1
    // Set from the server's is_more on every success. Only the value 1 lets load-more ask for the
    // next page.
    private var hasMore = 0
    private lateinit var adapter: OfficialMsgAdapter

    private var telNum: String? = null

    override fun onInit(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        type = intent.getIntExtra("type", 0)
        var title: String
        // Type 0 selects official messages, 1 selects live messages, and any other value selects
        // invitations. urlPath is assigned here, ahead of the first fetch below.
        when (type) {
            0 -> {
                title = getString(R.string.guanfang_tongzhi)
                mPresenter.urlPath = ConstantHttp.POST_SET_GUANFANG_RESULT_URL
            }
            1 -> {
                title = getString(R.string.live_tongzhi)
                mPresenter.urlPath = ConstantHttp.POST_SET_LIVE_RESULT_URL
            }
            else -> {
                title = getString(R.string.yaoqing_tongzhi)
                mPresenter.urlPath = ConstantHttp.POST_INVITATION_RESULT_URL
            }
        }
        findViewById<TextView>(R.id.tv_title).text = title
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        adapter = OfficialMsgAdapter(mutableListOf())
        rv_list.adapter = adapter
        empty_layout.setErrorType(EmptyLayout.NODATA)
        // The dialog is shown only for this first load, but onSuccess and onFail dismiss it after
        // every response, including later refresh and load-more responses.
        showProgressDialog()
        mPresenter.getOfficialMsgDataData(page)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            // Pulling down restarts at page 1, so onSuccess clears the list before adding the
            // result.
            page = 1
            mPresenter.getOfficialMsgDataData(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // If the last response reported no more pages, no request is made and the footer shows
            // its end-of-list state instead.
            if (hasMore == 1) {
                page++
                mPresenter.getOfficialMsgDataData(page)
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
        // Example: if loading page 3 fails, the footer is closed first and page drops back to 2,
        // so the next load-more asks for page 3 again. Page 1 is never decremented.
        if (page > 1) {
            page--
        }
        empty_layout.setErrorType(EmptyLayout.NODATA)
    }

    override fun onSuccess(obj: Any) {
        val data = obj as MessageCommonData
        hasMore = data.data.is_more
        // Only a page-1 result replaces the list and decides between the empty view and the list.
        // Later pages are appended and leave the empty view as it is.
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


    // Ends whichever gesture started the request, judged by the current page. A failed load-more
    // steps page back afterwards, so the next attempt asks for the same page again.
    private fun finishRefresh() {
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }

}
