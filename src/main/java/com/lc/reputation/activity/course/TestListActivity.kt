/*
 * Shows a paged list of pre-class quizzes with pull-to-refresh and load-more. The intent's
 * "toPage" value (default 1) is kept in flg and passed both to the adapter and to every request.
 * The `page` counter is shared by refresh, load-more, onResume, onFail and onTestListSuccess. Page
 * 1 replaces listData and later pages append to it. The is_more flag from each response sets
 * hasMore, which decides whether load-more asks for another page.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.CourseTestListsAdapter
import com.lc.reputation.bean.CourseTestData
import com.lc.reputation.bean.TestListData
import com.lc.reputation.mvp.presenter.TestPresenter
import com.lc.reputation.mvp.view.TestListView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_refresh_list.*
import java.util.ArrayList

/**
 * 教学日历 课前小测 小测列表
 */
class TestListActivity : BaseRxActivity<TestPresenter>(), TestListView {
    private lateinit var adapter: CourseTestListsAdapter
    /**
     * This is one mutable list that is reused throughout and handed to the adapter on each update.
     */
    private val listData: MutableList<TestListData.DataBean.ListBean> = ArrayList()
    private var page = 1
    /**
     * The first onResume only sets this flag. Later resumes, such as returning from another
     * screen, reload page 1.
     */
    private var isFirstIn = false
    /**
     * 1 means the server has more pages. It starts at 0, so a load-more before the first response
     * reports no more data.
     */
    private var hasMore: Int = 0
    private var flg = 0
    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }

    override fun onResume() {
        super.onResume()

        if (isFirstIn) {
            page = 1
            // page is reset first so that the response replaces the list rather than appending to
            // it.
            mPresenter.getTestListData("1", flg)
        }

        isFirstIn = true
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }

        var from = intent.getIntExtra("toPage", 1)
        flg = from


        tv_title.text = intent.getStringExtra("title")

        toolbar_line.visibility = View.GONE
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.hasFixedSize()
        adapter = CourseTestListsAdapter(from, ArrayList())
        rv_list.adapter = adapter
        rv_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        mPresenter.getTestListData("1", flg)

        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener { refreshlayout ->
            page = 1
            mPresenter.getTestListData(page.toString(), flg)
        }
        refreshLayout.setOnLoadMoreListener { refreshlayout ->
            if (hasMore == 1) {
                page++
                mPresenter.getTestListData(page.toString(), flg)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): TestPresenter {
        return TestPresenter(this, this)
    }

    override fun onFail(msg: String) {
        finishRefresh()
        // finishRefresh runs first, so it still sees the failed page number and stops the right
        // indicator. Then the page is rolled back, so the same page is retried. For example, a
        // failed page 3 becomes 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--
        }
    }

    override fun onSuccess(obj: Any) {
    }

    override fun onCourseTestSuccess(obj: CourseTestData?) {}

    override fun onTestListSuccess(obj: TestListData?) {
        obj?.let {
            // An empty page is handled the same way, so page 1 empties the list and the
            // indicator stops.
            hasMore = obj.data.is_more
            // is_more 0 locks the footer in its no-more-data state; any other value unlocks it for
            // later load-more calls.
            if (hasMore == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.resetNoMoreData()
            }
            // With 10 items loaded, page 1 gives a fresh 10, while page 2 appends to make 20.
            if (page == 1)
                listData.clear()

            listData.addAll(obj.data.list)

            // The adapter receives the same listData instance every time, not a copy.
            adapter.setNewData(listData)
            adapter.notifyDataSetChanged()

            finishRefresh()
        }
    }

    private fun finishRefresh() {
        // page above 1 means a load-more was in flight; otherwise a refresh was.
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }
}
