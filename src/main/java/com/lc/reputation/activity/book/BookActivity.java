/*
 * Shows a paged, tabbed list of books for the stored token. onInit requests page 1 of type "0";
 * the first response builds the tabs from its type list, and every response appends its books to
 * bookList and hands the whole list to BookAdapter. Three triggers request again: scrolling to the
 * last item while the server reports more (next page), pull-to-refresh (page 1) and choosing a tab
 * (page 1 of that tab's id). Refresh and tab changes clear bookList first. Each response's type
 * and is_more replace the local values.
 */
package com.lc.reputation.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.adapter.BookAdapter;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.mvp.presenter.BookPresenter;
import com.lc.reputation.mvp.view.BookView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.EnhanceTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BookActivity extends BaseRxActivity<BookPresenter> implements View.OnClickListener, BookView, TabLayout.OnTabSelectedListener{
    private LinearLayout back;
    private TextView title;
    private String token;
    private EnhanceTabLayout tabLayout;
    private RecyclerView rv_book;
    private BookAdapter bookAdapter;
    private RecyclerView.LayoutManager manager;
    private RefreshLayout sl_book;
    private RelativeLayout rl_nodata;

    /**
     * now_page is the 1-based page last requested and page_size the fixed count per page; both are
     * sent as strings, so page 1 of size 4 goes out as "1" and "4".
     */
    private Integer now_page = 1;
    private Integer page_size=4;
    /**
     * is_more copies the server's flag from the last response; 1 lets the scroll listener ask for
     * one more page, 0 blocks it.
     */
    private int is_more = 0;
    /**
     * isFirstIn stays true until the first response has built the tabs, and onTabSelected makes no
     * request while it holds.
     */
    private boolean isFirstIn = true;

    /**
     * type is the category id sent with every request; it starts as "0", is set by the selected
     * tab and is replaced by the type returned in each response.
     */
    public String type="0";
    /**
     * typelist holds the categories in tab order, so a tab's position indexes its entry here.
     */
    private ArrayList<BookResponse.BookData.BookTypeList> typelist = new ArrayList<>();
    /**
     * bookList accumulates every page loaded for the current type and is passed whole to the
     * adapter.
     */
    private ArrayList<BookResponse.BookData.BookList> bookList = new ArrayList<>();

    private String typeTitle = "";

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // The stored token, or "0" when none is saved, is sent with each book request.
        token = SPUtil.getString("token","0");

        back = (LinearLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(com.lc.reputation.R.string.book_listen));

        tabLayout = (EnhanceTabLayout) findViewById(com.lc.reputation.R.id.book_tablayout);
        tabLayout.addOnTabSelectedListener(this);
        // The first page of type "0" is requested before the list and refresh views below are set
        // up; onBookSuccess checks sl_book for null before using it.
        mPresenter.getBook(token,String.valueOf(now_page),String.valueOf(page_size),"0");

        rv_book = (RecyclerView) findViewById(com.lc.reputation.R.id.rv_book);
        bookAdapter = new BookAdapter(this);
        bookAdapter.setKind(type);
        manager = new LinearLayoutManager(this);
        rv_book.setAdapter(bookAdapter);
        rv_book.setLayoutManager(manager);
        rv_book.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Every scroll event that ends on the last item triggers a request while is_more
                // is 1. is_more is cleared until the response arrives, so later scrolls wait for
                // it.
                if (is_more==1){
                    // The end is reached when the last visible position equals count minus one,
                    // e.g. position 3 of 4 items after page 1.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        is_more = 0;
                        now_page++;
                        mPresenter.getBook(token,String.valueOf(now_page),String.valueOf(page_size),type);
                    }
                }
            }
        });

        sl_book = (RefreshLayout) findViewById(com.lc.reputation.R.id.sl_book);
        sl_book.setRefreshHeader(new ClassicsHeader(this));
        sl_book.setRefreshFooter(new ClassicsFooter(this));
        sl_book.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and empties the list, so the response
                // replaces the shown books instead of extending them.
                now_page=1;
                bookList.clear();
                mPresenter.getBook(token,String.valueOf(now_page) , String.valueOf(page_size), type);
            }
        });

        rl_nodata = (RelativeLayout) findViewById(com.lc.reputation.R.id.rl_nodata);
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_book;
    }

    @Override
    protected BookPresenter bindPresenter() {
        return new BookPresenter(this,this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.lc.reputation.R.color.white)
                .init();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onBookSuccess(BookResponse bookResponse) {
        // Only the first response builds tabs, one per type_list entry in order, which keeps tab
        // positions aligned with typelist indices.
        if (isFirstIn){
            typelist.addAll(bookResponse.getData().getType_list());
            for (int i=0;i<typelist.size();i++){
                tabLayout.addTab(typelist.get(i).getTitle());
            }

            isFirstIn = false;
        }

        type = bookResponse.getData().getType();
        is_more = bookResponse.getData().getIs_more();

        bookList.addAll(bookResponse.getData().getList());
        // The adapter receives the whole accumulated list together with the selected tab's title,
        // which is empty until a tab is chosen.
        bookAdapter.setMlist(bookList,typeTitle);

        // Ends the refresh animation whether the request came from a pull, a scroll or a tab.
        if (sl_book!=null){
            sl_book.finishRefresh();
        }

        // The empty-state view shows only when nothing has been loaded for the current type.
        if (bookList.size()>0){
            rl_nodata.setVisibility(View.GONE);
        }else{
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBookDetialSuccess(BookDetialResponse bookDetialResponse) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        // Type and title are recorded even on the first pass, so later refreshes and adapter calls
        // use the chosen tab.
        type = typelist.get(position).getId();
        typeTitle = typelist.get(position).getTitle();

        if (isFirstIn){
            return;
        }
        // A tab change drops the previous type's books and restarts paging at 1 before requesting
        // the new type; the adapter's kind is updated to match.
        bookList.clear();
        now_page =1;

        mPresenter.getBook(token,String.valueOf(now_page),String.valueOf(page_size),type);
        bookAdapter.setKind(type);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
