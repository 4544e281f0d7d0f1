/*
 * Shows an audio lecture's handout or a book's content in a WebView, chosen by the "type" extra,
 * with a pull-to-refresh list of comments under it that loads five at a time. The presenter
 * fetches the detail and the comment pages, and the replies come back through the AudioView
 * callbacks. Those callbacks set the title, load the page and grow the shared list that the
 * adapter shows. currentPage and is_more control paging: onScrolled asks for the next page,
 * onGetComment sets is_more from the reply, and onFail rolls the page back. A like tapped in the
 * adapter stores its row in lastZanPostion, so onSetLikeData redraws only that row.
 */
package com.lc.reputation.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.LogUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 *书籍文章阅读界面
 */
public class ArticalActivity extends BaseRxActivity<AudioListPresenter> implements View.OnClickListener, AudioView, CommentAdapter.Dianzanlistener, OnRefreshListener {

    private String html;
    private String tittle;
    private WebView webView;
    private String token;
    private TextView artical_tittle;
    private String id;
    private LinearLayout back;
    private RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    private RelativeLayout write_comment;
    private Button write;
    /**
     * 1-based page number sent to getComment. Scrolling raises it, a failure lowers it again, and
     * a refresh sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page. It is sent with every getComment call.
     */
    private int pageSize = 5;
    private SmartRefreshLayout smRefresh;
    /**
     * "1" when the server reported further pages. It is "0" when there are none, and also while a
     * page request is pending.
     */
    private String is_more = "0";
    /**
     * Every comment loaded so far, across all pages. The adapter shows this same list, and it is
     * emptied when page 1 arrives.
     */
    private ArrayList<GetCommentData.CommentData.CommentList> list = new ArrayList<>();
    private String type;
    /**
     * Adapter row of the last like tap, or -1 before any tap. onSetLikeData uses it to find the
     * comment to update.
     */
    private int lastZanPostion = -1;
    private ImageView share;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Falls back to "0" when no token has been saved.
        token = SPUtil.getString("token", "0");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");//文章id
        type = intent.getStringExtra("type");//类型
        // The detail call and the first comment page are both sent from onInit, and their replies
        // can arrive in either order.
        if (type.equals("2"))//“音频”调用此
        {
            mPresenter.getAudioDetial(token, id);
        } else if (type.equals("7"))//书籍调用此
        {
            mPresenter.getBookDetial(token, id);
        }
        webView = (WebView) findViewById(R.id.wv_artical);
        recyclerView = (RecyclerView) findViewById(R.id.rv_artical);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setDianzanlistener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        write_comment = (RelativeLayout) findViewById(R.id.rl_write_comment);
        write = (Button) findViewById(R.id.bt_writecomment);

        artical_tittle = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        share = (ImageView) findViewById(R.id.iv_right);
        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        write_comment.setOnClickListener(this);
        write.setOnClickListener(this);
        back.setOnClickListener(this);
        smRefresh = (SmartRefreshLayout) findViewById(R.id.sm_refresh);
        smRefresh.setOnRefreshListener(this);
        // Load-more is switched off, so the scroll listener below is the only trigger for later
        // pages.
        smRefresh.setEnableLoadMore(false);//取消加载更多判定
        // Asks for page 1. Its reply clears the list before adding rows, because currentPage is
        // still 1.
        mPresenter.getComment(token, id, type, String.valueOf(currentPage), String.valueOf(pageSize));

