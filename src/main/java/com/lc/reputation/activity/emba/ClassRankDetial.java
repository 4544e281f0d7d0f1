/*
 * Shows the ranking inside one class, chosen by the "pid" intent extra that ClassRanking supplies.
 * onInit reads the saved token and pid, asks MinePresenter for the detail, and sets up a
 * RecyclerView with a RankDetialAdapter. Of the MineView callbacks, only onRankDetialSuccess acts.
 * It shows the user's avatar and score, and either a medal image or the rank number. It then
 * appends the entries to the shared list and hands that list to the adapter. The back button
 * simply finishes.
 */
package com.lc.reputation.activity.emba;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.adapter.RankDetialAdapter;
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

public class ClassRankDetial extends BaseRxActivity<MinePresenter> implements MineView {
    private LinearLayout back;
    private TextView title;
    private String token;
    private RecyclerView ranklist;
    private ImageView my_head;
    private TextView my_score;
    private TextView my_rank;
    private RankDetialAdapter adapter;
    /**
     * Appended to by every detail response and never cleared. The adapter receives this same list.
     */
    private ArrayList<RankDetialResponse.RankDetial.DetialList> list = new ArrayList<>();
    private String pid;
    /**
     * Rank as text from the response. It decides between the medal image and the number text.
     */
    private String my_ranking;
    private ImageView top_3;

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this,this);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rankdetial;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // When no token has been saved, the literal "0" is sent to the presenter instead.
        token= SPUtil.getString("token","0");
        // Null when the starting intent carries no "pid" extra; it is passed on to the presenter
        // unchanged.
        pid=getIntent().getStringExtra("pid");
        // The request goes out before the adapter and views below exist, and onRankDetialSuccess
        // uses all of them.
        mPresenter.getDetialrank(token,pid);
        ranklist = (RecyclerView) findViewById(R.id.rv_rankdetial);
        adapter = new RankDetialAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this );
        ranklist.setAdapter(adapter);
        ranklist.setLayoutManager(linearLayoutManager);
        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(R.string.rank_detial));
        my_head =(ImageView) findViewById(R.id.iv_detial_head);
        my_score =(TextView) findViewById(R.id.tv_my_class_score);
        top_3=(ImageView) findViewById(R.id.iv_my_class_detial);
        my_rank =(TextView) findViewById(R.id.tv_my_class_rank);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();

    }

    @Override
    public void onFail(@NonNull String msg) {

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

    }

    @Override
    public void onRankDetialSuccess(@NonNull RankDetialResponse data) {
        // Ranks are compared as strings. "2" picks the no2 medal and hides my_rank. "15" hides the
        // medal and shows 15. Null matches no branch, so both views keep their layout visibility.
        my_ranking = data.getData().getUser_paiming();
        // The avatar is loaded through GlideUtils as a circular image.
        GlideUtils.Companion.loadCircularCImage(this,data.getData().getHeadimgurl(),my_head);
        my_score.setText(data.getData().getScore());
        // top three get a medal image, others show their rank number
        if ("1".equals(my_ranking)){
            top_3.setVisibility(View.VISIBLE);
            top_3.setBackgroundResource(R.mipmap.no1);
            my_rank.setVisibility(View.INVISIBLE);
        }else if("2".equals(my_ranking)){
            top_3.setVisibility(View.VISIBLE);
            top_3.setBackgroundResource(R.mipmap.no2);
            my_rank.setVisibility(View.INVISIBLE);
        }else if("3".equals(my_ranking)){
            top_3.setVisibility(View.VISIBLE);
            top_3.setBackgroundResource(R.mipmap.no3);
            my_rank.setVisibility(View.INVISIBLE);
        }else if (my_ranking!=null){
            // Any non-null rank other than "1", "2" or "3" lands here, whether or not it is a
            // number.
            top_3.setVisibility(View.INVISIBLE);
            my_rank.setVisibility(View.VISIBLE);
            my_rank.setText(my_ranking);
        }
        // The rows are copied one by one into the field, so a second response would add its rows
        // after the first set.
        for (int i=0;i<data.getData().getList().size();i++){
            list.add(data.getData().getList().get(i));
        }
        // The adapter receives the whole accumulated list, not just this response's rows.
        adapter.setMlist(list);
    }

    @Override
    public void onPersonalSuccess(@NonNull UserResponse data) {

    }

    @Override
    public void onSaveSuccess() {

    }
}
