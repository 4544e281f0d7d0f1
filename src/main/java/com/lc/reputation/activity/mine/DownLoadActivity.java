/*
 * Shows locally recorded downloads of one file type in a swipe-to-delete list that is split across
 * two tabs, finished and in progress. On init it registers with Aria, loads every DownloadFileData
 * row through LitePal, and sorts the rows matching the fileType intent extra into two lists by
 * percent, each backing its own adapter. The tab position held in type decides which list the
 * RecyclerView shows and which list deletion and progress updates act on. Aria callbacks, routed
 * through the listener proxy, update percentages and move completed entries into the finished
 * list; registration is undone in onDestroy.
 */
package com.lc.reputation.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.FileUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.R;
import com.lc.reputation.adapter.DownLoadCourseAdapter;
import com.lc.reputation.bean.DownloadFileData;
import com.lc.reputation.mvp.presenter.MainPresenter;
import com.lc.reputation.view.EnhanceTabLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

/**
 * 下载列表
 */
public class DownLoadActivity extends BaseRxActivity<MainPresenter> implements TabLayout.OnTabSelectedListener {

    private EmptyLayout empty_layout;
    private EnhanceTabLayout tab_title;
    private SwipeRecyclerView rv_swipelist;
    private DownLoadCourseAdapter adapter;
    private DownLoadCourseAdapter downloadingAdapter;
    /**
     * Every row from the database, unfiltered; only entries whose type equals fileType are copied
     * into the two working lists.
     */
    private List<DownloadFileData> downData;      //所有下载数据
    private List<DownloadFileData> downingData = new ArrayList<>(); //正在下载的数据
    private List<DownloadFileData> downTypeData = new ArrayList<>(); //下载完成数据
    /**
     * 0 selects the finished tab and adapter, 1 the in-progress ones; it starts at 0 to match the
     * adapter attached in onInit.
     */
    private int type;       //tab下标
    /**
     * Download category read from the intent, defaulting to 0 when the extra is absent.
     */
    private int fileType;

