/*
 * Shows the research entries of one category, with a tab strip to switch between categories. The
 * launching intent supplies the starting category id, a tab index to preselect, and two parallel
 * lists of tab titles and category ids. A tab's position indexes both lists. onInit fetches the
 * starting category through the presenter, and each tab selection stores the matching id and
 * fetches again, with results coming back through onSuccess.
 */
package com.lc.reputation.activity.course

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.lc.reputation.R
import com.lc.reputation.adapter.AddResearchAdapter
import com.lc.reputation.bean.AddResearchData
import com.lc.reputation.mvp.presenter.AddResearchPresenter
import com.lc.reputation.mvp.view.AddResearchView
import com.lc.reputation.view.EnhanceTabLayout
import kotlinx.android.synthetic.main.activity_add_research.*

class AddResearchActivity : BaseRxActivity<AddResearchPresenter>(), TabLayout.OnTabSelectedListener, AddResearchView {

    private lateinit var typeId: String
    private lateinit var data: ArrayList<String>
    // Index of the tab to preselect; it defaults to 0 when the extra is absent.
    private var position: Int =0
    // Category ids that line up with data by index, so idData[i] belongs to the tab titled
    // data[i].
    private lateinit var idData: ArrayList<String>
    private lateinit var adapter: AddResearchAdapter

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        typeId = intent.getStringExtra("id")
        position = intent.getIntExtra("position",0)
        // These casts throw if either list extra is absent, so the caller must send both.
        data = intent.getStringArrayListExtra("tablist") as ArrayList<String>
        idData = intent.getStringArrayListExtra("tabIdlist") as ArrayList<String>
        rl_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        tv_title.text = getString(R.string.modular_title_research)
        tv_modular_title.text = getString(R.string.modular_research)

        initTabLayout()

        // The first fetch uses the id from the intent; later fetches come from onTabSelected.
        mPresenter.getResearchListData(typeId)

        adapter = AddResearchAdapter(ArrayList())
        rv_list.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter.bindToRecyclerView(rv_list)
        rv_list.isFocusable = false
    }

    private fun initTabLayout() {
        for (item in data) {
            tab_title.addTab(item)
        }
        tab_title.addOnTabSelectedListener(this)
        // Select the initial tab once the tab layout has been laid out
        tab_title.tabLayout.postDelayed({
            // getTabAt returns null for an out-of-range index, so an invalid position leaves the
            // current selection as it is.
            tab_title.tabLayout.getTabAt(position)?.select()
        }, 100)

    }

    override fun getLayoutResource() = R.layout.activity_add_research

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes idData, so idData must be at least as long as the tab list; for
        // example, the third tab (position 2) loads idData[2].
        typeId = idData[tab.position]
        mPresenter.getResearchListData(typeId)
    }


    override fun bindPresenter(): AddResearchPresenter = AddResearchPresenter(this, this)

    override fun onSuccess(obj: AddResearchData?) {
        if (obj?.data != null) {
            val data = obj.data
            tv_modular_title.text = data.type_info.title
            tv_research_info.text = data.type_info.intro
            // A non-empty list shows the content block and hides the empty view; a null or empty
            // list does the opposite.
            if (data.list != null && data.list.size > 0) {
                adapter.setNewData(data.list)
                ll_context.visibility = View.VISIBLE
                tv_no_data.visibility = View.GONE
            } else {
                ll_context.visibility = View.GONE
                tv_no_data.visibility = View.VISIBLE
            }
        } else {
            // When the response has no data, the header text keeps its previous values.
            tv_no_data.visibility = View.VISIBLE
        }
    }


    // Failures change nothing on screen.
    override fun onFail(msg: String) {}
}
