/*
 * Lists locally stored course downloads in two tabs, finished and in progress, and lets the user
 * swipe an item to delete it. onInit reads every DownloadFileData row through LitePal, keeps the
 * rows that match the requested fileType and splits them by percent into downTypeData and
 * downingData. The field type holds the selected tab and decides which list and adapter are
 * touched by deletion, progress updates and completions. Progress arrives from Aria through
 * running. When the in-progress adapter reports a finished download, taskComplete moves that
 * record to the finished list.
 */
package com.lc.reputation.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.adapter.DownLoadCourseMoiveAdapter;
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
 * 已下载，下载中列表页面
 */
public class DownLoadCourseDetailActivity extends BaseRxActivity<MainPresenter> implements TabLayout.OnTabSelectedListener {

    private EmptyLayout    empty_layout;
    private EnhanceTabLayout tab_title;
    private SwipeRecyclerView rv_swipelist;
    private DownLoadCourseMoiveAdapter adapter;
    private DownLoadCourseMoiveAdapter downloadingAdapter;
    /**
     * Tab titles in order: index 0 is the finished list and index 1 is the in-progress list,
     * matching the values of type.
     */
    private String data[] = {"已下载","下载中"};
    /**
     * Set from the selected tab's position, and it holds its default of 0 until onTabSelected
     * runs.
     */
    private int type;//0 加载已经下载  ，1 加载正在下载的数据
    private int fileType;//视频or 音频 类型
    private List<DownloadFileData> downData;//数据库保存的下载数据
    private List<DownloadFileData> downingData = new ArrayList();//正在下载的列表数据
    /**
     * Both lists are kept by this activity and passed to the adapters, which are refreshed with
     * notifyDataSetChanged after each change.
     */
    private List<DownloadFileData> downTypeData = new ArrayList();//已经下载的列表数据

    @Override
    protected void onInit(Bundle savedInstanceState) {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty_layout = findViewById(com.lc.reputation.R.id.emptyLayout);
        rv_swipelist = findViewById(com.lc.reputation.R.id.rv_swipelist);
        tab_title = findViewById(com.lc.reputation.R.id.tab_title);

        rv_swipelist.setLayoutManager(new LinearLayoutManager(this));
        rv_swipelist.hasFixedSize();
        // fileType defaults to 0 when the caller passes none. Records of types 2 and 3 (videos of
        // courses opened with that type, as from 已购) are shown under every fileType.
        fileType = getIntent().getIntExtra("fileType",0);
        initTabLayout();

        downData = LitePal.findAll(DownloadFileData.class);
        if (downData != null && downData.size() > 0) {
            for (DownloadFileData downloadFileData : downData) {
                int fileTypeInDatabase = downloadFileData.getType();
                // For example, with fileType 1, records of types 1, 2 and 3 are kept and a record
                // of type 0 is skipped.
                if(fileTypeInDatabase != fileType && fileTypeInDatabase != 2 && fileTypeInDatabase !=3){
                    continue;
                }
                // A percent below 100 counts as in progress, and 100 or more counts as finished.
                if(downloadFileData.getPercent()<100){//正在下载中的文件
                    downingData.add(downloadFileData);
                }else{//已经下载好的文件
                    downTypeData.add(downloadFileData); 
                }
            }
        }
        //初始化已下载的列表
        adapter = new DownLoadCourseMoiveAdapter(rv_swipelist,type,downTypeData);
        // Shows the no-data state at once when nothing has finished downloading, since the
        // finished list is attached first.
        if (downTypeData == null || downTypeData.size() == 0) {
            empty_layout.setErrorType(EmptyLayout.NODATA);
        }
        //侧滑删除菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem rightItem = new SwipeMenuItem(DownLoadCourseDetailActivity.this);
                rightItem.setText("删除")//文本
                        .setBackgroundColor(getResources().getColor(com.lc.reputation.R.color.themeColor))//背景颜色
                        .setTextColor(Color.WHITE)//文本颜色
                        .setTextSize(14)//文本大小
                        .setWidth(240)//宽度
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Adds a single right-side delete action for every row type, with width 240 and
                // full row height.
                rightMenu.addMenuItem(rightItem);//在rightMenu加了一个选项菜单
            }
        };
