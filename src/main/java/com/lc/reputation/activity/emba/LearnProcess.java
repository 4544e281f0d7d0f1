/*
 * Shows a paged list of learning-progress entries plus a total learning time, fetched ten at a
 * time from the presenter. onResume resets to page 1 and requests it, and the scroll listener asks
 * for the next page once the last item is fully visible. onProcessSucess either replaces or
 * extends the shared list, then hands it to ProcessAdapter and updates the time text. The
 * currentpage, loading and is_more fields tie the three together: a scroll request sets loading
 * and bumps the page, success clears loading, and onFail rolls the page back so the next scroll
 * retries it.
 */
package com.lc.reputation.activity.emba;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.reputation.R;
import com.lc.reputation.adapter.ProcessAdapter;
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

public class LearnProcess extends BaseRxActivity<MinePresenter> implements MineView {


    private String token;
    private LinearLayout back;
    private TextView tittle;
    private RecyclerView process;
    private RecyclerView.LayoutManager manager;
    private ProcessAdapter processAdapter;
    /**
     * Both values are sent to the presenter as strings by concatenating with an empty string, e.g.
     * page 2 becomes "2".
     */
    private Integer currentpage = 1, pagesize = 10;
    private TextView tv_could_time;
    /**
     * Holds the last response's is_more string, which the scroll listener and the "no more" label
     * both read.
     */
    private String is_more;
    private TextView could_time;
    private TextView no_more;
    private String xuexi_time;
    /**
     * Set only by the scroll listener; the request from onResume leaves it false.
     */
    private boolean loading = false;
    /**
     * One list instance accumulates all loaded pages and is passed to the adapter after every
     * response.
     */
    private ArrayList<LearnProcessData.ProcessData.ProcessList> list = new ArrayList<>();


    @Override
    protected void onInit(Bundle savedInstanceState) {
        token = SPUtil.getString("token", "0");
        could_time = findViewById(R.id.tv_could_time);
        no_more = findViewById(R.id.already_all);
        process = findViewById(R.id.rv_process);
        tittle = findViewById(R.id.tv_title);
        tittle.setText(getResources().getString(R.string.learn_process));
        back = findViewById(R.id.rl_back);
        // Looks up the same id as could_time; only this field is written later.
        tv_could_time = findViewById(R.id.tv_could_time);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        processAdapter = new ProcessAdapter(this);
        manager = new LinearLayoutManager(this);
        process.setAdapter(processAdapter);
        process.setLayoutManager(manager);
        // Scroll callbacks fire repeatedly during a fling, so the loading flag is what keeps one
        // bottom reach from issuing several page requests.
        process.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when the last response set is_more to "1" and the final
                // item is fully visible, and no page request is still pending. Each such scroll
                // event advances currentpage by one and issues a request.
                if (is_more.equals("1") && !loading)
                    if (layoutManager.getItemCount() - 1 == layoutManager.findLastCompletelyVisibleItemPosition()) {
                        loading = true;
                        currentpage = currentpage + 1;
                        mPresenter.getProcess(token, currentpage + "", pagesize + "");
                    }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 on every resume means returning to the screen reloads from the first
        // page, and onProcessSucess then takes the clear-and-refill path.
        currentpage = 1;
        mPresenter.getProcess(token, currentpage + "", pagesize + "");
    }

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_learn_process;
    }


    @Override
    public void onMineInfoSuccess(MineInfoData response) {

    }

    @Override
    public void onRankingSuccess(RankingResponse response) {

    }

    @Override
    public void onClassRankSuccess(ClassRankResponse response) {

    }

    @Override
    public void onRankDetialSuccess(RankDetialResponse response) {

    }

    @Override
    public void onProcessSucess(LearnProcessData response) {
        loading = false;
        is_more = response.getData().getIs_more();
        // A value other than "1" or "0" leaves the label's visibility as it was.
        if (is_more.equals("1")) {
            no_more.setVisibility(View.GONE);
        } else if (is_more.equals("0")) {
            no_more.setVisibility(View.VISIBLE);
        }
        // Example: after a scroll, currentpage is 2, so the new ten entries are appended after the
        // first ten; on page 1 the list is cleared first so a resume does not duplicate entries.
        if (currentpage > 1) {
            list.addAll(response.getData().getList());

        } else {
            list.clear();
            list.addAll(response.getData().getList());
        }
        // The adapter is given the same list object each time, already holding every page loaded
        // so far.
        processAdapter.setList(list);
        xuexi_time = response.getData().getXuexi_time();
        tv_could_time.setText(xuexi_time);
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
    public void onSuccess(Object response) {

    }

    @Override
    public void onDakaSuccess(DakaResponse response) {

    }

    @Override
    public void onHangyeSuccess(JoblistResponse response) {

    }

    @Override
    public void onFail(String msg) {
        // Only a failed scroll request is undone; e.g. at page 2 a scroll sets 3, the failure
        // returns it to 2 and clears loading, so the next bottom reach asks for page 3 again. A
        // failure of the onResume request leaves currentpage at 1.
        if (loading) {
            loading = false;
            currentpage = currentpage - 1;
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onPersonalSuccess(UserResponse response) {

    }
}
