/*
 * Shows the user's orders as a paged ListView under a tab strip that holds one tab. Every request,
 * whether sent at startup, on scrolling or on tab selection, calls the presenter with the fixed
 * argument "3", the current page and page_size, and each reply is appended to one list handed to
 * the adapter. is_more, now_page and list form the paging state shared by the scroll listener,
 * onOrderListSuccess and onFail. Selecting the tab resets that state and reloads from page one.
 */
package com.lc.reputation.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.adapter.OrderAdapter;
import com.lc.reputation.bean.OrderResponse;
import com.lc.reputation.mvp.presenter.OrderPersenter;
import com.lc.reputation.mvp.view.OrderView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.EnhanceTabLayout;

import java.util.ArrayList;

public class OrderActivity extends BaseRxActivity<OrderPersenter> implements OrderView, TabLayout.OnTabSelectedListener {
    private LinearLayout back;
    private TextView title;
    private String token;
    /**
     * Null until the first response and while a further page is pending, and "1".equals keeps the
     * scroll check false until then.
     */
    private String is_more;
    private OrderAdapter orderAdapter;
    /**
     * now_page counts from 1; with page_size 4, page 3 asks for items 9 to 12.
     */
    private Integer now_page=1,page_size=4;
    private ListView lv_order;
    private EnhanceTabLayout tabLayout;
    private RelativeLayout rl_order_nodata;

    /**
     * Holds all pages received since the last tab reset.
     */
    private ArrayList<OrderResponse.OrderData.OrderList> list=new ArrayList<>();

    /**
     * 0 until the tab is selected, then 1; both values lead to the same request in the scroll
     * listener.
     */
    private Integer selecttab=0;

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_order;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token= SPUtil.getString("token","0");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });

        title = findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(com.lc.reputation.R.string.my_order));

        lv_order=findViewById(com.lc.reputation.R.id.lv_orderlist);
        rl_order_nodata=findViewById(com.lc.reputation.R.id.rl_order_nodata);

        orderAdapter=new OrderAdapter();
        lv_order.setAdapter(orderAdapter);
        lv_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //判断ListView是否划到底部

                int lastItemPosition = absListView.getLastVisiblePosition();
                // The check runs when the scroll state changes rather than on every scroll step;
                // with 8 rows loaded, the last visible position must be 7.
                if ((lastItemPosition == absListView.getCount() - 1)&& "1".equals(is_more)) {
                  // now_page is raised before the request so that it asks for the next page;
                  // onFail lowers it again if that request fails.
                  now_page++;
                  is_more=null;
                  if (selecttab==0){
                      mPresenter.getOrderList(token,"3",String.valueOf(now_page),String.valueOf(page_size));
                  }else {
                      mPresenter.getOrderList(token,"3",String.valueOf(now_page),String.valueOf(page_size));

                  }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // A single tab is added, and onTabSelected handles only position 0.
        tabLayout=findViewById(com.lc.reputation.R.id.order_tab);
        tabLayout.addTab("打赏");
        tabLayout.addOnTabSelectedListener(this);

        // The initial page 1 load is sent here, independent of any tab selection.
        mPresenter.getOrderList(token,"3",String.valueOf(now_page),String.valueOf(page_size));





    }



    @Override
    protected OrderPersenter bindPresenter() {
        return new OrderPersenter(this,this);
    }

    @Override
    public void onFail(String errMsg) {
        // A failed next page is asked for again at the next scroll to the end.
        if (now_page > 1) {
            now_page--;
            is_more = "1";
        }
    }

    @Override
    public void onSuccess(Object data) {

    }


    @Override
    public void onOrderListSuccess(OrderResponse orderResponse) {
        // The reply's flag replaces the pending null, so the scroll check can fire again only when
        // it is "1".
        is_more=orderResponse.getData().getIs_more();
        for (int i = 0; i <orderResponse.getData().getList().size() ; i++) {
            list.add(orderResponse.getData().getList().get(i));
        }
        // The empty-state view is only hidden here, never shown, so once any order arrives it
        // stays hidden until a tab selection shows it again.
        if (list.size()>0){
            rl_order_nodata.setVisibility(View.GONE);
        }
        orderAdapter.setMlist(list);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition()==0){
            now_page=1;
            list.clear();
            // The page 1 request goes out before the empty view is made visible below; a reply
            // that carries orders hides that view again in onOrderListSuccess.
            mPresenter.getOrderList(token,"3",String.valueOf(now_page),String.valueOf(page_size));
            orderAdapter.setIsbuy(false);
            selecttab=1;
            rl_order_nodata.setVisibility(View.VISIBLE);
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
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.lc.reputation.R.color.white)     //状态栏颜色
                .init();
    }
}