    private String[] data = {"已下载", "下载中"};

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dwon;
    }

    @Override
    protected MainPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Registration lets Aria deliver running and completion callbacks to this activity; it is
        // paired with unRegister in onDestroy.
        Aria.download(this).register();
        findViewById(com.hyphenate.helpdesk.R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        empty_layout = findViewById(R.id.empty_layout);
        rv_swipelist = findViewById(R.id.rv_swipelist);
        tab_title = findViewById(R.id.tab_title);
        rv_swipelist.setLayoutManager(new LinearLayoutManager(this));
        rv_swipelist.hasFixedSize();
        fileType = getIntent().getIntExtra("fileType", 0);
        initTabLayout();

        downData = LitePal.findAll(DownloadFileData.class);
        //所有下载数据遍历
        if (downData != null && downData.size() > 0) {
            //区分下载信息
            for (DownloadFileData downd : downData) {
                if (downd.getType() == fileType) {
                    // Entries below 100 percent count as in progress, so a row at 99 lands in the
                    // downloading tab and one at 100 in the finished tab.
                    if (downd.getPercent() < 100) {
                        downingData.add(downd);
                    } else {
                        downTypeData.add(downd);
                    }
                }
            }
        }

        // The finished-list adapter is built here because tab 0 is shown first; the in-progress
        // adapter is only created when it is first needed.
        adapter = new DownLoadCourseAdapter(type, downTypeData);
        if (downTypeData == null || downTypeData.size() == 0) {
            empty_layout.setErrorType(EmptyLayout.NODATA);
        }

        /**
         * 删除操作实现方法--侧滑删除
         */
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(DownLoadActivity.this);
                deleteItem.setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.themeColor))
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setWidth(240)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加右侧的，如果不添加，则右侧不会出现菜单。
            }
        };

        /**
         * 测滑菜单--item点击事件
         * adapterPosition 点击的item索引
         * menuBridge 菜单实例，用于执行动作，比如关闭。
         * */
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();//关闭菜单
                // adapterPosition indexes into whichever list backs the current tab, and
                // deleteLocalFil resolves that list from type.
                deleteLocalFil(adapterPosition);//点击item删除数据以及文件
            }
        };
        rv_swipelist.setSwipeMenuCreator(mSwipeMenuCreator);
        rv_swipelist.setOnItemMenuClickListener(mItemMenuClickListener);
        rv_swipelist.setAdapter(adapter);
        rv_swipelist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    /**
     * tabLayout添加view
     */
    private void initTabLayout() {
        tab_title.addTab(data[0]);
        tab_title.addTab(data[1]);
        tab_title.addOnTabSelectedListener(this);
    }

    /**
     * 删除本地下载的文件包括source和以及删除数据库中该文件位置
     */
    private void deleteLocalFil(int position) {
        // Position is read against the list for the active tab, so the caller must pass an index
        // taken from the adapter that is currently attached.
        List<DownloadFileData> checkData = type == 1 ? downingData : downTypeData;
        DownloadFileData dateData = checkData.get(position);
        // The database row and the file on disk are removed before the in-memory entry, while
        // dateData still holds the id and path.
        LitePal.delete(DownloadFileData.class, dateData.getId());
        FileUtils.deleteFile(dateData.getLocalPath());
        if (type == 1) {
            // An in-progress entry also has its Aria task cancelled, looked up by its stored task
            // id.
            Aria.download(this).load(dateData.getTaskid()).cancel();
            downingData.remove(position);
        } else {
            downTypeData.remove(position);
        }
        // Notifies whichever adapter is attached, then dataCheck switches the empty view based on
        // the new item count.
        rv_swipelist.getAdapter().notifyDataSetChanged();
        dataCheck();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs swaps the adapter on the same RecyclerView rather than showing a second
        // list view.
        type = tab.getPosition();
        if (type == 0) {
            rv_swipelist.setAdapter(adapter);
        }
        if (type == 1) {
            // Created on the first visit to the in-progress tab and reused afterwards.
            if (downloadingAdapter == null) {
                downloadingAdapter = new DownLoadCourseAdapter(type, downingData);
            }
            rv_swipelist.setAdapter(downloadingAdapter);
        }
        dataCheck();
    }

    /**
     * Shows the no-data layout when the attached adapter has zero items and hides it otherwise.
     */
    public void dataCheck() {
        if (rv_swipelist.getAdapter().getItemCount() > 0) {
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            empty_layout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 下载中
     *
     * @param task
     */
    protected void running(DownloadTask task) {
        //下载数据刷新
        if (type == 1) {
            // Progress is only copied while the in-progress tab is showing; entries are matched by
            // comparing the task key with each entry's video URL, so every entry with that URL
            // receives the percentage.
            for (DownloadFileData downIngData : downingData) {
                if (task.getKey().equals(downIngData.getVideo_url())) {
                    downIngData.setPercent(task.getPercent());
                }
            }
            // Hides the empty view on every progress callback while on this tab.
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Covers a progress callback that arrives before the in-progress adapter exists by
            // creating and attaching it here.
            if (downloadingAdapter == null) {
                downloadingAdapter = new DownLoadCourseAdapter(type, downingData);
                rv_swipelist.setAdapter(downloadingAdapter);
            } else {
                downloadingAdapter.setNewData(downingData);
                downloadingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下载中文件结束状态
     * 数据更新并刷新data
     *
     * @param task
     */
    protected void taskComplete(DownloadTask task) {
        //正在下载中
        Iterator<DownloadFileData> downingDataFor = downingData.iterator();
        // An explicit Iterator lets matched entries be removed during traversal, which a for-each
        // loop removing through the list would reject with ConcurrentModificationException.
        while (downingDataFor.hasNext()) {
            DownloadFileData downIngData = downingDataFor.next();
            if (task.getKey().equals(downIngData.getVideo_url())) {
                // A completed entry is forced to 100, appended to the finished list and saved, so
                // on the next launch onInit sorts it into the finished tab.
                downIngData.setPercent(100);
                downTypeData.add(downIngData);
                //更新该条数据
                downIngData.save();
                downingDataFor.remove();
            }
        }

        // Only the adapter for the visible tab is notified; the other one is redrawn when its tab
        // is selected and setAdapter attaches it again.
        if (type == 1) {
            downloadingAdapter.notifyDataSetChanged();
            if (downloadingAdapter.getData().size() == 0) {
                empty_layout.setErrorType(EmptyLayout.NODATA);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Aria callbacks into this activity once it is destroyed.
        Aria.download(this).unRegister();
    }
}
