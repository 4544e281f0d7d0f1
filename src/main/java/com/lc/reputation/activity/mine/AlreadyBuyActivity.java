/*
 * Shows the user's purchased courses as a paged list loaded through AlreadyPresenter, with
 * pull-to-refresh and loading of the next page when the list is scrolled to its end. onInit sends
 * the first page request and wires the views. onAlreadySuccess and onFail are the presenter
 * callbacks: the first fills the shared list, and both stop the refresh spinner. Paging state
 * lives in currentpage and is_more. The scroll listener advances currentpage only while is_more is
 * "1", and each response overwrites is_more. The header button opens ClassChangeActivity for a
 * result, and any return from it reloads page 1.
 */
package com.lc.reputation.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.adapter.AlreadyBuyAdapter;
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AlreadyPresenter;
import com.lc.reputation.mvp.view.AlreadyView;
import com.lc.reputation.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class AlreadyBuyActivity extends BaseRxActivity<AlreadyPresenter> implements View.OnClickListener, AlreadyView {

    private LinearLayout back;
    private TextView title;
    private RecyclerView alreadylist;
    private String token;
    /**
     * Page number, sent as a string. When it is 1, onAlreadySuccess replaces the list rather than
     * appending to it.
     */
    private Integer currentpage = 1;
    /**
     * Four items per request, so page 3 covers items 9 to 12.
     */
    private Integer page_size = 4;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds every page loaded since the last reset, and the adapter is always given this whole
     * list.
     */
    private ArrayList<AlreadylistResponse.AlreadyData.AlreadyList> list = new ArrayList<>();
    /**
     * Set to "1" while the server reports more pages. It starts at "0", so scrolling requests
     * nothing until the first response arrives.
     */
    private String is_more = "0";
    private AlreadyBuyAdapter alreadyBuyAdapter;
    private EmptyLayout emptyLayout;
    private TextView buy_detial;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The token comes from shared preferences, with "0" when none is stored, and is sent with
        // every request.
        token = SPUtil.getString("token", "0");
        emptyLayout = (EmptyLayout) findViewById(com.lc.reputation.R.id.emptyLayout);
        mPresenter.getAlready(token, String.valueOf(currentpage), String.valueOf(page_size));
        back = (LinearLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(com.lc.reputation.R.string.already_buy_class));
        buy_detial = (TextView) findViewById(com.lc.reputation.R.id.tv_buy_class);
        buy_detial.setVisibility(View.VISIBLE);
        buy_detial.setText(getResources().getString(com.lc.reputation.R.string.class_change));
        buy_detial.setOnClickListener(this);
        alreadylist = (RecyclerView) findViewById(com.lc.reputation.R.id.rv_already_buy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        alreadyBuyAdapter = new AlreadyBuyAdapter(this);
        alreadylist.setAdapter(alreadyBuyAdapter);
        alreadylist.setLayoutManager(linearLayoutManager);
        alreadylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (is_more.equals("1")) {
                    // is_more is reset when a page is requested, so only one request goes out until
                    // a response updates is_more.
                    if (linearLayoutManager1.findLastVisibleItemPosition() == (linearLayoutManager1.getItemCount() -1)) {
                        //加载更多请求
                        is_more = "0";
                        // With page_size 4, reaching item 4 of 4 while is_more is "1" requests
                        // page 2, and reaching item 8 of 8 afterwards requests page 3.
                        currentpage ++;
                        mPresenter.getAlready(token,String.valueOf(currentpage),String.valueOf(page_size));
                    }
                }

            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(com.lc.reputation.R.id.sl_alreadybuy);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and empties the local list before
                // requesting, and onAlreadySuccess then fills it again.
                currentpage = 1;
                list.clear();
                mPresenter.getAlready(token,String.valueOf(currentpage),String.valueOf(page_size));
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_already_buy;
    }

    @Override
    protected AlreadyPresenter bindPresenter() {
        return new AlreadyPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case com.lc.reputation.R.id.tv_buy_class:
                // onActivityResult matches request code 111 to reload the list once the redemption
                // screen closes.
                startActivityForResult(new Intent(this,ClassChangeActivity.class),111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the reload runs whatever result ClassChangeActivity
        // returned, including a plain back press. currentpage goes back to 1 so that the response
        // replaces the list.
        if (requestCode == 111) {
            currentpage = 1;
            mPresenter.getAlready(token,String.valueOf(currentpage),String.valueOf(page_size));
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onAlreadySuccess(AlreadylistResponse object) {
        // is_more is copied from each response before the list is checked, so a response with no
        // items can still end scroll paging.
        is_more = object.getData().getIs_more();
        if (object.getData().getList() != null && object.getData().getList().size() > 0) {
            // A page 1 response replaces the stored items and later pages are appended. For
            // example, page 2 adds items 5 to 8 after the first four.
            if (currentpage == 1) {
                list.clear();
            }
            list.addAll(object.getData().getList());
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            alreadyBuyAdapter.setList(list);
        } else {
            // Reached for any response whose list is null or empty, on any page.
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        // The refresh spinner is stopped here and in onFail.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onInvoiceSuccess(InvoiceResponse object) {

    }

    @Override
    public void onInvoiceInfoSuccess(InvoiceInfoResponse object) {

    }

    @Override
    public void onFail(String msg) {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
            // Dark status-bar text on a white status bar, with the layout fitted below the system
            // bars.
            mImmersionBar.statusBarDarkFont(true, 0.2f)  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，
                    .fitsSystemWindows(true)
                    .statusBarColor(com.lc.reputation.R.color.white)
                    .init();
    }
}
