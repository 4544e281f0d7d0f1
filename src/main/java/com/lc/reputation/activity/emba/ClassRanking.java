/*
 * Shows a paged list of classes ranked for the signed-in user, four rows per request. onInit sends
 * the first page request. The scroll listener asks for the next page once the last row is visible
 * and the previous response set is_more to "1". onClassRankSuccess stores is_more, appends the
 * rows and gives the adapter the whole list. onFail rolls back a failed later page so it can be
 * retried. Tapping a row opens ClassRankDetial with that row's id as the "pid" extra.
 */
package com.lc.reputation.activity.emba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.app.common.base.BaseRxActivity;
import com.lc.reputation.R;
import com.lc.reputation.adapter.ClassRankingAdapter;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.mvp.presenter.MinePresenter;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

public class ClassRanking extends BaseRxActivity<MinePresenter> implements MineView {
    private LinearLayout back;
    private TextView title;
    private String token;
    private ListView classlist;
    private String pid;
    /**
     * Page number starting at 1, raised by one for each follow-up request and lowered again by
     * onFail.
     */
    private Integer now_page = 1;
    /**
     * Rows requested per page, sent as the string "4".
     */
    private Integer page_size = 4;
    private ClassRankingAdapter classRankingAdapter;
    /**
     * Every row received so far, in arrival order. Row clicks index into it by position.
     */
    private ArrayList<ClassRankResponse.ClassRankData.ClassRankList> list = new ArrayList<>();
    /**
     * Starts at "0", so scrolling cannot trigger paging before the first response arrives.
     */
    private String is_more="0";

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_class_rank;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // When no token has been saved, the literal "0" is sent to the presenter instead.
        token = SPUtil.getString("token", "0");
        // The first request is page "1" with size "4".
        mPresenter.getClassrank(token,String.valueOf(now_page), String.valueOf(page_size));
        classlist = (ListView) findViewById(R.id.class_list);
        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(R.string.class_ranking));
        classRankingAdapter = new ClassRankingAdapter();
        classlist.setAdapter(classRankingAdapter);
        classlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the last item is visible
                if (is_more.equals("1")){
                    // onScroll fires often while the last row stays visible, so is_more is cleared
                    // before each request and only the response sets it again.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        is_more = "0";
                        // For example, if page 1 returned 4 rows and is_more "1", showing row 3 of
                        // 4 sends a request for page 2.
                        now_page++;
                        mPresenter.getClassrank(token,String.valueOf(now_page),String.valueOf(page_size));
                    }
                }
            }
        });
        classlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into list, the same list the
                // adapter was given.
                pid = list.get(position).getId();
                Intent intent = new Intent(ClassRanking.this, ClassRankDetial.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();

    }

    @Override
    public void onFail(@NonNull String msg) {
        // A failed next page is asked for again at the next scroll to the end.
        if (now_page > 1) {
            // If page 3 fails, now_page goes back to 2 and paging is re-armed, so the next scroll
            // to the end asks for page 3 again. A failed page 1 changes nothing, which leaves
            // is_more at "0", so paging stays off.
            now_page--;
            is_more = "1";
        }
    }

    @Override
    public void onSuccess(@NonNull Object data) {

    }

    @Override
    public void onMineInfoSuccess(@NonNull MineInfoData data) {

    }

    @Override
    public void onDakaSuccess(@NonNull DakaResponse data) {

    }

    @Override
    public void onRankingSuccess(@NonNull RankingResponse data) {

    }

    @Override
    public void onProcessSucess(@NonNull LearnProcessData data) {

    }

    @Override
    public void onHangyeSuccess(@NonNull JoblistResponse data) {

    }

    @Override
    public void onClassRankSuccess(@NonNull ClassRankResponse data) {
        // Taken verbatim from the response. Any value other than "1" stops further page requests.
        is_more=data.getData().getIs_more();
        // Rows are appended, never replaced, so page 2 lands below page 1.
        for (int i = 0; i < data.getData().getList().size(); i++) {
            list.add(data.getData().getList().get(i));
        }
        classRankingAdapter.setMlist(list);
    }

    @Override
    public void onRankDetialSuccess(@NonNull RankDetialResponse data) {

    }

    @Override
    public void onPersonalSuccess(@NonNull UserResponse data) {

    }

    @Override
    public void onSaveSuccess() {

    }
}