//菜单点击监听
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the swiped menu before the row is removed, then deletes the record at
                // that adapter position.
                menuBridge.closeMenu();
                deleteLocalFil(position);
            }
        };
        rv_swipelist.setSwipeMenuCreator(mSwipeMenuCreator);
        rv_swipelist.setOnItemMenuClickListener(mItemMenuClickListener);
        rv_swipelist.setAdapter(adapter);
        rv_swipelist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout() {
        tab_title.addTab(data[0]);
        tab_title.addTab(data[1]);
        tab_title.addOnTabSelectedListener(this);
    }

    /**
     * 从数据库及本地文件删除下载的视频
     */
    private void deleteLocalFil(int postion) {
        // The position indexes the list behind the visible tab, so it refers to the adapter that
        // is currently attached.
        List<DownloadFileData> downloadingData = type == 1?downingData:downTypeData;
        DownloadFileData downLoadCourseModel = downloadingData.get(postion);
        // The database row is removed first, then the downloaded files through the Polyv
        // downloader for the record's vId, then the in-memory entry, so the record is not listed
        // when the screen is opened again.
        LitePal.delete(DownloadFileData.class, downLoadCourseModel.getId()); // 数据库内容源删除
        //删除本地文件及缓存
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downLoadCourseModel.vId, 1, fileType);
        polyvDownloader.delete();
        if(type == 1){
            downingData.remove(downLoadCourseModel);
        }else{
            downTypeData.remove(downLoadCourseModel);
        }
        // Refreshes whichever adapter is attached, after which dataCheck updates the empty
        // overlay.
        rv_swipelist.getAdapter().notifyDataSetChanged();
        dataCheck();
    }

    @Override
    protected MainPresenter bindPresenter() {
        // No presenter is bound, because this screen works only from the local database and the
        // download callbacks.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_dwon;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position, 0 or 1, becomes type and selects the list that swipe deletion and
        // progress updates act on.
        type = tab.getPosition();
        if(type == 0){
            rv_swipelist.setAdapter(adapter);
        }

        if(type == 1){
            // The in-progress adapter is built the first time its tab is selected and reused
            // afterwards, and its success callback leads to taskComplete.
            if(downloadingAdapter == null){
                downloadingAdapter = new DownLoadCourseMoiveAdapter(rv_swipelist,type,downingData);
                downloadingAdapter.setDownloadSuccessListener(new DownLoadCourseMoiveAdapter.DownloadSuccessListener() {
                    @Override
                    public void onDownloadSuccess(String vId) {
                        taskComplete(vId);
                    }
                });
            }
            rv_swipelist.setAdapter(downloadingAdapter);
        }
        dataCheck();
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    public void dataCheck(){
        // Counts the items of the attached adapter, so the overlay reflects whichever tab is
        // showing.
        if(rv_swipelist.getAdapter().getItemCount()>0){
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }else{
            empty_layout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(com.lc.reputation.R.id.toolbar).statusBarDarkFont(true, 0.2f)  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，
                .init();
    }
    /**
     * 更新正在下载列表
     */
    protected void running(DownloadTask task) {
        // Progress is applied only while the in-progress tab is showing, and events that arrive on
        // the other tab change nothing.
        if(type == 1){
            for (DownloadFileData downLoadCourseModel : downingData) {
                String key = task.getKey();
                // Aria task keys are compared with each record's video_url. The percent is changed
                // in memory only and is not written to the database here.
                if(key.equals(downLoadCourseModel.getVideo_url())){
                    downLoadCourseModel.setPercent(task.getPercent());
                }
            }
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if(downloadingAdapter==null){
                downloadingAdapter = new DownLoadCourseMoiveAdapter(rv_swipelist,type,downingData);
                rv_swipelist.setAdapter(downloadingAdapter);
            }else{
                downloadingAdapter.setNewData(downingData);
                downloadingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新已经下载列表
     */
    protected void taskComplete(String vId) {
        // An iterator is used so that matching records can be removed while the list is being
        // walked.
        Iterator<DownloadFileData> iterator = downingData.iterator();

        while(iterator.hasNext()){
            DownloadFileData next = iterator.next();
            // For example, if downingData holds records for vIds a at 40% and b at 70%,
            // taskComplete("b") sets b to 100, saves it and appends it to downTypeData, leaving
            // only a in downingData.
            if(vId.equals(next.vId)){
                next.setPercent(100);
                downTypeData.add(next);

                // save writes the new percent to the database, so the record loads as finished the
                // next time the screen opens.
                next.save();
                iterator.remove();
            }
        }
        // Only the attached adapter is refreshed here, and the other list shows its change once
        // its tab is selected and its adapter is set again.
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
    }
}
