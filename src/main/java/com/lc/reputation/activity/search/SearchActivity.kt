/*
 * Drives one search round trip and a follow toggle through SearchPresenter. onInit wires the back
 * button, the keyboard search action and tv_search to search(), and attaches the three adapters to
 * their lists. search() checks the keywords and calls getSearchData, and the presenter answers
 * through onSuccess, which replaces all three lists and their headers at once. A follow tap stores
 * its row in likePosition before setLikeRequest, and setLikeSuccess reads that same index back to
 * update the row.
 */
package com.lc.reputation.activity.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lc.reputation.R
import com.lc.reputation.adapter.SearchCourseDataAdapter
import com.lc.reputation.adapter.SearchHandOutDataAdapter
import com.lc.reputation.adapter.SearchUserDataAdapter
import com.lc.reputation.bean.SearchData
import com.lc.reputation.bean.SetLikedData
import com.lc.reputation.mvp.presenter.SearchPresenter
import com.lc.reputation.mvp.view.MessageMangerView

/**
 * 搜索: the keywords are searched among courses, handouts and users, each shown in its own list
 * with its title; the adapters open the results themselves. Following a user is done here.
 */
class SearchActivity : BaseRxActivity<SearchPresenter>(), MessageMangerView {
    private lateinit var etSearch: EditText
    /**
     * The adapters start with empty lists so they can be attached before any result arrives;
     * onSuccess replaces their data with setNewData rather than building new adapters.
     */
    private val courseAdapter = SearchCourseDataAdapter(mutableListOf())
    private val handOutAdapter = SearchHandOutDataAdapter(mutableListOf())
    private val userAdapter = SearchUserDataAdapter(mutableListOf())
    // The user row whose follow button was tapped last.
    private var likePosition = -1

    override fun getLayoutResource(): Int {
        return R.layout.activity_search
    }

    override fun bindPresenter(): SearchPresenter {
        return SearchPresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.rl_back).setOnClickListener { finish() }
        etSearch = findViewById(R.id.et_search)
        // The listener returns true only for IME_ACTION_SEARCH, so that action is consumed after
        // search() runs and every other editor action keeps its default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.tv_search).setOnClickListener { search() }
        list(R.id.rv_search_course, courseAdapter)
        list(R.id.rv_search_handout, handOutAdapter)
        list(R.id.rv_search_user, userAdapter)
        // tv_follow shows for a user already followed (is_like "1"), so it unfollows; tv_unfollow
        // follows. Type "6" is the follow type, as on PmineActivity.
        userAdapter.setOnItemChildClickListener { _, view, position ->
            likePosition = position
            // The row id is parsed with toIntOrNull, so a missing or non-numeric id sends null;
            // the last argument is 1 for tv_unfollow and 0 for any other child view that reports a
            // click.
            mPresenter.setLikeRequest("6", userAdapter.data[position]?.id?.toIntOrNull(),
                if (view.id == R.id.tv_unfollow) 1 else 0)
        }
    }

    /**
     * Gives one result section a vertical LinearLayoutManager, turns off its nested scrolling and
     * attaches its adapter.
     */
    private fun list(id: Int, adapter: BaseQuickAdapter<*, *>) {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this)
        list.isNestedScrollingEnabled = false
        list.adapter = adapter
    }

    private fun search() {
        // Keywords are trimmed first, so input of only spaces becomes empty, shows the toast and
        // sends no request.
        val keywords = etSearch.text.toString().trim()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort(getString(R.string.screens_search_empty))
            return
        }
        KeyboardUtils.hideSoftInput(this)
        showProgressDialog()
        mPresenter.getSearchData(keywords)
    }

    override fun onSuccess(obj: Any) {
        // The reply is cast to SearchData without a check, and a null data or a missing section
        // becomes an empty list. For example 2 courses, 0 handouts and 0 users leave only the
        // course header visible and keep tv_no_data hidden.
        val data = (obj as SearchData).data
        val courses = data?.kecheng ?: listOf()
        val handOuts = data?.jiangyi ?: listOf()
        val users = data?.user ?: listOf()
        courseAdapter.setNewData(courses)
        handOutAdapter.setNewData(handOuts)
        userAdapter.setNewData(users)
        findViewById<View>(R.id.tv_search_course).visibility = if (courses.isEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_search_handout).visibility = if (handOuts.isEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_search_user).visibility = if (users.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_no_data).visibility =
            if (courses.isEmpty() && handOuts.isEmpty() && users.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun setLikeSuccess(obj: SetLikedData) {
        // likePosition is -1 before any tap, and getOrNull returns null for -1 or for an index
        // past the current list, so such a reply is dropped. Otherwise the row takes obj.data.set
        // as its is_like, and only that row is redrawn so the adapter can show the new follow
        // state.
        val user = userAdapter.data.getOrNull(likePosition) ?: return
        user.is_like = obj.data.set
        userAdapter.notifyItemChanged(likePosition)
    }

    override fun onFail(msg: String) {
    }
}
