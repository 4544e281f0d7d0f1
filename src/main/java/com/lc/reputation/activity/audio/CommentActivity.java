/*
 * Lists the comments for the item given by the "id" and "type" extras, loading five per page as
 * the list is scrolled to its end, and lets the user like a comment. The presenter's getComment
 * reply reaches onGetComment, which appends to the shared list and stores is_more. currentPage and
 * is_more decide when onScrolled asks for the next page, and onFail rolls them back after a
 * failure. A like goes through collect, and its reply clears the list and reloads from page 1
 * instead of updating one row.
 */
package com.lc.reputation.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.reputation.R;
import com.lc.reputation.adapter.CommentAdapter;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AudioListPresenter;
import com.lc.reputation.mvp.view.AudioView;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

/**
 * 评论界面
 */
public class CommentActivity extends BaseRxActivity<AudioListPresenter> implements View.OnClickListener, AudioView, CommentAdapter.Dianzanlistener {
    private String id;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CommentAdapter commentAdapter;
    private TextView tittle;
    private String token;
    /**
     * 1-based page number sent to getComment. It is set back to 1 after each like.
     */
    private Integer currentPage = 1;
    /**
     * Comments asked for per page.
     */
    private Integer pageSize = 5;
    private String type;
    private ImageView share;
    /**
     * "1" when the server reported further pages. It is "0" when there are none, and also while a
     * page request is pending.
     */
    private String is_more = "0";
    /**
     * All loaded comments. The adapter is given this same list, so later pages only need setMlist
     * to be shown.
     */
    private  ArrayList<GetCommentData.CommentData.CommentList> list = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor( R.color.white)
                .init();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token = SPUtil.getString("token", "0");

        tittle = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        tittle.setText(getResources().getString(R.string.comment));
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        share = (ImageView) findViewById(R.id.iv_right);
        // The share icon is made visible with its image here, and onClick gives it no action.
        share.setVisibility(View.VISIBLE);
        share.setBackgroundResource(R.mipmap.artical_share);

        recyclerView = (RecyclerView) findViewById(R.id.rv_comment_detial);
        commentAdapter = new CommentAdapter(this);
        // The adapter is bound to the empty list before the first reply arrives.
        commentAdapter.setMlist(list);
        commentAdapter.setDianzanlistener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        // Asks for the first page as soon as the screen is built.
        mPresenter.getComment(token, id, type, String.valueOf(currentPage), String.valueOf(pageSize));

        /**
         * 文章评论无限加载
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Pages on only when the server reported more ("1") and the last row is fully
                // visible; is_more is cleared until the reply sets it again, so one page is asked
                // at a time.
                if (is_more.equals("1") && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    is_more = "0";
                    currentPage++;
                    mPresenter.getComment(token, id, type, String.valueOf(currentPage), String.valueOf(pageSize));
                }
            }
        });
    }

    @Override
    protected AudioListPresenter bindPresenter() {
        return new AudioListPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFail(String response) {
        // A failed next page is asked for again at the next scroll to the end.
        if (currentPage > 1) {
            currentPage--;
            is_more = "1";
        }
    }

    @Override
    public void onAudioListSuccess(AudioListResponse response) {
    }

    @Override
    public void onAudioDetialSuccess(AudioDetialResponse response) {
    }

    @Override
    public void onSetLikeData(SetLikedData response) {
        // After a like the list is fetched again from page 1, as onGetComment appends every reply.
        list.clear();
        currentPage = 1;
        mPresenter.getComment(token,id,type,String.valueOf(currentPage),String.valueOf(pageSize));
    }

    @Override
    public void onGetComment(GetCommentData response) {
        // Rows are always appended. Page 1 starts empty only because the list is empty at start
        // and onSetLikeData clears it before reloading.
        for (int i = 0; i < response.getData().getList().size(); i++) {
            list.add(response.getData().getList().get(i));
        }
        commentAdapter.setMlist(list);
        // Setting this to "1" lets the scroll listener ask for the next page again.
        is_more=response.getData().getIs_more();
    }

    @Override
    public void onSetComment(BaseResponse response) {
    }

    @Override
    public void onBookDetialSuccess(BookDetialResponse response) {
    }

    @Override
    public void onBookSuccess(BookResponse response) {

    }

    @Override
    public void dianzan(String id, int num, int lastZanPostion) {
        // The row position is ignored here, since the like reply reloads the whole list.
        mPresenter.collect(token, id, 5, num);
    }
}
