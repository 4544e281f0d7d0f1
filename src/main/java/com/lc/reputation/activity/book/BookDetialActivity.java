/*
 * Shows one book's detail page and starts its audio. The book id and kind arrive as intent extras;
 * a non-empty id triggers a detail request whose response fills the toolbar title, heading, author
 * and web view and replaces kind. The listen button hands id, kind and the picture URL to
 * AudioActivity, so it sends the server's kind once the detail has loaded and the intent's kind
 * before that. A failed request hides that button and shows the error as a toast.
 */
package com.lc.reputation.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.AudioActivity;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.mvp.presenter.BookPresenter;
import com.lc.reputation.mvp.view.BookView;
import com.lc.reputation.utils.SPUtil;

public class BookDetialActivity extends BaseRxActivity<BookPresenter> implements BookView {
    private TextView title;
    private LinearLayout back;
    private String titlestr,htmlstr,id,kind,picurl,author,title2;
    private WebView webView;
    private TextView bookdetial_title,detial_author;
    private Button begin_listen;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        Intent intent = getIntent();
        titlestr = intent.getStringExtra("title");
        htmlstr = intent.getStringExtra("html");
        id = intent.getStringExtra("id");
        kind = intent.getStringExtra("kind");
        picurl = intent.getStringExtra("picurl");
        author = intent.getStringExtra("author");

        // With a null or empty id no request is made, so the text views and web view keep their
        // layout defaults.
        if (!StringUtils.isEmpty(id)){
            mPresenter.getBookDetial(SPUtil.getString("token","0"),id);
        }

        bookdetial_title = (TextView) findViewById(R.id.bookdetial_title);
        detial_author = (TextView) findViewById(R.id.detial_author);

        webView = (WebView) findViewById(R.id.wv_book);
        // A plain WebViewClient makes the WebView load pages, including followed links, inside
        // itself instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient());

        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        begin_listen = (Button) findViewById(R.id.begin_listen);
        begin_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(BookDetialActivity.this,AudioActivity.class);
                toIntent.putExtra("id",id);
                // The audio screen gets the fixed "book" type, and "xuanfu_pic" carries the
                // picture URL taken from the intent.
                toIntent.putExtra("type","book");
                toIntent.putExtra("kind",kind);
                toIntent.putExtra("xuanfu_pic",picurl);
                startActivity(toIntent);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_detial;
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
                .statusBarColor(R.color.white)
                .init();

    }



    @Override
    public void onFail(String error) {
        // On failure the listen button is hidden, so AudioActivity can no longer be opened from
        // this screen.
        begin_listen.setVisibility(View.GONE);
        ToastUtils.showShort(error);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onBookSuccess(BookResponse bookResponse) {

    }

    @Override
    public void onBookDetialSuccess(BookDetialResponse bookDetialResponse) {
        // The toolbar shows the server's title, cut to 13 characters plus "..." when longer; a
        // 20-character title shows as its first 13 characters followed by "...".
        {
            titlestr = bookDetialResponse.getData().getBtitle();
            if (titlestr.length()>13){
                title2 = titlestr.substring(0,13)+"...";

            }else {
                title2 = titlestr;
            }
            title.setText(title2);

        }
        bookdetial_title.setText(bookDetialResponse.getData().getTitle());
        detial_author.setText(bookDetialResponse.getData().getAuthor());
        // kind is overwritten here, so a later tap on the listen button passes the server's value.
        kind = bookDetialResponse.getData().getType();
        // The intro field is loaded as a URL, not rendered as HTML markup.
        String url = bookDetialResponse.getData().getIntro();
        webView.loadUrl(url);
    }
}
