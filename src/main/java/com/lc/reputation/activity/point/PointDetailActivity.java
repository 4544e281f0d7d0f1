/*
 * Shows point records in two tabs, earned and used, each with its own ListView, adapter and row
 * list. The presenter is called with type "1" for the first tab and "2" for the second;
 * onTabSelected clears that tab's list and asks for page 1, and the matching scroll listener asks
 * for the next page while is_more is "1" and isLoading is false. onPointDetialSuccess appends to
 * whichever list sellect_tab names, so the tab must be set before its reply arrives. currentPage,
 * is_more and isLoading are single fields shared by both tabs, and each tab switch sets
 * currentPage back to 1.
 */
package com.lc.reputation.activity.point;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.R;
import com.lc.reputation.adapter.PointUseAdapter;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.PointMode.PointDetialPresenter;
import com.lc.reputation.mvp.view.PointView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.EnhanceTabLayout;

import java.util.ArrayList;

public class PointDetailActivity extends BaseRxActivity<PointDetialPresenter> implements TabLayout.OnTabSelectedListener, PointView {

    private LinearLayout back;
    private TextView tittle;
    private EnhanceTabLayout tabLayout;
    private ListView point_get,point_use;
    private PointUseAdapter getpointAdapter,usepointAdapter;
    private String token;
    private Integer currentPage=1;
    /**
     * Rows asked for per request; page 2 covers rows 20 to 39.
     */
    private Integer pageCount=20;
    private ArrayList<PointDetialResponse.PDetialData.PDetialList>
            get_list=new ArrayList<>();
    private ArrayList<PointDetialResponse.PDetialData.PDetialList>
            use_list=new ArrayList<>();
    /**
     * 0 for the earned tab, 1 for the used tab; it decides which list a reply is appended to.
     */
    private Integer sellect_tab=0;
    /**
     * Kept as the server's string; only the exact value "1" allows another page.
     */
    private String is_more="0";
    /**
     * True while a next-page request from a scroll listener has not yet returned.
     */
    private boolean isLoading=false;
    /**
     * No-data view; shown on each tab switch and hidden once a reply holds at least one row.
     */
    private RelativeLayout rl_nodata;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pointdetaile;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token= SPUtil.getString("token","0");

        // First request for the earned tab, page 1, sent before the views are found; its reply
        // goes to get_list because sellect_tab starts at 0.
        mPresenter.getPointDetial(token,"1",String.valueOf(currentPage),String.valueOf(pageCount));
        tabLayout = findViewById(R.id.tl_point);
        // Tab order sets the positions used in onTabSelected: 0 is point_get, 1 is point_use.
        tabLayout.addTab(getResources().getString(R.string.point_get));
        tabLayout.addTab(getResources().getString(R.string.point_use));
        tabLayout.addOnTabSelectedListener(this);
        getpointAdapter=new PointUseAdapter();
        usepointAdapter=new PointUseAdapter();
        point_get=findViewById(R.id.lv_get);
        point_use=findViewById(R.id.lv_use);
        back = findViewById(R.id.rl_back);
        tittle = findViewById(R.id.tv_title);
        tittle.setText(getResources().getString(R.string.point_detaile));
        rl_nodata=findViewById(R.id.rl_nodata);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        point_get.setAdapter(getpointAdapter);
        point_use.setAdapter(usepointAdapter);

        point_get.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                        if (is_more.equals("1") && !isLoading) {
                            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                                // Raised before the request so a second scroll-state change cannot
                                // send the same page twice; onPointDetialSuccess and onFail lower
                                // it.
                                isLoading=true;
                                // With pageCount 20, after rows 0 to 19 this asks for page 2.
                                currentPage=currentPage+1;
                                mPresenter.getPointDetial(token,"1",String.valueOf(currentPage),String.valueOf(pageCount));
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                    }
                });


        point_use.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if(is_more.equals("1") && !isLoading){
                        if(absListView.getLastVisiblePosition()==absListView.getCount()-1){
                            isLoading=true;
                            currentPage=currentPage+1;
                            // Same paging as the earned tab but with type "2", filling use_list.
                            mPresenter.getPointDetial(token,"2",String.valueOf(currentPage),String.valueOf(pageCount));
                        }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });



        }

    @Override
    protected PointDetialPresenter bindPresenter() {
        return new PointDetialPresenter(this,this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.i("tablayout","get position:"+tab.getPosition());
        switch (tab.getPosition()){
            case 0:
                sellect_tab=0;
                // Cleared before the request so page 1 replaces the tab's old rows instead of
                // being appended to them.
                get_list.clear();
                currentPage=1;
                mPresenter.getPointDetial(token,"1",String.valueOf(currentPage),String.valueOf(pageCount));
                point_get.setVisibility(View.VISIBLE);
                point_use.setVisibility(View.GONE);
                // Left visible until a non-empty reply hides it, so an empty tab shows the no-data
                // view.
                rl_nodata.setVisibility(View.VISIBLE);
                break;
            case 1:
                sellect_tab=1;
                use_list.clear();
                currentPage=1;
                mPresenter.getPointDetial(token,"2",String.valueOf(currentPage),String.valueOf(pageCount));
                point_get.setVisibility(View.GONE);
                point_use.setVisibility(View.VISIBLE);
                rl_nodata.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String message) {
        // A failed next page is asked for again at the next scroll to the bottom.
        if(isLoading){
            // Only a scroll request raises isLoading, so a failed page-1 request from a tab switch
            // leaves currentPage at 1.
            currentPage=currentPage-1;
        }
        isLoading=false;
    }

    @Override
    public void onMyPointSuccess(PointResponse response) {

    }

    /**
     * Appends rows to the selected tab's list, so paged results build up across requests. A tab
     * switch drops the request still on its way (see PointDetialPresenter).
     */
    @Override
    public void onPointDetialSuccess(PointDetialResponse response) {
        // The reply is placed by the tab selected now, not by the type it was asked with.
        if(sellect_tab==0){
            for(int i=0;i<response.getData().getList().size();i++){
                get_list.add(response.getData().getList().get(i));
            }
            getpointAdapter.setMlist(get_list);
        }else{
            for(int i=0;i<response.getData().getList().size();i++){
                use_list.add(response.getData().getList().get(i));
            }
            usepointAdapter.setMlist(use_list);
        }
        // An empty page leaves the no-data view as it is, so a tab with zero rows keeps showing
        // it.
        if(response.getData().getList().size()>0){
            rl_nodata.setVisibility(View.GONE);
        }

        is_more=response.getData().getIs_more();
        // Lowered last, after is_more is stored, so the next scroll decides on this reply.
        isLoading=false;
    }

    @Override
    public void onPointBuySuccess(BaseResponse response) {

    }
}
