/*
 * Shows a paged class contact list, plus a header with the class term, class name and the current
 * user's profile, all loaded through a presenter. onInit wires the views and requests page 1.
 * Pull-to-refresh resets to page 1, and load-more moves to the next page only when the last
 * response's is_more was 1. The presenter answers with onSuccess or onFail. onSuccess replaces or
 * appends rows and fills the header, and both callbacks close the progress dialog and end the
 * active gesture. page, hasMore, listData and telNum are the state shared between the listeners
 * and the callbacks.
 */
package com.lc.reputation.activity.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.StringUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.MailListAdapter
import com.lc.reputation.bean.MailListData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.presenter.MailListPresenter
import com.lc.reputation.mvp.view.BaseView
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.jetbrains.anko.startActivity

/**
 * 通讯录
 */
class MailListActivity : BaseRxActivity<MailListPresenter>(), BaseView {
    private lateinit var adapter: MailListAdapter
    /**
     * Rows gathered across pages; cleared only when a page 1 response arrives, then handed to the
     * adapter on every success.
     */
    private var listData = mutableListOf<MailListData.DataBean.ListBean>()
    /**
     * Page last requested; raised before a load-more and lowered again if that request fails.
     */
    private var page=1;
    /**
     * Copy of is_more from the last success; stays 0 until then, so a load-more before the first
     * success shows the no-more-data footer.
     */
    private var hasMore:Int =0;
    /**
     * Filled from the class mobile on each success; while null the call button does nothing.
     */
    var telNum:String?=null;
    override fun onInit(savedInstanceState: Bundle?) {
        val tvTitle =findViewById(R.id.tv_title) as TextView;
        tvTitle.text = getString(R.string.mail_list);
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).hasFixedSize()
        adapter= MailListAdapter(mutableListOf());
        findViewById<RecyclerView>(R.id.rv_list).adapter=adapter;
        // The no-data state shows until the first success hides it.
        findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NODATA)
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(dividerItemDecoration)
        // The dialog is dismissed in both onSuccess and onFail.
        showProgressDialog();
        mPresenter.getMailListData(page);

        // 800 ms guard against repeated taps
        findViewById<TextView>(R.id.tv_call_headmaster).singleClick(800) {
            if (telNum!=null){
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val data = Uri.parse("tel:" + telNum);
                startActivity(Intent(Intent.ACTION_DIAL, data))//跳转到拨号界面，同时传递电话号码
            }
        }


        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(this));
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this));
        // Resetting to 1 makes onSuccess clear listData instead of appending to it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { page=1;mPresenter.getMailListData(page)}
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // E.g. page 1 returns is_more 1, so page 2 is requested; if page 2 returns 0, the next
            // pull ends with the no-more-data footer.
            if(hasMore==1){
                page++;
                mPresenter.getMailListData(page)
            }else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_mail_list 
    }

    override fun bindPresenter(): MailListPresenter {
        return MailListPresenter(this,this)
    }

    override fun onFail(msg: String) {
        dismissProgressDialog();
        // Runs before page is lowered, so a failed page 2 still ends the load-more gesture rather
        // than the refresh.
        finishRefresh()
        // E.g. a failed page 3 sets page back to 2, so the next load-more asks for page 3 again;
        // page never drops below 1.
        if (page > 1) {
            page--
        }
        findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NODATA)
    }
    override fun onSuccess(obj: Any) {
        val data = (obj as MailListData).data
        hasMore=data.is_more
        findViewById<TextView>(R.id.tv_class_type).text=data.classX.xueqi
        if(!StringUtils.isEmpty(data.classX.class_no)){
            // Joins title and number with "•", e.g. a title and "3" give "title•3"; the number is
            // left out when empty.
            findViewById<TextView>(R.id.tv_class_name).text=data.classX.banji_title+"•"+data.classX.class_no
        }else{
            findViewById<TextView>(R.id.tv_class_name).text=data.classX.banji_title
        }
        telNum=data.classX.mobile
        var userdata=data.user
        // Page 1 replaces the rows, later pages append to them.
        if(page==1) listData.clear();
        var list:MutableList<MailListData.DataBean.ListBean>?=null;
           list=data.list;

          listData.addAll(list)
        findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        adapter.setNewData(listData);
        adapter.notifyDataSetChanged()
        // Re-set on every success; opens PmineActivity with the stored id, defaulting to "0".
        findViewById<ImageView>(R.id.iv_mail_img).setOnClickListener { mContext.startActivity<PmineActivity>("id" to SPUtil.getString(ConstantHttp.ID,"0")) }
        findViewById<TextView>(R.id.tv_mail_name).text =userdata.name
        var company:String=""
        var zhiwu:String=""
        // Empty company or job title become "", so the line is always company, a space, then
        // title.
        if(StringUtils.isEmpty(userdata.company)){
            company=""
        }else{
            company=userdata.company
        }
        if(StringUtils.isEmpty(userdata.zhiwu_str)){
            zhiwu =""
        }else{
            zhiwu=userdata.zhiwu_str
        }
        findViewById<TextView>(R.id.tv_mail_context).text =company+" "+zhiwu
        GlideUtils.loadCircularCImage(
            mContext, userdata.headimgurl, findViewById<ImageView>(R.id.iv_mail_img)
        );
        dismissProgressDialog()
        finishRefresh()
    }

    /**
     * page > 1 means the request came from load-more, so that gesture is ended; otherwise the
     * pull-to-refresh is.
     */
    private fun finishRefresh(){
        if(page>1){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }
}