        /**
         * 文章评论无限加载
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 5 rows loaded, the last fully visible position is 4 and the item
                // count is 5, so page 2 is requested.
                LogUtils.i("recyclerview", "LastCompletelyVisibleItemPosition:" + manager.findLastCompletelyVisibleItemPosition() + "  getItemCount:" + manager.getItemCount());
                // Asks for the next page only when the server said more exist ("1") and the last
                // item is fully visible. is_more is cleared until the reply arrives, so only one
                // page request is pending at a time.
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
        return R.layout.activity_artical;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onClick(View v) {
        // The comment row opens WriteComment and the button opens the full CommentActivity list.
        // Both pass on the same id and type, so the comments belong to this article.
        switch (v.getId()) {
            case R.id.rl_write_comment:
                Intent intent = new Intent(ArticalActivity.this, WriteComment.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.bt_writecomment:
                Intent intent1 = new Intent(ArticalActivity.this, CommentActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("type", type);
                startActivity(intent1);
                break;
            case com.hyphenate.helpdesk.R.id.rl_back:
                finish();
                break;
        }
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

    /**
     * 音频文章详情
     *
     * @param response
     */
    @Override
    public void onAudioDetialSuccess(AudioDetialResponse response) {
        // The handout address is loaded as a URL, not as inline HTML.
        tittle = response.getData().getTitle();
        html = response.getData().getJiangyi_html5();//获取讲义页面地址
        artical_tittle.setText(tittle);
        webView.loadUrl(html);
        webView.setWebViewClient(new WebViewClient() {//使得webview能重定向
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /***
     * 评论点赞
     *
     * @param response
     */
    @Override
    public void onSetLikeData(SetLikedData response) {
        // Skipped until a like has been tapped, so list.get never sees -1.
        if (lastZanPostion > -1) {
            // The position comes from the adapter through dianzan. The server's like count and
            // liked state are written into that comment, and only its row is redrawn.
            GetCommentData.CommentData.CommentList comment = list.get(lastZanPostion);
            comment.setLike_count(response.getData().getLike_count());
            comment.setIs_like(response.getData().getSet());
            commentAdapter.notifyItemChanged(lastZanPostion);
        }
    }

    /**
     * 获取评论列表
     *
     * @param response
     */
    @Override
    public void onGetComment(GetCommentData response) {
        // Stops the pull-to-refresh spinner on every reply, whether it came from a pull or from
        // scrolling.
        smRefresh.finishRefresh();

        // Page 1 replaces the rows and later pages append to them. After a refresh the old rows
        // are dropped, then up to 5 new ones are added.
        if (currentPage == 1) {
            list.clear();
        }
        for (int i = 0; i < response.getData().getList().size(); i++) {
            list.add(response.getData().getList().get(i));
        }
        commentAdapter.setMlist(list);
        // Setting this to "1" lets the scroll listener ask for the next page again.
        is_more = response.getData().getIs_more();

    }

    @Override
    public void onSetComment(BaseResponse response) {

    }

    /**
     * 获取书籍详情
     *
     * @param response
     */
    @Override
    public void onBookDetialSuccess(BookDetialResponse response) {
        tittle = response.getData().getTitle();
        // The book content is passed to loadUrl, so it is treated as an address.
        html = response.getData().getContent();
        // Example: a 15-character title shows as its first 12 characters plus "...". A title of
        // exactly 12 characters is shown unchanged.
        if (tittle.length()>12)
        {
            tittle=tittle.substring(0,12)+"...";
        }
        artical_tittle.setText(tittle);
        webView.loadUrl(html);
        webView.setWebViewClient(new WebViewClient() {//使得webview能重定向
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBookSuccess(BookResponse response) {

    }

    /**
     * 点赞接口回调
     *
     * @param id
     * @param num
     * @param lastZanPostion
     */
    @Override
    public void dianzan(String id, int num, int lastZanPostion) {
        // The row is saved before the request goes out, so the reply can update the right comment.
        // Another tap before the reply arrives overwrites it.
        this.lastZanPostion = lastZanPostion;
        mPresenter.collect(token, id, 5, num);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the page number is reset here. The list is cleared in onGetComment when the page-1
        // reply arrives.
        currentPage = 1;
        mPresenter.getComment(token, id, type, String.valueOf(currentPage), String.valueOf(pageSize));
    }
}
