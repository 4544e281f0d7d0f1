/*
 * Shows the user's credit score against a maximum, along with a paged list of credit entries, and
 * lets the user refresh or page through them. Loading goes through CreditPresenter, which reports
 * back through onSuccess or onFail. Both callbacks share state with the refresh and load-more
 * listeners: page, hasMore, listData and isFirst. A response for page 1 replaces the list, and a
 * response for any later page is appended to it.
 */
package com.lc.reputation.activity.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.reputation.R
import com.lc.reputation.activity.CommonWebActivity
import com.lc.reputation.adapter.CreditAdapter
import com.lc.reputation.bean.CreditData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.CreditPresenter
import com.lc.reputation.mvp.view.BaseView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_credit.*
import org.jetbrains.anko.startActivity

class MyCreditActivity : BaseRxActivity<CreditPresenter>(), BaseView {

    override fun getLayoutResource(): Int {
        return R.layout.activity_credit
    }

    private lateinit var adapter: CreditAdapter
    /**
     * page is raised before a load-more request and lowered again in onFail, so after each reply
     * it names the last page that loaded; finishRefresh uses it to pick which indicator to stop.
     */
    private var page = 1
    private val listData: MutableList<CreditData.DataBean.ListBean> = mutableListOf()
    private var telNum: String? = null
    /**
     * Holds is_more from the last successful response, where 1 allows another page. It starts at
     * 0, so a load-more gesture before any reply ends straight away with no more data.
     */
    private var hasMore = 0
    private var isFirst = 0

    override fun onResume() {
        super.onResume()
        // isFirst only becomes 1 after the first onSuccess or onFail, so the load already started
        // in onInit is not repeated on the first resume; later resumes reload from the first page.
        if (isFirst == 1){
            page = 1
            mPresenter.getCreditData(page)
        }
    }

    override fun onInit(bundle: Bundle?) {

        tv_title.text = getString(R.string.title_credit)
        tv_right.text = getString(R.string.right_title_credit)
        tv_right.visibility = View.VISIBLE
        rl_back.setOnClickListener { finish() }
        tv_right.setOnClickListener {
            startActivity<CommonWebActivity>("url" to ConstantHttp.CREDIT_RULE_URL, "title" to getString(R.string.right_title_credit))
        }
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        adapter = CreditAdapter(mutableListOf())
        rv_list.adapter = adapter
        // The no-data state stays visible until a successful response hides it.
        empty_layout.setErrorType(EmptyLayout.NODATA)
        /**
         * recyclerview分割线
         */
        rv_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        showProgressDialog()
        mPresenter.getCreditData(page)
        adapter.setOnItemChildClickListener { _, _, _ ->
            telNum?.let {
                startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:$it")))
            }
        }
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener {
            page = 1
            mPresenter.getCreditData(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, if page 2 came back with is_more 1, this requests page 3.
            if (hasMore == 1){
                page += 1
                mPresenter.getCreditData(page)
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun bindPresenter(): CreditPresenter {
        return CreditPresenter(this, this)
    }

    override fun onFail(msg: String) {
        isFirst = 1
        dismissProgressDialog()
        finishRefresh()
        // If loading page 3 fails, page returns to 2, so the next load-more asks for page 3 again;
        // page 1 is never lowered.
        if (page > 1) {
            page--
        }
        empty_layout.setErrorType(EmptyLayout.NODATA)
    }

    override fun onSuccess(obj: Any) {
        isFirst = 1
        val data = obj as CreditData
        hasMore = data.data.is_more
        tv_credit_score.text = data.data.user_score.toString()
        tv_max.text = data.data.sum_score.toString()
        // The max is set before the progress so that a score such as 150 under a new max of 200 is
        // not clamped by an older, smaller max.
        progress_bar_credit.max = data.data.sum_score
        progress_bar_credit.progress = data.data.user_score
        // A refresh or the first load (page 1) drops the old entries; pages 2 and later add to
        // them.
        if (page == 1){
            listData.clear()
        }
        listData.addAll(data.data.list)
        empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        adapter.setNewData(listData)
        adapter.notifyDataSetChanged()
        dismissProgressDialog()
        finishRefresh()
    }

    private fun finishRefresh() {
        // Stops the footer after a load-more and the header after a page-1 load, matching the
        // gesture that started the request.
        if (page>1){
            refreshLayout.finishLoadMore()
        }else{
            refreshLayout.finishRefresh()
        }
    }
}
