/*
 * Shows a paged list of follow relations, either for the current user or for another user named by
 * the "id" extra, in one of two directions chosen by the "melike" extra. The two boolean extras
 * select one of four presenter list requests, and that same four-way choice is repeated for the
 * first page, for each later page and for each reload. Replies are appended to one growing list
 * that is handed to the adapter, while now_page and is_more carry the paging state between the
 * scroll listener, the success handler and onFail. Follow taps come back from the adapter through
 * guanzhufunction, and a successful follow change reloads the list from page one.
 */
package com.lc.reputation.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.reputation.R;
import com.lc.reputation.adapter.MeLikeAdapter;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.personal.HerPersonalResponse;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.bean.personal.MyNoteResponse;
import com.lc.reputation.bean.personal.MyPersonalResponse;
import com.lc.reputation.mvp.presenter.PersonalPresenter;
import com.lc.reputation.mvp.view.PersonalView;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

public class MeLikeActivity extends BaseRxActivity<PersonalPresenter>implements PersonalView, MeLikeAdapter.GuanZhu {
    private LinearLayout back;
    private TextView title,load_all;
    private RecyclerView melike_list;
    private MeLikeAdapter meLikeAdapter;
    private String token,id;
    /**
     * Both default to true when the launching intent omits the extras.
     */
    private Boolean isMy=true,melike=true;
    /**
     * now_page counts from 1 and is sent as a string; each request asks for page_size items, so
     * page 2 covers items 5 to 8.
     */
    private Integer now_page=1,page_size=4;
    /**
     * Paging flag taken from the server reply: "1" means more pages exist and "0" means the end;
     * because it starts at "0", scrolling requests nothing until a first reply sets it.
     */
    private String is_more="0";
    /**
     * Accumulates every page received since the last reset; only onGuanzhuSuccess clears it.
     */
    private ArrayList<MyMelikeResponse.MyMelikeData.MyMelikeList> melikelist=new ArrayList<>();
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)     //状态栏颜色
                .init();
    }




    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Falls back to "0" when no token is stored, and that value is passed unchanged to every
        // request.
        token= SPUtil.getString("token","0");
        Intent intent=getIntent();
        melike=intent.getBooleanExtra("melike",true);
        isMy=intent.getBooleanExtra("isMy",true);
        // Only the requests about another user use id; it is null when the caller sends no such
        // extra.
        id=intent.getStringExtra("id");
        meLikeAdapter=new MeLikeAdapter(this);
       meLikeAdapter.setGuanZhu(this);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        melike_list =findViewById(R.id.rv_me_like);
        back = findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        load_all = findViewById(R.id.load_all);

        // The title, the adapter's own-or-not mode and the page 1 request are all chosen here from
        // the two extras, before the adapter and layout manager are attached below.
        if (melike) {
            if (isMy){
                title.setText(getResources().getString(R.string.woguanzhu));
                meLikeAdapter.setIsmy(true);
                mPresenter.getMyMelike(token, String.valueOf(now_page), String.valueOf(page_size));
            }else {
                title.setText(getResources().getString(R.string.taguanzhu));
                meLikeAdapter.setIsmy(false);
                mPresenter.getHerMelike(token, String.valueOf(now_page), String.valueOf(page_size),id);
            }
        }else {
            if (isMy){
                title.setText(getResources().getString(R.string.guanzhuwo));
                mPresenter.getMyLikeme(token, String.valueOf(now_page), String.valueOf(page_size));
            }else {
                title.setText(getResources().getString(R.string.guanzhuta));
                mPresenter.getHerLikeme(token, String.valueOf(now_page), String.valueOf(page_size),id);
            }

            // In the follower direction the adapter is put in non-own mode for both the current
            // user and another user.
            meLikeAdapter.setIsmy(false);
        }




        melike_list.setAdapter(meLikeAdapter);

        melike_list.setLayoutManager(linearLayoutManager);
        melike_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

                // Paging fires only while the last response said more exists; is_more is
                // cleared when a request is sent, so repeated scroll callbacks at the bottom
                // raise now_page only once until the reply lands.
                if (is_more.equals("1")){
                    // Matches when the last item is visible, for example with itemCount 4 the last
                    // visible position must be 3.
                    if(layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1){
                        is_more="0";
                        // now_page is raised before the request so that it asks for the next page;
                        // onFail lowers it again if that request fails.
                        now_page++;

                        if (melike){
                            if (isMy){
                                mPresenter.getMyMelike(token,String.valueOf(now_page),String.valueOf(page_size));
                            }else {
                                mPresenter.getHerMelike(token,String.valueOf(now_page),String.valueOf(page_size),id);

                            }
                        }else {
                            if (isMy){
                                mPresenter.getMyLikeme(token,String.valueOf(now_page),String.valueOf(page_size));
                            }else {
                                mPresenter.getHerLikeme(token,String.valueOf(now_page),String.valueOf(page_size),id);
                            }
                        }

                    }
                }


            }
        });


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_me_like;
    }

    @Override
    protected PersonalPresenter bindPresenter() {
        return new PersonalPresenter(this,this);
    }

    @Override
    public void onMyPersonalSuccess(MyPersonalResponse myPersonalResponse) {

    }

    @Override
    public void onHerPersonalSuccess(HerPersonalResponse herPersonalResponse) {

    }

    @Override
    public void onMyNoteSuccess(MyNoteResponse myNoteResponse) {

    }

    @Override
    public void onMyMelikeSuccess(MyMelikeResponse myMelikeResponse) {
        // Each reply's flag replaces the "0" set when the request went out, so scroll paging
        // resumes only when the reply says "1".
        is_more=myMelikeResponse.getData().getIs_more();
        for (int i = 0; i <myMelikeResponse.getData().getList().size() ; i++) {
            melikelist.add(myMelikeResponse.getData().getList().get(i));
        }
        // The same list object is passed every time, now holding all pages received so far.
        meLikeAdapter.setMlist(melikelist);
        // The end marker is shown at "0" and hidden at "1"; any other value leaves its visibility
        // as it was.
        if (is_more.equals("0")){
            load_all.setVisibility(View.VISIBLE);
        }else if (is_more.equals("1")){
            load_all.setVisibility(View.GONE);
        }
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
    public void onGuanzhuSuccess(SetLikedData setLikedData) {
        // Restarting at page 1 and emptying the accumulated list keeps the reloaded pages from
        // being appended after the old entries.
        now_page=1;
        melikelist.clear();
        if (melike) {
            if (isMy){
               mPresenter.getMyMelike(token, String.valueOf(now_page), String.valueOf(page_size));
            }else {
                mPresenter.getHerMelike(token, String.valueOf(now_page), String.valueOf(page_size),id);
            }
        }else {
            if (isMy){
                mPresenter.getMyLikeme(token, String.valueOf(now_page), String.valueOf(page_size));
            }else {
                mPresenter.getHerLikeme(token, String.valueOf(now_page), String.valueOf(page_size),id);
            }
        }
    }

    @Override
    public void guanzhufunction(String is_like, String marking) {
        // Forwards the adapter's follow tap, with its is_like and marking values and a fixed "6",
        // to the presenter.
        mPresenter.setguanzhu(token,marking,"6",is_like);

    }
}
