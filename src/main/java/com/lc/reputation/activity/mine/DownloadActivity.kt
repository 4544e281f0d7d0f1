/*
 * Lists stored DownloadFileData rows of one kind, chosen by the "fileType" intent extra, under two
 * tabs: finished and in progress. onInit reads every row through LitePal and splits the matching
 * ones into downTypeData and downingData, then binds the finished list. The shared `type` field
 * holds the selected tab position. It decides which list swipe-delete and the Aria progress
 * callback act on. Aria callbacks are registered in onInit and unregistered in onDestroy.
 */
package com.lc.reputation.activity.mine

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.FileUtils
import com.google.android.material.tabs.TabLayout
import com.lc.reputation.R
import com.lc.reputation.adapter.DownLoadCourseAdapter
import com.lc.reputation.bean.DownloadFileData
import com.lc.reputation.mvp.presenter.MainPresenter
import com.lc.reputation.view.EnhanceTabLayout
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import org.litepal.LitePal

class DownloadActivity: BaseRxActivity<MainPresenter>(), TabLayout.OnTabSelectedListener{

    /**
     * The index matches tab.position: 0 is "已下载" (downloaded) and 1 is "下载中" (downloading).
     */
    private val data = mutableListOf<String>("已下载","下载中" )
    /**
     * This is the selected tab position, 0 or 1, and it is passed to each adapter when the adapter
     * is built.
     */
    private var type: Int = 0
    /**
     * After onInit this is never null, because getIntExtra falls back to 0.
     */
    private var fileType:Int?=null
    private lateinit var downData: List<DownloadFileData>
    /**
     * Holds the rows with percent of at least 100, backing the first tab.
     */
    private val downTypeData = mutableListOf<DownloadFileData>()
    private val downingData = mutableListOf<DownloadFileData>()
    /**
     * Built lazily, either on the first selection of tab 1 or on the first running callback while
     * tab 1 is shown.
     */
    private var downloadingAdapter:DownLoadCourseAdapter?=null
    private lateinit var adapter: DownLoadCourseAdapter
    override fun getLayoutResource(): Int {
        return R.layout.activity_dwon
    }

    override fun bindPresenter(): MainPresenter? {
       return null
    }
    override fun onInit(savedInstanceState: Bundle?) {
        initTabLayout()
        Aria.download(this).register()
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            this.finish()
        }
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).layoutManager =
            LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).hasFixedSize()
        fileType = intent.getIntExtra("fileType", 0)
        // For example, with fileType 1, a row of type 1 at percent 40 goes to downingData and one
        // at 100 goes to downTypeData. Rows of other types are skipped.
        downData = LitePal.findAll(DownloadFileData::class.java)
        if(downData!=null && downData.size>0){
            downData.forEach {
                val kindId = it.type
                if(fileType!=null && kindId == fileType) {
                    if (it.percent < 100) {
                        downingData.add(it)
                    } else {
                        downTypeData.add(it)
                    }
                }
            }
        }
        adapter = DownLoadCourseAdapter(type, downTypeData)
        // Only the empty state is set here; a non-empty list leaves the EmptyLayout as it was.
        if(downTypeData.size==0){
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NODATA)
        }
        // Gives every row a single right-side delete button, 240 wide and as tall as the row.
        val mSwipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, position ->
            val width = 240

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val height = ViewGroup.LayoutParams.MATCH_PARENT

            val deleteItem =
                SwipeMenuItem(this) // 各种文字和图标属性设置。
                    .setText("删除").setBackgroundColor(resources.getColor(R.color.themeColor))
                    .setTextColor(Color.WHITE).setTextSize(14)
                .setWidth(width).setHeight(height)

            rightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
        }
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).setSwipeMenuCreator(mSwipeMenuCreator)
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).setOnItemMenuClickListener(mItemMenuClickListener)
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter = adapter
        val mDividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).addItemDecoration(mDividerItemDecoration)
    }

    /**
     * adapterPosition indexes the list that is currently bound, which is the same list
     * deleteLocalFil picks from `type`.
     */
    var mItemMenuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        // 菜单中只有一个删除按钮，按Item的position删除对应的文件。
        deleteLocalFil(adapterPosition)
    }

    /**
     * Removes the database row and the local file. On the in-progress tab it also cancels the Aria
     * task by taskid. Every read of list[menuPosition] comes before removeAt, because removal
     * shifts the later indexes.
     */
    private fun deleteLocalFil(menuPosition: Int){
        val list = if (type == 1) downingData else downTypeData
        LitePal.delete(DownloadFileData::class.java, list[menuPosition].id)
        FileUtils.deleteFile(list[menuPosition].localPath)
        if(type == 1){
            Aria.download(this).load(list[menuPosition].taskid).cancel()
            downingData.removeAt(menuPosition)
        }else{
            downTypeData.removeAt(menuPosition)
        }
        // Redraws whichever adapter is bound, then dataCheck toggles the empty view.
        findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter?.notifyDataSetChanged()
        dataCheck()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initTabLayout() {
        findViewById<EnhanceTabLayout>(R.id.tab_title).addTab(data[0])
        findViewById<EnhanceTabLayout>(R.id.tab_title).addTab(data[1])
        findViewById<EnhanceTabLayout>(R.id.tab_title).addOnTabSelectedListener(this)
    }
    override fun onTabSelected(tab: TabLayout.Tab) {
        this.type = tab.position
        when (tab.position) {
            0 -> {
                findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter = adapter
            }
            1 -> {
                if (downloadingAdapter == null) {
                    // type was just set to 1, so this adapter is built for the in-progress tab.
                    downloadingAdapter = DownLoadCourseAdapter(type, downingData)
                }
                findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter = downloadingAdapter
            }
        }
        dataCheck()
    }

    private fun dataCheck(){
        // Relies on an adapter already being bound; onInit binds one before any tab or delete
        // event can reach here.
        if(findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter!!.itemCount>0){
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        }else{
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NODATA)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
    /**
     * Acts only while the in-progress tab is shown. It matches the task to rows by comparing
     * task.key with video_url and copies the percent. The empty view is hidden even when no row
     * matched.
     */
    @Download.onTaskRunning
    protected fun running(task: DownloadTask) {
        if(type==1){
            downingData.forEach {
                if(task.key == it.video_url){ it.percent = task.percent}
            }
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            if(downloadingAdapter==null){
                downloadingAdapter = DownLoadCourseAdapter(type, downingData)
                findViewById<SwipeRecyclerView>(R.id.rv_swipelist).adapter  = downloadingAdapter
            }else {
                // Re-hands the same downingData list to the adapter before the full redraw.
                downloadingAdapter!!.setNewData(downingData)
                downloadingAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only sets percent to 100 in memory. The row stays in downingData and nothing is redrawn
     * here, so the tabs show the change only when the screen reloads the rows from LitePal.
     */
    @Download.onTaskComplete
    protected fun taskComplete(task: DownloadTask) {
        downingData.forEach {
            if(task.key == it.video_url){ it.percent = 100}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onInit, so Aria stops calling back into a destroyed
        // activity.
        Aria.download(this).unRegister()
    }


}
